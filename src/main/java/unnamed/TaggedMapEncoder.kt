/*
 * Builds a string-keyed map from alternating elements: an SKey sets the pending tag and the next
 * element is stored under it, after which a key is expected again.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal class TaggedMapEncoder(
    context: EncodingContext,
    nodeConsumer: Function1<EventItem, EventItem>,
    nodeSize: Int
) : EventSink(context, nodeConsumer, nodeSize) {
    private lateinit var tag: String
    private var expectingKey: Boolean = true
    override fun buildElement(): EventItem {
        return PMap(content as LinkedHashMap<String, EventItem>)
    }

    override fun putElement(element: EventItem, key: String) {
        // PMap and WList keys throw. Example: putElement(SKey a) then putElement(x) stores a to x;
        // a repeated tag replaces the earlier value.
        if (expectingKey) {
            if (element is SKey) {
                tag = element.content()
                expectingKey = false
            } else if (element is PMap) {
                throw DisplayInfo.invalidKeyKind(PMapType.descriptor)
            } else if (element is WList) {
                throw DisplayInfo.invalidKeyKind(WListType.descriptor)
            } else {
                Logger5.noBranch()
            }
        } else {
            val map = content as LinkedHashMap<String, EventItem>
            map[tag] = element
            expectingKey = true
        }
    }
}
