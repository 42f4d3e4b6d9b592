/*
 * SkinEffect variant holding an image path and a might of 40 by default.
 */
package unnamed

data class Matte(val path: String = "skin/Matte_base_color.png", val might: Int = 40) : SkinEffect()
