/*
 * Holds fixed default values as one singleton: constant expressions, numbered value validators and
 * enum type helpers. Each one is exposed as a JVM static field, so Java callers read it directly
 * without going through the object instance. Nothing here changes at runtime. Every field is built
 * once, when the object is first loaded.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DivTransitionDefaults {
    @JvmField
    val ALPHA_DEFAULT_VALUE: Expression<Double> = Expression.constant(0.0)
    @JvmField
    val defaultTextColor: Expression<Int> = Expression.constant(-9120)
    @JvmField
    val defaultShadowColor: Expression<Int> = Expression.constant(-872415232)
    @JvmField
    val PADDINGS_DEFAULT_VALUE = EdgeInsetsTemplate(Expression.constant(6L), Expression.constant(8L), Expression.constant(8L), Expression.constant(6L))
    @JvmField
    val START_DELAY_DEFAULT_VALUE: Expression<Long> = Expression.constant(12L)
    @JvmField
    val DURATION_DEFAULT_VALUE: Expression<Long> = Expression.constant(300L)
    @JvmField
    val POSITION_DEFAULT_VALUE: Expression<Long> = Expression.constant(0L)
    @JvmField
    val defaultFontWeight: Expression<TextFontWeight> = Expression.constant(TextFontWeight.REGULAR)
    @JvmField
    val SIZE_DEFAULT_VALUE: Expression<TextSizeUnit> = Expression.constant(TextSizeUnit.SP)
    @JvmField
    val colorDefault: Expression<Int> = Expression.constant(Int.MIN_VALUE)
    @JvmField
    val defaultAnimationType: Expression<TransitionAnimationType> = Expression.constant(TransitionAnimationType.SLIDE)
    @JvmField
    val durationValidator = ValueValidator(25)
    @JvmField
    val startDelayValidator = ValueValidator(26)
    @JvmField
    val offsetTemplateValidator = ValueValidator(27)
    @JvmField
    val paddingsTemplateValidator = ValueValidator(28)
    @JvmField
    val neighbourPageSizeValidator = ValueValidator(29)
    @JvmField
    val fontWeightTypeHelper: TypeHelper<TextFontWeight> = TypeHelper.Companion.from(TextFontWeight.values().first(), TypeChecks.fontWeightCheck)
    @JvmField
    val animationTypeHelper: TypeHelper<TransitionAnimationType> = TypeHelper.Companion.from(TransitionAnimationType.SLIDE, TypeChecks.animationTypeCheck)
    @JvmField
    val unitTypeHelper: TypeHelper<TextSizeUnit> = TypeHelper.Companion.from(TextSizeUnit.SP, TypeChecks.unitCheck)
    @JvmField
    val activeFontWeightTypeHelper: TypeHelper<TextFontWeight> = TypeHelper.Companion.from(TextFontWeight.REGULAR, TypeChecks.activeFontWeightCheck)
    @JvmField
    val inactiveFontWeightTypeHelper: TypeHelper<TextFontWeight> = TypeHelper.Companion.from(TextFontWeight.values().first(), TypeChecks.inactiveFontWeightCheck)
}
