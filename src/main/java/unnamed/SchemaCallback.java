package unnamed;

/**
 * Subclasses supply table creation, dropping, lifecycle hooks and validation. version, name and
 * createSql are fixed at construction.
 */
public abstract class SchemaCallback implements DatabaseOpenDelegate {
    public final int version;
    public final String name;
    public final String createSql;

    public abstract void createTables(SqlDatabase database);
    public abstract void dropTables(SqlDatabase database);

    public abstract void onCreate(SqlDatabase database);
    public abstract void onOpen(SqlDatabase database);
    public abstract void onPreMigrate(SqlDatabase database);
    public abstract void onPostMigrate(SqlDatabase database);

    public abstract ValidationResult onValidate(SqlDatabase database);

    public SchemaCallback(int i, String str, String str2) {
        this.version = i;
        this.name = str;
        this.createSql = str2;
    }
}
