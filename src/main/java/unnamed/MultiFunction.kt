/*
 * A single Function1 whose mode, fixed at construction, chooses among unrelated conversions:
 * component lookups, string suffixes, SQL reads, property writes, style expansion, type-projection
 * formatting and tool-type checks. invoke casts its argument to the type the chosen branch
 * expects, so passing the wrong kind of value throws ClassCastException. The only field is mode,
 * so one instance can serve many calls.
 */
package unnamed

import android.content.res.Resources
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import org.json.JSONObject
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

public final class MultiFunction(
    val mode: Int
) : Function1<Any?, Any?> {

    // Type-projection formatting (mode 19); the reference itself is not kept.
    constructor(typeReference: TypeReference2) : this(19)

    /**
     * Casts are not checked against mode, so each caller must pair a mode with the matching
     * argument type; for example, mode 10 needs an SdkSqliteDataSource.
     */
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val recursiveFunction1 = value as ComponentHost
                // The component is fetched from the host by class and then cast, and this branch
                // returns the cache that component provides.
                return (recursiveFunction1.getComponent(CacheService::class.java) as CacheService).provideCache()
            }
            1 -> {
                val text = value as String
                // Returns the text after the last dot, or the whole string when there is no dot:
                // "a.b.Name" gives "Name", "Name" gives "Name", and "a." gives an empty string.
                // Mode 3 does the same.
                return text.substringAfterLast(".")
            }
            2 -> {
                val productId = value as ProductId
                return productId.value()
            }
            3 -> {
                val text = value as String
                return text.substringAfterLast(".")
            }
            4 -> {
                val recursiveFunction1 = value as ComponentHost
                // Modes 4 and 5 look up the same component and differ only in returning its
                // settings or its config.
                return (recursiveFunction1.getComponent(ConfigProvider2::class.java) as ConfigProvider2).provideSettings()
            }
            5 -> {
                val recursiveFunction1 = value as ComponentHost
                return (recursiveFunction1.getComponent(ConfigProvider2::class.java) as ConfigProvider2).provideConfig()
            }
            6 -> {
                val receiver = value as PointerEventSink
                val property = PropertyRegistry.properties[5]
                val key = PropertyKeys.booleanKey
                // Modes 6 and 7 both set the boolean key to true on the receiver.
                receiver.set(key, true)
                return Unit
            }
            7 -> {
                val receiver = value as PointerEventSink
                val property = PropertyRegistry.properties[5]
                val key = PropertyKeys.booleanKey
                receiver.set(key, true)
                return Unit
            }
            8 -> {
                val state = value as h40
                return Unit
            }
            9 -> {
                val resources = value as Resources
                return false
            }
            10 -> {
                val connection = value as SdkSqliteDataSource
                // Each distinct id is read once, and an empty table yields an empty list.
                val statement = connection.compileStatement("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
                try {
                    val ids = ArrayList<Any?>()
                    while (statement.step()) {
                        ids.add(statement.readString(0))
                    }
                    return ids
                } finally {
                    statement.close()
                }
            }
            11 -> {
                val number = value as Float
                return Unit
            }
            12 -> {
                val holder = value as ResultHolder
                return Unit
            }
            13 -> {
                val transition = value as TransitionItem
                val item = transition.item
                if (item is MetadataHolder) {
                    // Mode 13 returns the transition alone unless the item has styles with at
                    // least one of the four style fields set.
                    val styles = item.styles()
                    if (styles != null && (styles.style != null || styles.focusedStyle != null ||
                                styles.hoveredStyle != null || styles.pressedStyle != null)
                    ) {
                        val currentStyles = (transition.item as MetadataHolder).styles()
                        // When only the focused, hovered or pressed style exists, the base style
                        // is null and a new Handle2() is used. For example, an item with only
                        // pressedStyle set gives the original plus a copy carrying Handle2().
                        val style = currentStyles?.style ?: Handle2()
                        // The copy keeps the original start and end, so both list items cover the
                        // same range.
                        return arrayListOf(transition, TransitionItem(
                            transition.start, transition.end, style
                        ))
                    }
                }
                return arrayListOf(transition)
            }
            14 -> {
                val receiver = value as PointerEventSink
                val key = PropertyKeys.unitKey
                val unit = Unit
                // Writes Unit under the unit key and returns that same Unit.
                receiver.set(key, unit)
                return unit
            }
            15 -> {
                val node = value as ErrorThrower
                return true
            }
            16 -> {
                val json = value as JSONObject
                // Parsing of the JSON object is delegated, and its result is returned unchanged.
                return TimeoutConfigurations.a(json)
            }
            17 -> {
                val statement = value as SqlCursor
                // Advances the cursor by one row and returns whether a row was available.
                return statement.step()
            }
            18 -> {
                val statement = value as SqlCursor
                // Collects column 0 of every row. Duplicates collapse in the set, and toInt keeps
                // only the low 32 bits, so 4294967297L becomes 1.
                return buildSet {
                    while (statement.step()) add(statement.getLong(0)
                        .toInt())
                }
            }
            19 -> {
                val arg = value as KTypeProjection
                val variance = arg.variance
                // A null variance marks a star projection, which is printed as "*".
                return if (variance == null) {
                    "*"
                } else {
                    val type = arg.type
                    // TypeReference2 types are rendered through asString(true), and all other
                    // types use toString.
                    val typeName = if (type is TypeReference2)
                        type.asString(true) else type.toString()
                    // Prefixes follow Kotlin syntax: for a type name T, IN gives "in T", OUT gives
                    // "out T", and INVARIANT gives T alone.
                    when (variance) {
                        KVariance.INVARIANT -> typeName
                        KVariance.IN -> "in ".plus(typeName)
                        KVariance.OUT -> "out ".plus(typeName)
                    }
                }
            }
            20 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                // Modes 20 to 27 each compare the tool item with one tool type and return true
                // only on an exact match.
                return toolItem.type == EditorToolTypes.sixthToolType()
            }
            21 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                return toolItem.type == EditorToolTypes.fifthToolType()
            }
            22 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                return toolItem.type == EditorToolTypes.secondToolType()
            }
            23 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                return toolItem.type == EditorToolTypes.thirdToolType()
            }
            24 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                return toolItem.type == EditorToolTypes.eighthToolType()
            }
            25 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                return toolItem.type == EditorToolTypes.firstToolType()
            }
            26 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                return toolItem.type == EditorToolTypes.seventhToolType()
            }
            27 -> {
                val toolItem = value as UncropToolItem
                val id = ImageStateHolder.ID
                return toolItem.type == EditorToolTypes.fourthToolType()
            }
            28 -> {
                val node = value as PlaceableNode
                return Unit
            }
            else -> {
                val number = value as Float
                // Every mode above 28 or below 0 ends up here and needs a Float argument.
                return m40(number)
            }
        }
    }
}
