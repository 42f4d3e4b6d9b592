/*
 * Data migration that deletes two preference entries: the key named by
 * PrefKeys.notificationsLastClicked and "notifications_data". shouldMigrate asks for migration
 * only when the first key holds a non-null value. migrate edits a copy of the map and returns a
 * new PreferenceMap built from it, and cleanUp does nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public final class NotificationsMigration implements MigrationHandler {
    public final Identifier versionKey;
    public final Identifier notificationsKey;

    public NotificationsMigration() {
        String name = PrefKeys.notificationsLastClicked.name;
        // Calling getClass here only forces a NullPointerException when the name is null.
        name.getClass();
        this.versionKey = new Identifier(name);
        this.notificationsKey = new Identifier("notifications_data");
    }

    @Override
    public final Object cleanUp(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object migrate(Object obj, Continuation continuation) {
        PreferenceMap preferenceMap = (PreferenceMap) obj;
        Identifier identifier = this.versionKey;
        PreferenceMap preferenceMapInvoke = preferenceMap.copy();
        Integer version = null;
        // A value that is not an Integer throws ClassCastException, which leaves version null, so
        // that entry is not removed.
        try {
            version = (Integer) preferenceMap.get(identifier);
        } catch (ClassCastException unused) {
        }
        if (version != null) {
            preferenceMapInvoke.remove(identifier);
        }
        Identifier identifier2 = this.notificationsKey;
        identifier2.getClass();
        // This key is removed whenever it is present, whatever the type of its value.
        if (preferenceMap.map.containsKey(identifier2)) {
            preferenceMapInvoke.remove(identifier2);
        }
        // The result is a new PreferenceMap over a mutable copy of the edited map.
        return new PreferenceMap(MapsKt.toMutableMap(preferenceMapInvoke.getMap()), true);
    }

    @Override
    public final Object shouldMigrate(Object obj, Continuation continuation) {
        PreferenceMap preferenceMap = (PreferenceMap) obj;
        Identifier identifier = this.versionKey;
        boolean z = false;
        try {
            preferenceMap.getClass();
            identifier.getClass();
            // Only a present, non-null value under versionKey triggers migration. The presence of
            // notifications_data alone does not.
            if (preferenceMap.map.containsKey(identifier)) {
                if (preferenceMap.get(identifier) != null) {
                    z = true;
                }
            }
        } catch (ClassCastException unused) {
        }
        return Boolean.valueOf(z);
    }
}
