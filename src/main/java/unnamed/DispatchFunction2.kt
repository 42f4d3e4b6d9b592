/*
 * Acts on kind: 0 adds a list's items to a LazyListScope, and 1 forwards an item click from a
 * ToolListAdapter to its bound handler. Any other value scans m's packed metadata eight slots per
 * word and removes entries whose owner in m.c differs from index.
 */
package unnamed

class DispatchFunction2(
    val payload: Any?,
    val index: Int,
    val extra: Any?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(param1: Any?) {
        when (kind) {
            0 -> {
                val data = payload as List<*>
                val handler = extra as (Any) -> Unit
                val receiver = param1 as LazyListScope
                // data supplies the count, the key mapper and the item provider, so keys and
                // content stay in step.
                val keySelector = KeySelector(0)
                receiver.items(
                    data.size,
                    IndexedKeyMapper(2, keySelector, data),
                    ItemProvider(data, 0),
                    ComposableLambda2(2039820996, true, ItemContentBuilder(data, index, data, handler))
                )
            }
            1 -> {
                val receiver = payload as ToolListAdapter
                // Passes the item at index, the index itself and the clicked item's value.
                val clicked = extra as ListItem
                (receiver.bindFunction as ItemClickHandler).invoke(receiver.getItem(index) as ListItem, index, clicked.value)
            }
            else -> {
                val r = payload as hjd
                val m = extra as mgb
                val lm = param1 as NodeHolder
                // Cleanup needs r.e to equal index, m to be r.f and the holder to be an sm2;
                // otherwise nothing happens.
                if (r.e == index && (m == r.f) && (lm is sm2)) {
                    val metadata = m.a
                    // With 3 words limit is 1, so words 0 and 1 are visited; with fewer than 2
                    // words none are.
                    val limit = metadata.size - 2
                    if (limit >= 0) {
                        var i = 0
                        while (true) {
                            var mask = metadata[i]
                            // Skip groups whose slots are all empty or deleted
                            if (((mask.inv() shl 7) and mask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Below limit this yields 8 slots; at i == limit the shift gives
                                // 1, so 7 slots, and the loop then ends.
                                val repeats = 8 - ((i - limit).inv() ushr 31)
                                for (k in 0 until repeats) {
                                    val byteMask = mask and 0xFFL
                                    // Only bytes under 128 are handled as filled slots, and mask
                                    // shifts by 8 for each slot.
                                    if (byteMask < 128L) {
                                        // For example, i = 2 and k = 3 give slot 19.
                                        val index1 = (i shl 3) + k
                                        val key = m.b[index1]
                                        val sameOwner = m.c[index1] == index
                                        if (!sameOwner) {
                                            val store = lm.h
                                            ScopeMapHelper.remove(store, key, r)
                                            if (key is PointerInputFactory) {
                                                val fb = key as PointerInputFactory
                                                // lm.k drops the factory only once the store no
                                                // longer contains it.
                                                if (!store.contains(fb)) {
                                                    ScopeMapHelper.removeScope(lm.k, fb)
                                                }
                                                val d = r.g
                                                if (d != null) {
                                                    d.remove(key)
                                                }
                                            }
                                        }
                                        if (!sameOwner) m.f(index1)
                                    }
                                    mask = mask shr 8
                                }
                                if (repeats != 8) break
                            }
                            if (i == limit) break
                            ++i
                        }
                    }
                }
            }
        }
    }
}
