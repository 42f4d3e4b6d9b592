/*
 * Models a value that is either an IntEntity or a DoubleEntity, each carrying its own template. It
 * serializes itself through the div library's built-in parser component. Its hash is built from
 * the template and cached. matches compares two values field by field, evaluating each side's
 * expressions with that side's own resolver.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class EntityValue : JSONSerializable, Hashable {
    /**
     * The when has to cover every subclass of the sealed class, so adding a subclass means
     * extending this expression.
     */
    fun template(): EntityTemplate = when (this) {
        is IntEntity -> this.template
        is DoubleEntity -> this.template
    }

    /**
     * Set on the first hash() call and only read after that, so the hash assumes the template does
     * not change once it has been hashed.
     */
    private var cachedHash: Int? = null

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().t1.value.serialize(getBuiltInParsingContext(), this)
    }

    override fun hash(): Int {
        cachedHash?.let { return it }
        val fieldsHash = template().hash()
        // Adding the runtime class's hash makes the result depend on which subclass this is, not
        // only on the template's fields.
        val result = this::class.hashCode() + fieldsHash
        cachedHash = result
        return result
    }

    /**
     * Two values can match even when their expressions differ, as long as each side resolves to
     * the same results. The method returns false for null, for a template of the other kind, or at
     * the first field that differs.
     */
    fun matches(
        other: EntityValue?,
        expressionResolver: ExpressionResolver,
        otherExpressionResolver: ExpressionResolver,
    ): Boolean {
        if (other == null) return false

        when (this) {
            is IntEntity -> {
                // If the other value's template is not an IntTemplate, the safe cast yields null
                // and the method returns false instead of throwing.
                val otherTemplate = other.template() as? IntTemplate ?: return false
                val tf = this.template
                val of = otherTemplate

                // Action lists must either both be null, or have equal size and match element by
                // element in order. A null list never matches a list that is present, even an
                // empty one.
                if (tf.actionsBefore != null) {
                    if (of.actionsBefore == null || tf.actionsBefore.size != of.actionsBefore.size) return false
                    for ((i, element) in tf.actionsBefore.withIndex()) {
                        if (!element.matches(
                                of.actionsBefore[i],
                                expressionResolver,
                                otherExpressionResolver
                            )
                        ) return false
                    }
                } else if (of.actionsBefore != null) return false

                if (tf.mode.evaluate(expressionResolver) != of.mode.evaluate(otherExpressionResolver)) return false
                // Duration and delay compare as Long. targetValue compares as Int in this branch
                // and as Double in the double branch.
                if (tf.duration.evaluate(expressionResolver).toLong() != of.duration.evaluate(
                        otherExpressionResolver
                    ).toLong()
                ) return false

                if (tf.actionsAfter != null) {
                    if (of.actionsAfter == null || tf.actionsAfter.size != of.actionsAfter.size) return false
                    for ((i, element) in tf.actionsAfter.withIndex()) {
                        if (!element.matches(
                                of.actionsAfter[i],
                                expressionResolver,
                                otherExpressionResolver
                            )
                        ) return false
                    }
                } else if (of.actionsAfter != null) return false

                if (tf.targetValue.evaluate(expressionResolver).toInt() != of.targetValue.evaluate(
                        otherExpressionResolver
                    ).toInt()
                ) return false
                // key and variable are compared directly, without going through a resolver.
                if (tf.key != of.key) return false
                if (tf.curve.evaluate(expressionResolver) != of.curve.evaluate(otherExpressionResolver)) return false
                // repeat has its own matches and receives both resolvers.
                if (!tf.repeat.matches(of.repeat, expressionResolver, otherExpressionResolver)) return false
                if (tf.delay.evaluate(expressionResolver).toLong() != of.delay.evaluate(
                        otherExpressionResolver
                    ).toLong()
                ) return false
                // Example: an absent initialValue on both sides compares null to null and passes.
                // An absent value on one side and a present one on the other returns false.
                if (tf.initialValue?.evaluate(expressionResolver) != of.initialValue?.evaluate(otherExpressionResolver)) return false
                if (tf.variable != of.variable) return false
            }

            is DoubleEntity -> {
                val otherTemplate = other.template() as? DoubleTemplate ?: return false
                val tf = this.template
                val of = otherTemplate

                if (tf.actionsBefore != null) {
                    if (of.actionsBefore == null || tf.actionsBefore.size != of.actionsBefore.size) return false
                    for ((i, element) in tf.actionsBefore.withIndex()) {
                        if (!element.matches(
                                of.actionsBefore[i],
                                expressionResolver,
                                otherExpressionResolver
                            )
                        ) return false
                    }
                } else if (of.actionsBefore != null) return false

                if (tf.mode.evaluate(expressionResolver) != of.mode.evaluate(otherExpressionResolver)) return false
                if (tf.duration.evaluate(expressionResolver).toLong() != of.duration.evaluate(
                        otherExpressionResolver
                    ).toLong()
                ) return false

                if (tf.actionsAfter != null) {
                    if (of.actionsAfter == null || tf.actionsAfter.size != of.actionsAfter.size) return false
                    for ((i, element) in tf.actionsAfter.withIndex()) {
                        if (!element.matches(
                                of.actionsAfter[i],
                                expressionResolver,
                                otherExpressionResolver
                            )
                        ) return false
                    }
                } else if (of.actionsAfter != null) return false

                if (tf.targetValue.evaluate(expressionResolver).toDouble() != of.targetValue.evaluate(
                        otherExpressionResolver
                    ).toDouble()
                ) return false
                if (tf.key != of.key) return false
                if (tf.curve.evaluate(expressionResolver) != of.curve.evaluate(otherExpressionResolver)) return false
                if (!tf.repeat.matches(of.repeat, expressionResolver, otherExpressionResolver)) return false
                if (tf.delay.evaluate(expressionResolver).toLong() != of.delay.evaluate(
                        otherExpressionResolver
                    ).toLong()
                ) return false
                if (tf.initialValue?.evaluate(expressionResolver) != of.initialValue?.evaluate(otherExpressionResolver)) return false
                if (tf.variable != of.variable) return false
            }
        }

        // Reached only after every check in the chosen branch has passed.
        return true
    }
}
