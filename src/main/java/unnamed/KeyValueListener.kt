/*
 * Functional callback that receives one string key and its value per call.
 */
package unnamed

fun interface KeyValueListener {
    fun onKeyValue(key: String, value: String)
}
