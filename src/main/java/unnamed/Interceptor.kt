package unnamed

/**
 * The chain gives the current request, and proceed takes the request to send on and returns its
 * response.
 */
interface Interceptor {
    fun intercept(chain: Chain): HttpResponse
    interface Chain {
        fun request(): Request
        fun proceed(request: Request): HttpResponse
        fun call(): Call
    }
}
