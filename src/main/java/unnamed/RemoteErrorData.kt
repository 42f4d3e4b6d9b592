package unnamed

/** Remote error described by its category and the error instance. */
data class RemoteErrorData(
    val category: EditorCategory,
    val errorInstance: EditorTool,
)
