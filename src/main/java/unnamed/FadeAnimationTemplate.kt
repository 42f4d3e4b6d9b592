/*
 * Holds the raw alpha, duration, interpolator and start-delay fields of a fade animation template.
 * It turns them into JSON through a FadeAnimationTemplateSerializer taken from the shared parser
 * component. The constructor only stores its arguments. The companion keeps constant defaults:
 * alpha 0.0, duration 200, EASE_IN_OUT interpolation and zero start delay.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FadeAnimationTemplate : JSONSerializable, JsonTemplate<Any> {
    val alpha: Field<*>
    val duration: Field<*>
    val interpolator: Field<*>
    val startDelay: Field<*>

    constructor(
        alpha: Field<*>,
        duration: Field<*>,
        interpolator: Field<*>,
        startDelay: Field<*>
    ) {
        this.alpha = alpha
        this.duration = duration
        this.interpolator = interpolator
        this.startDelay = startDelay
    }

    /**
     * If the component holds a value of another type, the cast throws ClassCastException before
     * any JSON exists.
     */
    override fun writeToJSON(): JSONObject =
        (builtInParserComponent.f3.value as FadeAnimationTemplateSerializer).serialize(
            builtInParsingContext,
            this
        )

    companion object {
        private val ALPHA_DEFAULT_VALUE: Expression<kotlin.Double> =
            Expression.Companion.constant(0.0)
        private val DURATION_DEFAULT_VALUE: Expression<kotlin.Long> =
            Expression.Companion.constant(200L)
        private val INTERPOLATOR_DEFAULT_VALUE: Expression<AnimationInterpolator> =
            Expression.Companion.constant(AnimationInterpolator.EASE_IN_OUT)
        private val START_DELAY_DEFAULT_VALUE: Expression<kotlin.Long> =
            Expression.Companion.constant(0L)
    }
}
