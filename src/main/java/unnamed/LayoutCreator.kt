/*
 * Builds a layout result from its inputs, width and direction, or null.
 */
package unnamed

interface LayoutCreator {
    fun createLayout(text: FontFamilyRef, fontFamily: TextDecoration, width: Int, layoutDirection: Int): LayoutResult?
}
