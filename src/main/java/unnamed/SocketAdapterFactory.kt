/*
 * Declares a match test for an SSLSocket and creation of an OkHttp SocketAdapter.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.android.SocketAdapter

internal interface SocketAdapterFactory {

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): SocketAdapter
}
