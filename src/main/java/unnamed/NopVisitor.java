/*
 * Room schema callback whose overridden hooks all throw IllegalStateException, so it only carries
 * the version and identity hashes given to its superclass. Any path that creates, drops, opens,
 * migrates or validates the database through this object fails at once.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

public final class NopVisitor extends SchemaCallback {
    /**
     * Version and both identity hashes go unchanged to SchemaCallback; this constructor is the
     * only member here that completes normally.
     */
    public NopVisitor(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }

    @Override
    public final void dropTables(SQLiteConnection db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void createTables(SQLiteConnection db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onCreate(SQLiteConnection db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Validation also throws instead of returning a result.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidate(SQLiteConnection db) {
        throw new IllegalStateException("NOP delegate should never be called");
    }
}
