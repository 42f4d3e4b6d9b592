/*
 * Mutable layout parameters for a row or column child, with value-based equality, hashing and text
 * form.
 */
package unnamed

class RowColumnLayoutData() {
    var weight = 0f

    var fill = true

    var crossAxisAlignment: HorizontalCrossAxisAlignment? = null

    val flowLayoutData: RowColumnLayoutData? = null

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is RowColumnLayoutData -> false
        // compareTo treats NaN weights as equal and tells 0.0 from -0.0, matching Float.hashCode.
        weight.compareTo(other.weight) != 0 -> false
        fill != other.fill -> false
        crossAxisAlignment != other.crossAxisAlignment -> false
        flowLayoutData != other.flowLayoutData -> false
        else -> true
    }

    /**
     * Null fields hash to 0, so an all-default instance mixes in only weight and fill.
     */
    override fun hashCode(): Int = ((weight.hashCode() * 31 +
            fill.hashCode()) * 31 + crossAxisAlignment.hashCode()) * 31 +
            flowLayoutData.hashCode()

    override fun toString(): String =
        "RowColumnParentData(weight=$weight, fill=$fill, crossAxisAlignment=$crossAxisAlignment" +
                ", flowLayoutData=$flowLayoutData)"
}
