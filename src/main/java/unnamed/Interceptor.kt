/*
 * An interception hook over OkHttp: the Chain gives access to the current Request and Call, and
 * proceed yields a Response.
 */
package unnamed

import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

interface Interceptor {
    fun intercept(chain: Chain): Response
    interface Chain {
        fun request(): Request
        fun proceed(request: Request): Response
        fun call(): Call
    }
}
