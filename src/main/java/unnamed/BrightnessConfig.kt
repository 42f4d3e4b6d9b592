/*
 * Config variant with a fixed identity: all instances compare equal and report one constant hash
 * and one constant text.
 */
package unnamed

class BrightnessConfig : ColorConfigBase() {
    override fun equals(other: Any?): Boolean {
        // Both string comparisons are between identical constants and so always hold, which makes
        // any two BrightnessConfig instances equal.
        return this === other || other is BrightnessConfig &&
            "beautify/Beautify_Brightness_color.dat" == "beautify/Beautify_Brightness_color.dat" &&
            "beautify/Beautify_Saturation_negative_color.dat" == "beautify/Beautify_Saturation_negative_color.dat"
    }

    override fun hashCode(): Int {
        return 131460049
    }

    override fun toString(): String {
        return "Brightness(colorPath=beautify/Beautify_Brightness_color.dat, saturationColorPath=beautify/Beautify_Saturation_negative_color.dat)"
    }
}
