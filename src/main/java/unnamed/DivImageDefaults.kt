/*
 * Holds default values for image properties as a singleton. It has constant expressions, holders
 * with empty parameters, enum type helpers and four paddings. Every val is declared without an
 * initializer and assigned exactly once in the init block, which Kotlin requires for such
 * properties. Everything is built eagerly the first time the object is accessed.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DivImageDefaults {
    val fadeAnimation: AnimationSpec
    val alpha: Expression<Double>
    val defaultTrue: Expression<Boolean>
    val horizontalAlignment: Expression<HorizontalAlignment>
    val verticalAlignment: Expression<VerticalAlignment>
    val style: StyleHolder
    val placeholderColor: Expression<Int>
    val defaultFalse: Expression<Boolean>
    val scale: Expression<ContentScale>
    val visibility: Expression<Visibility>
    val border: BorderHolder
    val horizontalAlignmentHelper: TypeHelper<HorizontalAlignment>
    val verticalAlignmentHelper: TypeHelper<VerticalAlignment>
    val centerHorizontalAlignmentHelper: TypeHelper<HorizontalAlignment>
    val centerVerticalAlignmentHelper: TypeHelper<VerticalAlignment>
    val scaleHelper: TypeHelper<ContentScale>
    val visibilityHelper: TypeHelper<Visibility>
    val firstPadding: Padding
    val secondPadding: Padding
    val thirdPadding: Padding
    val fourthPadding: Padding

    init {
        // Every animation field is a fixed constant expression, so the default never depends on
        // variables.
        fadeAnimation = AnimationSpec(
            Expression.constant(100L),
            Expression.constant(0.6),
            Expression.constant(AnimationType.FADE),
            Expression.constant(1.0)
        )
        alpha = Expression.constant(1.0)
        defaultTrue = Expression.constant(true)
        horizontalAlignment = Expression.constant(HorizontalAlignment.CENTER)
        verticalAlignment = Expression.constant(VerticalAlignment.CENTER)
        // The style and border holders are built with all parameters null.
        style = StyleHolder(StyleParams(null, null, null))
        placeholderColor = Expression.constant(335544320)
        defaultFalse = Expression.constant(false)
        scale = Expression.constant(ContentScale.FILL)
        visibility = Expression.constant(Visibility.VISIBLE)
        border = BorderHolder(SerializableHashed(null, null, null))
        // These two helpers use the first declared enum constant as their value, while the center
        // helpers below use CENTER explicitly. Reordering the enums would change them.
        horizontalAlignmentHelper = TypeHelper.Companion.from(HorizontalAlignment.values().first(), StringEnumConverters.horizontalAlignmentConverter)
        verticalAlignmentHelper = TypeHelper.Companion.from(VerticalAlignment.values().first(), StringEnumConverters.verticalAlignmentConverter)
        centerHorizontalAlignmentHelper = TypeHelper.Companion.from(HorizontalAlignment.CENTER, StringEnumConverters.centerHorizontalAlignmentConverter)
        centerVerticalAlignmentHelper = TypeHelper.Companion.from(VerticalAlignment.CENTER, StringEnumConverters.centerVerticalAlignmentConverter)
        // Scale and visibility helpers use the same values as the scale and visibility expressions
        // above, FILL and VISIBLE.
        scaleHelper = TypeHelper.Companion.from(ContentScale.FILL, StringEnumConverters.scaleConverter)
        visibilityHelper = TypeHelper.Companion.from(Visibility.VISIBLE, StringEnumConverters.visibilityConverter)
        // The four paddings differ only in the integer passed.
        firstPadding = Padding(11)
        secondPadding = Padding(12)
        thirdPadding = Padding(13)
        fourthPadding = Padding(14)
    }
}
