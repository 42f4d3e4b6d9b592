/*
 * Holds the raw template fields of an animation set and writes them to JSON by passing itself to
 * an AnimationSetTemplateSerializer taken from the shared parser component. The constructor does
 * no validation; it only stores its eleven arguments. The companion keeps constant default
 * expressions: duration 800, active true, repeat count 1 and start delay 0.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class AnimationSetTemplate : JSONSerializable, JsonTemplate<Any> {
    val duration: Field<*>
    val interpolator: Field<*>
    val active: Field<*>
    val repeatCount: Field<*>
    val startDelay: Field<*>
    /**
     * Receives the constructor's `name` argument under a different property name.
     */
    val name2: Field<*>
    val items: Field<*>
    val nextItems: Field<*>
    val scale: Field<*>
    val pivot: Field<*>
    val direction: Field<*>

    constructor(
        duration: Field<*>,
        interpolator: Field<*>,
        active: Field<*>,
        repeatCount: Field<*>,
        startDelay: Field<*>,
        name: Field<*>,
        items: Field<*>,
        nextItems: Field<*>,
        scale: Field<*>,
        pivot: Field<*>,
        direction: Field<*>
    ) {
        this.duration = duration
        this.interpolator = interpolator
        this.active = active
        this.repeatCount = repeatCount
        this.startDelay = startDelay
        this.name2 = name
        this.items = items
        this.nextItems = nextItems
        this.scale = scale
        this.pivot = pivot
        this.direction = direction
    }

    /**
     * The parser component's value is cast with `as`, so a value of another type throws
     * ClassCastException before anything is written. The shared parsing context is passed along
     * with this template.
     */
    override fun writeToJSON(): JSONObject =
        (builtInParserComponent.Q2.value as AnimationSetTemplateSerializer).serialize(
            builtInParsingContext,
            this
        )

    companion object {
        private val DURATION_DEFAULT_VALUE: Expression<kotlin.Long> =
            Expression.Companion.constant(800L)
        private val ACTIVE_DEFAULT_VALUE: Expression<kotlin.Boolean> =
            Expression.Companion.constant(true)
        private val REPEAT_DEFAULT_VALUE: Expression<kotlin.Long> =
            Expression.Companion.constant(1L)
        private val START_DELAY_DEFAULT_VALUE: Expression<kotlin.Long> =
            Expression.Companion.constant(0L)
    }
}
