/*
 * Bundles thirty one-argument functions into one class, with the body chosen by kind in a single
 * when, so each companion constant is a shared object that can be passed wherever a Function1 is
 * expected. The bodies fall into groups: type checks that return a Boolean, string-to-enum
 * parsers, enum-to-string getters, packing and unpacking of two floats in one Long, fixed defaults
 * built whatever the input, and a JSON-to-string converter. kind is a val, so an instance keeps
 * the same behavior for its whole life.
 */
package unnamed

import org.json.JSONObject

/** Shared one-argument lambdas for parsing and conversions; [kind] picks the body. */
class ValueValidator2(
    arity: Int,
    @JvmField val kind: Int
) : LambdaBase(arity), Function1<Any?, Any?> {

    /**
     * Each call runs exactly one branch; wherever a branch casts p1, a value of the wrong type
     * makes it throw instead of returning, so callers must pass what that kind expects.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return p1 is Setter
            1 -> return p1 is ShowOverlay
            // Kinds 2 and 3 run the same Paddings check, so IS_PADDINGS and IS_PADDINGS_SECOND
            // give equal results for every input.
            2 -> return p1 is Paddings
            3 -> return p1 is Paddings
            // Parsers match the exact lowercase string; any other text, and a null p1, yields
            // null, while a non-String p1 throws on the cast.
            4 -> return when (p1 as String?) { // enum parser
                "left" -> Alignment.LEFT
                "top-left" -> Alignment.TOP_LEFT
                "top" -> Alignment.TOP
                "top-right" -> Alignment.TOP_RIGHT
                "right" -> Alignment.RIGHT
                "bottom-right" -> Alignment.BOTTOM_RIGHT
                "bottom" -> Alignment.BOTTOM
                "bottom-left" -> Alignment.BOTTOM_LEFT
                "center" -> Alignment.CENTER
                else -> null
            }
            // Getters cast without a null check, so a null or an unrelated p1 throws rather than
            // yielding null.
            5 -> return (p1 as Alignment).label // enum value getter
            6 -> return p1 is Alignment // enum type check
            7 -> return when (p1 as String?) { // enum parser
                "none" -> ChangeType.NONE
                "data_change" -> ChangeType.DATA_CHANGE
                "state_change" -> ChangeType.STATE_CHANGE
                "any_change" -> ChangeType.ANY_CHANGE
                else -> null
            }
            8 -> return (p1 as ChangeType).value // enum value getter
            // Unlike the ChangeType parser, "none" and "any_change" are not accepted here and
            // yield null.
            9 -> return when (p1 as String?) { // enum parser
                "data_change" -> UpdateMode.DATA_CHANGE
                "state_change" -> UpdateMode.STATE_CHANGE
                "visibility_change" -> UpdateMode.VISIBILITY_CHANGE
                else -> null
            }
            10 -> return (p1 as UpdateMode).label // enum value getter
            11 -> return when (p1 as String?) { // enum parser
                "on_condition" -> TriggerType.ON_CONDITION
                "on_variable" -> TriggerType.ON_VARIABLE
                else -> null
            }
            12 -> return (p1 as TriggerType).label // enum value getter
            13 -> return p1 is TriggerType // enum type check
            14 -> return p1 is ValueValidatorB
            15 -> return p1 is ValueValidator
            16 -> return p1 is ScaleType // enum type check
            17 -> return p1 is Visibility // enum type check
            18 -> return when (p1 as String?) { // enum parser
                "fill" -> ScaleType.FILL
                "no_scale" -> ScaleType.NO_SCALE
                "fit" -> ScaleType.FIT
                else -> null
            }
            19 -> return (p1 as ScaleType).label // enum value getter
            20 -> return when (p1 as String?) { // enum parser
                "visible" -> Visibility.VISIBLE
                "invisible" -> Visibility.INVISIBLE
                "gone" -> Visibility.GONE
                else -> null
            }
            21 -> return (p1 as Visibility).label // enum value getter
            22 -> {
                // The high 32 bits hold x and the low 32 bits hold y, each as raw float bits;
                // shifting right by 32 and taking toInt isolates x, and masking isolates y.
                val v = (p1 as PackedFloatPair).value
                return Vector2D(Float.fromBits((v shr 32).toInt()), Float.fromBits((v and 0xFFFFFFFFL).toInt()))
            }
            23 -> {
                val point = p1 as Vector2D
                val x = point.x
                val y = point.y
                // The mask on y is needed because a negative float has negative raw bits that
                // sign-extend when widened: for y = -1f the bits 0xBF800000 become
                // 0xFFFFFFFFBF800000, which without the mask would overwrite all of x's bits.
                val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
                return PackedFloatPair(packed)
            }
            // Kinds 24 to 27 cast p1 only as a type check, then ignore it and return a default;
            // kinds 25 and 26 each build a new LazyMap(0L) on every call.
            24 -> { p1 as ParserContext; return AnimationSpecs.create() }
            25 -> { p1 as LazyMap; return LazyMap(0L) }
            26 -> { p1 as LazyMap; return LazyMap(0L) }
            27 -> { p1 as ParserContext; return Units.DEFAULT }
            // Drops NUL characters from the serialized object.
            28 -> return (p1 as JSONObject).toString().replace("\u0000", "")
            else -> { p1 as Releasable; return Unit }
        }
    }

    /**
     * Holds one instance for each kind from 0 to 29, all created with arity 1; kind 29 reaches the
     * else branch, as any other number would.
     */
    companion object {
        @JvmField
        val IS_SETTER = ValueValidator2(1, 0)

        @JvmField
        val IS_SHOW_OVERLAY = ValueValidator2(1, 1)

        @JvmField
        val IS_PADDINGS = ValueValidator2(1, 2)

        @JvmField
        val IS_PADDINGS_SECOND = ValueValidator2(1, 3)

        @JvmField
        val ALIGNMENT_PARSER = ValueValidator2(1, 4)

        @JvmField
        val ALIGNMENT_VALUE_GETTER = ValueValidator2(1, 5)

        @JvmField
        val ALIGNMENT_TYPE_CHECK = ValueValidator2(1, 6)

        @JvmField
        val CHANGE_TYPE_PARSER = ValueValidator2(1, 7)

        @JvmField
        val CHANGE_TYPE_GETTER = ValueValidator2(1, 8)

        @JvmField
        val UPDATE_MODE_PARSER = ValueValidator2(1, 9)

        @JvmField
        val UPDATE_MODE_GETTER = ValueValidator2(1, 10)

        @JvmField
        val TRIGGER_TYPE_PARSER = ValueValidator2(1, 11)

        @JvmField
        val TRIGGER_TYPE_GETTER = ValueValidator2(1, 12)

        @JvmField
        val TRIGGER_TYPE_CHECK = ValueValidator2(1, 13)

        @JvmField
        val VALUE_VALIDATOR_B_TYPE_CHECK = ValueValidator2(1, 14)

        @JvmField
        val VALUE_VALIDATOR_TYPE_CHECK = ValueValidator2(1, 15)

        @JvmField
        val SCALE_TYPE_TYPE_CHECK = ValueValidator2(1, 16)

        @JvmField
        val VISIBILITY_TYPE_CHECK = ValueValidator2(1, 17)

        @JvmField
        val SCALE_TYPE_PARSER = ValueValidator2(1, 18)

        @JvmField
        val SCALE_TYPE_GETTER = ValueValidator2(1, 19)

        @JvmField
        val VISIBILITY_PARSER = ValueValidator2(1, 20)

        @JvmField
        val VISIBILITY_GETTER = ValueValidator2(1, 21)

        /** Unpacks the two floats of a [PackedFloatPair] into a [Vector2D]. */
        @JvmField
        val PACKED_TO_VECTOR = ValueValidator2(1, 22)

        /** Packs a [Vector2D] into a [PackedFloatPair]. */
        @JvmField
        val VECTOR_TO_PACKED = ValueValidator2(1, 23)

        @JvmField
        val DEFAULT_ANIMATION_SPEC = ValueValidator2(1, 24)

        /**
         * ZERO_LAZY_MAP and ZERO_LAZY_MAP_SECOND behave the same but are separate objects, so they
         * are not the same reference.
         */
        @JvmField
        val ZERO_LAZY_MAP = ValueValidator2(1, 25)

        @JvmField
        val ZERO_LAZY_MAP_SECOND = ValueValidator2(1, 26)

        @JvmField
        val DEFAULT_UNITS = ValueValidator2(1, 27)

        /** Serializes a JSONObject to a String without NUL characters. */
        @JvmField
        val JSON_TO_STRING_CONVERTER = ValueValidator2(1, 28)

        /**
         * Requires p1 to be a Releasable, throwing otherwise, and returns Unit without calling
         * anything on it.
         */
        @JvmField
        val UNIT_CONVERTER = ValueValidator2(1, 29)
    }
}
