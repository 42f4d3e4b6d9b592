/*
 * Abstract base for Room schema handling that stores a version, a name and a create SQL string.
 * Table creation, dropping, the lifecycle hooks and validation are left to subclasses, and each
 * receives the open SQLiteConnection.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLiteConnection;

public abstract class SchemaCallback implements RoomOpenDelegateMarker {
    public final int version;
    public final String name;
    public final String createSql;

    public abstract void createTables(SQLiteConnection database);
    public abstract void dropTables(SQLiteConnection database);

    public abstract void onCreate(SQLiteConnection database);
    public abstract void onOpen(SQLiteConnection database);
    public abstract void onPreMigrate(SQLiteConnection database);
    public abstract void onPostMigrate(SQLiteConnection database);

    public abstract RoomOpenDelegate.ValidationResult onValidate(SQLiteConnection database);

    /**
     * The three values are stored as given, with no checks.
     */
    public SchemaCallback(int version, String name, String createSql) {
        this.version = version;
        this.name = name;
        this.createSql = createSql;
    }
}
