/*
 * Defines keyed submit, schedule and cancel operations for blocks, plus postAction, which
 * schedules a ToolAction's execute with a null key.
 */
package unnamed

public interface ToolActionSink {

    fun submit(
        key: Any?,
        block: () -> Unit,
    )

    fun schedule(
        key: Any?,
        block: () -> Unit,
    )

    fun cancel(
        key: Any?,
        block: () -> Unit,
    )
    public fun postAction(action: ToolAction) {
        schedule(
            key = null,
            block = { action.execute() },
        )
    }
}
