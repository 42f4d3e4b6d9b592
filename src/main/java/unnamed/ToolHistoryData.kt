/*
 * Data class pairing two opacity values with a tool entry; equality compares all three.
 */
package unnamed

data class ToolHistoryData (val opacityBefore : Int,val opacityAfter: Int,val tool:ToolEntry2)
