/*
 * Contract that exposes a server address and decides whether to accept two request kinds, plus a
 * handle to cancel, check or retry a pending request.
 */
package unnamed

interface RequestRouter {
    fun getAddress(): ServerAddress
    fun accept(request: NetworkRequest2): Boolean
    fun acceptRequest(request: RequestInfo): Boolean

    interface PendingRequest {
        fun getRequest(): RequestInfo
        fun getResult(): RequestResult
        fun cancel()
        fun getCompletion(): RequestResult
        fun isReady(): Boolean
        fun retry(): PendingRequest
    }
}
