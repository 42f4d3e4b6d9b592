/*
 * Reads this app's own version code from the package manager on first use and keeps it for later
 * calls. Because getVersionCode is synchronized, concurrent callers never run the lookup twice at
 * once.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionCache {
    public static final TaggedLogger logger = new TaggedLogger("PackageStateCache", 2);
    public final Context context;
    /**
     * -1 means not loaded yet. It stays -1 after a failed lookup, so the next call tries again and
     * a caller may get -1 back.
     */
    public int cachedVersionCode = -1;

    public AppVersionCache(Context context) {
        this.context = context;
    }

    public final synchronized int getVersionCode() {
        try {
            if (this.cachedVersionCode == -1) {
                Context context2 = this.context;
                String packageName = context2.getPackageName();
                this.cachedVersionCode = context2.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn("The current version of the app could not be retrieved");
        }
        return this.cachedVersionCode;
    }
}
