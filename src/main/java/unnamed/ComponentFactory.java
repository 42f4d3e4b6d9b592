/*
 * Builds an l2f from a context, a name and a key set, together with an f78 condition and a gw6
 * built with fixed arguments. When the caller passes the shared defaultSet instance itself, the
 * l2f receives n2f.a in place of the keys.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ComponentFactory {

    public static final LinkedHashSet defaultSet = new LinkedHashSet();


    public static final l2f create(Context context, String name, Set keys) {
        // getClass throws NullPointerException for any null argument before anything is built.
        context.getClass();
        name.getClass();
        keys.getClass();
        LinkedHashSet hashSet = defaultSet;
        // This is an identity check. A different set with the same contents goes down the second
        // path.
        if (keys == hashSet) {
            f78 condition = new f78(keys, null, 23);
            gw6 migration = new gw6(3, 3, null);
            LinkedHashSet linkedhashset = n2f.a;
            return new l2f(context, name, linkedhashset, condition, migration);
        }
        // The condition is still built from the caller's keys, even on the defaultSet path.
        f78 condition = new f78(keys, null, 23);
        gw6 migration = new gw6(3, 3, null);
        return new l2f(context, name, keys, condition, migration);
    }

}
