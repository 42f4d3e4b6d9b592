/*
 * Contract for a layout node that attaches, detaches, measures, reports depth and requests
 * relayout.
 */
package unnamed

interface LayoutHost : StateHolder9 {
    fun root(): LayoutHost
    fun detach()
    fun attach(observer: CallbackDispatcher)
    fun measure(): Measurement
    fun resolver(): ViewPropertyResolver
    fun depth(): Int
    override fun requestLayout()
    fun invalidate()
}
