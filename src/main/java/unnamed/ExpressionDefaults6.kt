/*
 * Shared constant expressions and type helpers used as parse fallbacks. Each validator is seeded
 * with the same enum value as its matching default expression (CENTER, CENTER, FILL), and its
 * check comes from StringEnumConverters or ContentScaleValidators.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

internal object ExpressionDefaults6 {
    /**
     * The expressions are constants held in one object, so every caller shares the same instance.
     */
    val defaultAlpha: Expression<Double> = Expression.constant(1.0)
    val defaultHorizontalAlignment: Expression<HorizontalAlignment> = Expression.constant(HorizontalAlignment.CENTER)
    val defaultVerticalAlignment: Expression<TextSpanSpec> = Expression.constant(TextSpanSpec.CENTER)
    val defaultFalse: Expression<Boolean> = Expression.constant(false)
    val defaultContentScale: Expression<ContentScale> = Expression.constant(ContentScale.FILL)
    val horizontalAlignmentValidator: TypeHelper<HorizontalAlignment> =
        TypeHelper.from(HorizontalAlignment.CENTER, StringEnumConverters.horizontalAlignmentCheck)
    val verticalAlignmentValidator: TypeHelper<TextSpanSpec> =
        TypeHelper.from(TextSpanSpec.CENTER, StringEnumConverters.verticalAlignmentCheck)
    val contentScaleValidator: TypeHelper<ContentScale> =
        TypeHelper.from(ContentScale.FILL, ContentScaleValidators.validator)
    val defaultPadding: Padding = Padding(20)
}
