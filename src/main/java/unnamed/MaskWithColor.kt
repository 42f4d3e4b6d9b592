/*
 * Value-compared MaskSource that holds a mask path and a color path.
 */
package unnamed

data class MaskWithColor(
    val maskPath: String,
    val colorPath: String
) : MaskSource
