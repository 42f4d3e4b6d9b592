/*
 * Defines a callback that receives one String message per call.
 */
package unnamed

interface MessageListener {
    fun onMessage(message: String)
}
