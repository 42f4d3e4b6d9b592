/*
 * Declares a handler that takes a callback, attaches to a render stage in a draw mode, and closes;
 * attachDefault attaches with DrawMode.DEFAULT.
 */
package unnamed

interface ActionHandler2 {

    fun setCallback(callback: () -> Unit)

    fun attach(session: RenderStage, mode: DrawMode)

    fun close()

    companion object {
        @JvmStatic
        fun attachDefault(handler: ActionHandler2, stage: RenderStage) =
            handler.attach(stage, DrawMode.DEFAULT)
    }
}
