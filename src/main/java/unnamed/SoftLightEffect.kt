/*
 * A skin effect fixed to one colour image path and a strength of 40.
 */
package unnamed

class SoftLightEffect : SkinEffect() {
    val path: String
        get() = "skin/Soft_Light_color.png"
    val might: Int
        get() = 40

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SoftLightEffect) return false

        // Only path is compared; might is constant, so hashCode still agrees with equals.
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        return might.hashCode() + path.hashCode() * 31
    }

    override fun toString(): String {
        return "SoftLight(path=$path, might=$might)"
    }
}
