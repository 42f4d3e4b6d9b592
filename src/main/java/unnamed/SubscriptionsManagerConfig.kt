/*
 * Data class pairing two untyped reader functions, compared field by field.
 */
package unnamed

data class SubscriptionsManagerConfig(
    val readSsType: (Any?) -> Any?,
    val readSubscribeData: (Any?) -> Any?
)
