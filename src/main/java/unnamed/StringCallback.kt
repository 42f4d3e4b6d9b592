/*
 * Single-method callback that receives one String value.
 */
package unnamed

interface StringCallback {
    fun accept(value: String)
}
