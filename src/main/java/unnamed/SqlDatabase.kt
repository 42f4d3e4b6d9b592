package unnamed

interface SqlDatabase : AutoCloseable {
    fun compileStatement(sql: String): SqlCursor

    /**
     * The default always throws, so callers need an implementation that overrides it.
     */
    fun inTransaction(): Boolean {
        throw MissingImplementationError("$this does not implement inTransaction().")
    }
}
