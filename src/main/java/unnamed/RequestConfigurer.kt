package unnamed

import java.net.HttpURLConnection

/**
 * Sets up a connection before it opens (ProtobufRequestConfigurer sets its Content-Type).
 */
interface RequestConfigurer {
    fun configureConnection(connection: HttpURLConnection)
}
