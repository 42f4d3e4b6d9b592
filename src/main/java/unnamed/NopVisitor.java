package unnamed;

/**
 * Carries only the version and identity hashes for the base class. Every hook throws
 * IllegalStateException, so any call reaching this instance fails at once.
 */
public final class NopVisitor extends SchemaCallback {
    public NopVisitor(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }

    @Override
    public final void dropTables(SqlDatabase db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void createTables(SqlDatabase db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onCreate(SqlDatabase db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onOpen(SqlDatabase db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onPreMigrate(SqlDatabase db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onPostMigrate(SqlDatabase db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final ValidationResult onValidate(SqlDatabase db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }
}
