package unnamed;

import android.content.ComponentName;
import android.content.Context;
import androidx.work.Logger;

public abstract class ComponentToggler {
    public static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

    /**
     * Enables or disables the component for cls only when its stored state differs from the
     * request. Any failure is logged at debug level and swallowed.
     */
    public static void setComponentEnabled(Context context, Class cls, boolean z) {
        String str = z ? "enabled" : "disabled";
        String str2 = TAG;
        try {
            int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, cls.getName()));
            // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED; the default state (0) counts as not enabled
            boolean z2 = componentEnabledSetting != 0 && componentEnabledSetting == 1;
            if (z == z2) {
                Logger.get().debug(str2, "Skipping component enablement for " + cls.getName());
                return;
            }
            // The state is 1 for enabled and 2 for disabled. Flag 1 is DONT_KILL_APP, so the app
            // keeps running.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), z ? 1 : 2, 1);
            Logger.get().debug(str2, cls.getName() + " " + str);
        } catch (Exception e) {
            Logger logger = Logger.get();
            String message = cls.getName() + "could not be " + str;
            // Logged only when the logger's level admits debug.
            logger.debug(str2, message, e);
        }
    }
}
