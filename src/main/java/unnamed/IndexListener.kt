/*
 * Index-change callback; getDefaultIndex returns -1 unless overridden.
 */
package unnamed

interface IndexListener {
    fun onIndexChanged(index: Int)
    fun getDefaultIndex(): Int = -1
}
