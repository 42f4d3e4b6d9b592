/*
 * Adds a view configuration and suspending measurement to Canvas2.
 */
package unnamed

interface ViewConfigurable : Canvas2 {
    fun getViewConfiguration(): ViewConfiguration2
    suspend fun measure(spec: MeasureRequest): Any?
}
