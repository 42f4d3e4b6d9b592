/*
 * Database handle that compiles SQL into statements for callers to bind, step and close.
 */
package unnamed

import androidx.sqlite.SQLiteStatement

interface SqlDatabase : AutoCloseable {
    fun compileStatement(sql: String): SQLiteStatement

    /**
     * Throws unless an implementation overrides it.
     */
    fun inTransaction(): Boolean {
        throw NotImplementedError("$this does not implement inTransaction().")
    }
}
