package unnamed

class RowColumnLayoutData() {
    var weight = 0f

    var fill = true

    var crossAxisAlignment: HorizontalCrossAxisAlignment? = null

    val flowLayoutData: RowColumnLayoutData? = null

    override fun equals(o: Any?): Boolean = when {
        this === o -> true
        o !is RowColumnLayoutData -> false
        // Float.compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps
        // equals consistent with Float.hashCode.
        weight.compareTo(o.weight) != 0 -> false
        fill != o.fill -> false
        crossAxisAlignment != o.crossAxisAlignment -> false
        flowLayoutData != o.flowLayoutData -> false
        else -> true
    }

    /**
     * Null fields contribute 0, because Kotlin's nullable hashCode returns 0 for null.
     */
    override fun hashCode(): Int = ((weight.hashCode() * 31 +
            fill.hashCode()) * 31 + crossAxisAlignment.hashCode()) * 31 +
            flowLayoutData.hashCode()

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment" +
                ", flowLayoutData=$flowLayoutData)"
}
