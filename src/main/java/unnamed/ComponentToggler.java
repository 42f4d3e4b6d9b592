/*
 * Switches an app component on or off through PackageManager and logs each outcome at debug level.
 * When the component's current setting already matches the request, it skips the write. Any
 * exception from the lookup or the update is caught and logged instead of thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.work.Logger;

public abstract class ComponentToggler {
    public static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class cls, boolean enabled) {
        String state = enabled ? "enabled" : "disabled";
        try {
            int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, cls.getName()));
            // The default state counts as not enabled.
            boolean currentlyEnabled = componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            // Example: disabling a component that is in its default state is skipped, because the
            // default already counts as not enabled.
            if (enabled == currentlyEnabled) {
                Logger.get().debug(TAG, "Skipping component enablement for " + cls.getName());
                return;
            }
            // DONT_KILL_APP keeps the app running.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            Logger.get().debug(TAG, cls.getName() + " " + state);
        } catch (Exception e) {
            Logger logger = Logger.get();
            String message = cls.getName() + "could not be " + state;
            // Logged only when the logger's level admits debug.
            logger.debug(TAG, message, e);
        }
    }
}
