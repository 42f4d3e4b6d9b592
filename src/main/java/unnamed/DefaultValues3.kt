/*
 * Shared constant defaults: fixed Expression values, style and border holders with all fields
 * null, and TypeHelper instances that each pair a default value with a check that accepts only
 * that value's type.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DefaultValues3 {
    val defaultAlpha = Expression.constant(1.0)
    val defaultAlignment = Expression.constant(Alignment.START)
    val defaultOffset = Expression.constant(0L)
    /**
     * The default style is a StyleHolder whose three StyleParams fields are all null.
     */
    val defaultStyle = StyleHolder(StyleParams(null, null, null))
    val defaultPadding = Expression.constant(8L)
    val defaultOrientation = Expression.constant(Orientation.HORIZONTAL)
    val defaultClipToBounds = Expression.constant(false)
    val defaultScaleType = Expression.constant(ScaleType.DEFAULT)
    val defaultBorderStyle = Expression.constant(BorderStyle.NONE)
    val defaultVisibility = Expression.constant(Visibility.VISIBLE)

    val defaultBorder = BorderHolder(SerializableHashed(null, null, null))

    /**
     * The default is the first declared HorizontalAlignment constant, so reordering the enum
     * changes it. values().first() would throw NoSuchElementException if the enum had no
     * constants.
     */
    val alignmentHelper =
        TypeHelper.from(HorizontalAlignment.values().first()) {
            it is HorizontalAlignment
        }

    val secondAlignmentHelper =
        TypeHelper.from(TextSpanSpec.values().first()) {
            it is TextSpanSpec
        }

    val startAlignmentHelper =
        TypeHelper.from(Alignment.START) {
            it is Alignment
        }

    val orientationHelper =
        TypeHelper.from(Orientation.HORIZONTAL) {
            it is Orientation
        }

    val scaleTypeHelper =
        TypeHelper.from(ScaleType.DEFAULT) {
            it is ScaleType
        }

    val borderStyleHelper =
        TypeHelper.from(BorderStyle.NONE) {
            it is BorderStyle
        }

    val visibilityHelper =
        TypeHelper.from(Visibility.VISIBLE) {
            it is Visibility
        }

    /**
     * Eight Padding instances, built with arguments 3 through 10, are exposed under
     * integerValidator names.
     */
    val integerValidator3 = Padding(3)

    val integerValidator4 = Padding(4)

    val integerValidator5 = Padding(5)

    val integerValidator6 = Padding(6)

    val integerValidator7 = Padding(7)

    val integerValidator8 = Padding(8)

    val integerValidator9 = Padding(9)

    val integerValidator10 = Padding(10)
}
