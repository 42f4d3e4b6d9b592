/*
 * Gathers shared default values for tool properties. Most are constant Expressions; two are
 * holders built with all-null parameters. It also defines TypeHelpers that pair a default enum
 * value with a check. Validator instances are kept here too. Everything is created once, when the
 * object is first accessed, and is shared by every caller.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

// ── ToolDefaults2 ───────────────────────────────────────────────────────────
// 상수, TypeHelper, Validator 인스턴스

object ToolDefaults2 {

    /**
     * The four constants are positional, so their meaning follows AnimationSpec's constructor
     * parameter order.
     */
    val defaultAnimation = AnimationSpec(
        Expression.Companion.constant(100L),
        Expression.Companion.constant(0.6),
        Expression.Companion.constant(AnimationKind.FADE),
        Expression.Companion.constant(1.0),
    )

    // ── 기본값 상수 ──

    val defaultDuration = Expression.Companion.constant(1.0)

    val defaultVisible = Expression.Companion.constant(true)

    val defaultAlignmentX = Expression.Companion.constant(HorizontalAlignment.CENTER)

    val defaultAlignmentY = Expression.Companion.constant(VerticalAlignment.CENTER)

    /**
     * Every style parameter is null here, leaving each one unset.
     */
    val defaultScale = StyleHolder(StyleParams(null, null, null))

    val defaultEnabled = Expression.Companion.constant(false)

    val defaultColor = Expression.Companion.constant(335544320)

    val defaultMuted = Expression.Companion.constant(false)

    val defaultFillMode = Expression.Companion.constant(ContentScale.FILL)

    val defaultBlendMode = Expression.Companion.constant(LayoutSpec.SOURCE_IN)

    val defaultVisibility = Expression.Companion.constant(Visibility2.VISIBLE)

    val defaultPivot = BorderHolder(BorderParams(null, null, null))

    // ── TypeHelper 상수 ──

    val alignmentXHelper =
        TypeHelper.Companion.from(HorizontalAlignment.values().first(), TypeChecks.alignmentXCheck)

    /**
     * Unlike the nullable helpers below, the X and Y helpers take the first enum constant as their
     * default, so reordering those enums changes it.
     */
    val alignmentYHelper =
        TypeHelper.Companion.from(VerticalAlignment.values().first(), TypeChecks.alignmentYCheck)

    /**
     * These use CENTER and the content-alignment checks rather than the plain alignment checks
     * above.
     */
    val alignmentXHelperNullable: TypeHelper<HorizontalAlignment?> =
        TypeHelper.Companion.from(HorizontalAlignment.CENTER, TypeChecks.contentAlignmentXCheck)

    val alignmentYHelperNullable: TypeHelper<VerticalAlignment?> =
        TypeHelper.Companion.from(VerticalAlignment.CENTER, TypeChecks.contentAlignmentYCheck)

    val fillModeHelper =
        TypeHelper.Companion.from(ContentScale.FILL, TypeChecks.fillModeCheck)

    /**
     * Default and check must agree with defaultBlendMode above, which also uses SOURCE_IN.
     */
    val blendModeHelper = TypeHelper.Companion.from(LayoutSpec.SOURCE_IN, TypeChecks.blendModeCheck)

    val visibilityHelper = TypeHelper.Companion.from(Visibility2.VISIBLE, TypeChecks.visibilityCheck)

    // ── Validator 인스턴스 ──

    val validatorAlpha = Validator(21)
    val validatorScale = Validator(22)
    val validatorDuration = Validator(23)
    val validatorOffset = Validator(24)
}
