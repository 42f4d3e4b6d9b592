/*
 * Pairs a write queue type with an optional event.
 */
package unnamed

data class WriteQueueMessage(
    val type: WriteQueueType,
    val event: WriteQueueEvent?
)
