package unnamed

class AntiRedness : SkinEffect() {
    // All parameters are constant, so every instance is equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AntiRedness
    }

    /**
     * Constant hash, so all instances, which are equal, hash alike.
     */
    override fun hashCode(): Int = 35.hashCode() - 262099562

    override fun toString(): String =
        "AntiRedness(baseColorPath=skin/Anti_Redness_base_color.png, mainColorPath=skin/Anti_Redness_color.png, might=35)"
}
