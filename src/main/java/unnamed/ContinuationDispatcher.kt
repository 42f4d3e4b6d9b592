/*
 * Acts as one two-argument function whose behavior is chosen by the type code fixed at
 * construction, so a single class stands in for many small lambdas. Each call to invoke casts both
 * arguments to the types its case expects, so a pair meant for a different code fails with
 * ClassCastException. Several cases fold coroutine context elements, others run composable bodies,
 * and those taking a ResolveContext turn a state object into a list, map or value, often returning
 * null when there is nothing to keep. The only state is type; case 13 builds a fresh dispatcher of
 * type 12 on each call.
 */
package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.inmobi.media.Mc
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

class ContinuationDispatcher(@JvmField val type: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The arity argument is accepted and discarded; only type decides behavior.
     */
    constructor(arity: Int, type: Int) : this(type)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                p1 as Int
                p2 as ValueHolder
                // The Int argument is ignored; the result is whatever the holder stores.
                return p2.value
            }
            1 -> {
                p1 as ComposerHandle
                p2 as Int
                AiStylesUiKt.PremiumBadge(AiStylesViewModel.changedFlags(1), p1)
                return Unit
            }
            2 -> {
                p1 as Int
                p2 as PackEntry
                // Gaps are keyed by their pack index with a "gap_" prefix while chunks use their
                // chunk id; any other entry type reaches Logger5.unreachable and yields null.
                return when (p2) {
                    is PackGap -> HashUtils.withPrefix(p2.packIndex, "gap_")
                    is PackChunk -> p2.chunk.id
                    else -> {
                        Logger5.unreachable()
                        null
                    }
                }
            }
            3 -> {
                p1 as String
                p2 as CoroutineContext.Element
                // Folds elements into a comma-separated description: the first element is written
                // alone and later ones are appended after ", ", so elements A then B give "A, B".
                return if (p1.isEmpty()) p2.toString() else "$p1, $p2"
            }
            4, 5, 6 -> {
                p1 as ComposerHandle
                p2 as Int
                // The second argument is bit 0 of p2. The first is false only when the low two
                // bits are exactly 2: p2 = 2 gives false, while p2 = 3 gives true.
                if (!p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    // When the composer reports that the body should not run, the rest of the
                    // group is skipped instead.
                    p1.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Removing the element's own key first means a newly added element replaces any
                // existing one with the same key; if that leaves nothing, the element alone is the
                // result.
                val context2 = context.minusKey(element.key)
                if (context2 === EmptyCoroutineContext) return element
                
                // the interceptor is kept outermost in the combined context
                val interceptor = context2[ContinuationInterceptor]
                // Without an interceptor the element and the remaining context are passed together
                // directly.
                if (interceptor == null) {
                    return kotlin.coroutines.c(element, context2)
                } else {
                    // The interceptor is taken out of the rest and passed as the outer argument,
                    // with the element and any remaining elements nested inside it.
                    val next = context2.minusKey(ContinuationInterceptor)
                    if (next === EmptyCoroutineContext) {
                        return kotlin.coroutines.c(interceptor, element)
                    } else {
                        return kotlin.coroutines.c(interceptor, kotlin.coroutines.c(element, next))
                    }
                }
            }
            8 -> {
                p1 as Boolean
                p2 as CoroutineContext.Element
                // Folding with this case yields true once any MarkerElement has been seen,
                // starting from the initial Boolean.
                return p1 || p2 is MarkerElement
            }
            9 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Marker elements are added as what copyForChild returns rather than as the
                // parent's own element.
                return if (element is MarkerElement) {
                    context + element.copyForChild()
                } else {
                    context + element
                }
            }
            10 -> {
                p1 as DataStoreScope
                p2 as Throwable?
                p1.ack.completeExceptionally(p2 ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
                return Unit
            }
            11 -> {
                p1 as ResolveContext
                p2 as LayoutState
                // The bias is clamped into -0.5..0.5 before saving, so 0.8 is stored as 0.5 and
                // -0.7 as -0.5.
                return listOf(p2.leading(), MathUtils.coerceIn(p2.bias(), -0.5f, 0.5f), p2.trailing())
            }
            12 -> {
                p1 as String
                p2 as Int
                // Takes both arguments and does nothing; case 13 hands this no-op to
                // ViewHolderFactory.
                return Unit
            }
            13 -> {
                p1 as ViewGroup
                p2 as Int
                // A new dispatcher and factory are built on every call, so no factory state
                // carries over between view holders.
                val jFactory = ContinuationDispatcher(12)
                val factory = ViewHolderFactory(jFactory)
                return factory.createViewHolder(p1, p2)
            }
            14 -> {
                p1 as File
                p2 as IOException
                // The File argument is unused; the exception is rethrown unchanged.
                throw p2
            }
            15 -> return p1 == p2
            16 -> {
                p1 as ComposerHandle
                p2 as Int
                PhotoPickerComponents.GetStartedHeader(AiStylesViewModel.changedFlags(1), p1)
                return Unit
            }
            17 -> {
                p1 as ItemScope
                p2 as Int
                // Both arguments are ignored; the result is always built from
                // FileErrors.toPacked(1).
                val items = FileErrors.toPacked(1)
                return LongHolder(items)
            }
            18 -> {
                p1 as ResolveContext
                p2 as ListScrollState
                return listOf(p2.firstVisibleIndex(), p2.scrollOffset())
            }
            19 -> {
                p1 as ResolveContext
                p2 as GridScrollState
                return listOf(p2.firstVisibleIndex(), p2.scrollOffset())
            }
            20 -> {
                p1 as ResolveContext
                p2 as MemoizedStateMap
                val value = p2.performSave()
                // An empty save result becomes null, so empty state is reported as nothing to
                // keep.
                return if (value.isNotEmpty()) value else null
            }
            21 -> {
                p1 as Bundle
                p2 as String
                return Mc.a(p1, p2)
            }
            22 -> {
                p1 as ResolveContext
                p2 as ValueSource
                return p2.currentValue()
            }
            23 -> {
                p1 as Int
                p2 as CoroutineContext.Element
                // Counts elements during a fold: each element adds one, so folding three elements
                // from 0 gives 3.
                return p1 + 1
            }
            24 -> {
                p1 as ResolveContext
                p2 as SaveableStates
                val json = p2.savedStates
                val keys = p2.registries.keys
                val values = p2.registries.values
                val statusBytes = p2.registries.metadata
                // populated is the index of the last metadata word; with 3 words it is 1, and with
                // fewer than 2 words it is negative and the walk is skipped.
                val populated = statusBytes.size - 2
                
                // walk the metadata words; each byte below 0x80 marks an occupied slot
                if (populated >= 0) {
                    var statusIndex = 0
                    while (true) {
                        var statusWord = statusBytes[statusIndex]
                        val masked = (statusWord.inv() shl 7) and statusWord and -0x7f7f7f7f7f7f7f80L
                        if (masked != -0x7f7f7f7f7f7f7f80L) {
                            // slotCount is 8 for every word before the last and 7 for the last:
                            // with populated = 1, statusIndex 0 gives 8 - ((-1).inv() ushr 31) =
                            // 8, and statusIndex 1 gives 8 - ((0).inv() ushr 31) = 7.
                            val slotCount = 8 - ((statusIndex - populated).inv() ushr 31)
                            for (i in 0 until slotCount) {
                                if ((statusWord and 0xFFL) < 0x80L) {
                                    // Each word covers eight slots, so slot i of word 2 maps to
                                    // index 16 + i in keys and values.
                                    val index = (statusIndex shl 3) + i
                                    val key = keys[index]
                                    val value = values[index] as MapHolder
                                    val nested = value.performSave()
                                    // A nested save that comes back empty removes the key, so an
                                    // entry from an earlier save does not remain; otherwise the
                                    // nested map overwrites it.
                                    if (nested.isEmpty()) {
                                        json.remove(key)
                                    } else {
                                        json[key] = nested
                                    }
                                }
                                // Shifting right by 8 brings the next slot's byte into the low
                                // byte tested above.
                                statusWord = statusWord shr 8
                            }
                            // The shorter last word ends the walk as soon as its slots are
                            // visited.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        // Also ends the walk after the last word when the masked check skipped it,
                        // since the break above is reached only for visited words.
                        if (statusIndex == populated) break
                        statusIndex++
                    }
                }
                // As in case 20, an empty result is returned as null.
                return if (json.isNotEmpty()) json else null
            }
            25 -> {
                p1 as ResolveContext
                p2 as AnnotatedString
                return arrayListOf(p2.text, DescriptorRegistry.resolveOrFalse(p2.spans, DescriptorRegistry.descriptorFirst, p1))
            }
            26 -> {
                p1 as ResolveContext
                p2 as ValueWrapper
                return p2.value
            }
            27 -> {
                p1 as ResolveContext
                p2 as FloatPair
                return arrayListOf(p2.first, p2.second)
            }
            28 -> {
                p1 as ResolveContext
                p2 as LongPair
                // Both values are wrapped in ToolDefaults and resolved with the same descriptor,
                // giving a two-element list in first, second order.
                val first = DescriptorRegistry.resolveOrFalse(ToolDefaults(p2.first), DescriptorRegistry.descriptorTwentySecond, p1)
                val second = DescriptorRegistry.resolveOrFalse(ToolDefaults(p2.second), DescriptorRegistry.descriptorTwentySecond, p1)
                return arrayListOf(first, second)
            }
            else -> {
                // Every type code not listed above, including any above 28, lands here and expects
                // a TextDecoration.
                p1 as ResolveContext
                p2 as TextDecoration
                return p2.value
            }
        }
    }
}
