/*
 * Exposes a result's status, source and numeric metrics, while payloads load one index at a time
 * by suspending.
 */
package unnamed

interface HttpResult  {
    public val count: Int
    public val scale: Float
    public suspend fun getPayload(index: Int): Any
    public val weight: Float
    public val source: ResponseSource
    public val status: Int
}
