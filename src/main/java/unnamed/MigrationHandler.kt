/*
 * Generic migration contract: decide whether to migrate a value, migrate it, clean up.
 */
package unnamed

interface MigrationHandler<T> {
    suspend fun migrate(v: Any?): Any

    suspend fun shouldMigrate(v: Any?): Any

    suspend fun cleanUp(): Any

}
