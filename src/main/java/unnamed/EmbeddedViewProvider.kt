/*
 * Declares one method that returns the embedded view's focus rectangle as a LoadedResult.
 */
package unnamed

interface EmbeddedViewProvider {
    fun getEmbeddedViewFocusRect(): LoadedResult
}
