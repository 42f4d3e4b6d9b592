/*
 * Callback with no arguments, signalling that some content changed.
 */
package unnamed

interface ContentChangeListener {
    fun onContentChanged()
}
