/*
 * Listener contract that adds a page-change notification to ResultListener's callbacks.
 */
package unnamed

interface PageCallback : ResultListener {
    fun onPageChanged()
}
