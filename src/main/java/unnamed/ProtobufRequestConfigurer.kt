package unnamed

import java.net.HttpURLConnection

/** A [RequestConfigurer] that marks the request body as a protocol buffer. */
interface ProtobufRequestConfigurer : RequestConfigurer {
    /**
     * Replaces any Content-Type set earlier. Must run before the connection opens.
     */
    override fun configureConnection(connection: HttpURLConnection) {
        connection.setRequestProperty("Content-Type", "application/x-protobuf")
    }
}
