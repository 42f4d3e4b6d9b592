package unnamed

class VibranceFilter : TouchParams() {
    override fun equals(other: Any?): Boolean {
        // Any two VibranceFilter instances are equal, so hashCode must be constant.
        return this === other || other is VibranceFilter
    }

    // Hash of the fixed opacity and both path strings
    override fun hashCode(): Int {
        return (50.hashCode() * 31 - 2116920825) * 31 - 2118767867
    }

    override fun toString(): String {
        return "Vibrance(opacity=50, plusPath=adjust/vibrAdjustP.dat, negativePath=adjust/vibrAdjustN.dat)"
    }
}
