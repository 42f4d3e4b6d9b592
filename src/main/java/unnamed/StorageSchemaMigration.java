/*
 * Database migration step for Div storage that hands the database straight to DivStorageImpl.c.
 */
package unnamed;

import com.yandex.div.storage.DivStorageImpl;
import com.yandex.div.storage.database.DatabaseOpenHelper;
import com.yandex.div.storage.database.Migration;

public final class StorageSchemaMigration implements Migration {
    @Override
    public final void migrate(DatabaseOpenHelper.Database db) {
        DivStorageImpl.c(db);
    }
}
