/*
 * Computes one device property from the app context of a device info object, with the case index
 * fixed at construction choosing the property. The properties are device type, roaming, tablet
 * screen, network and SIM operator details, screen density and density dpi. Each telephony branch
 * returns null when no telephony manager is available, so callers must accept nullable results.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import io.bidmachine.DeviceInfo;

import kotlin.jvm.functions.Function0;

public final class DeviceInfoLambda extends LambdaBase implements Function0 {
    public final int caseIndex;
    public final DeviceInfo info;

    public DeviceInfoLambda(DeviceInfo deviceInfo, int i) {
        super(0);
        this.caseIndex = i;
        this.info = deviceInfo;
    }

    @Override
    public final Object invoke() {
        final DeviceInfo info = this.info;
        switch (this.caseIndex) {
            case 0: {
                Context context = info.appContext;
                // getClass() here only forces a null check and throws if the context is null; the
                // later branches repeat it.
                context.getClass();
                UiModeManager uiModeManager = null;
                try {
                    Object systemService = context.getSystemService("uimode");
                    uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
                } catch (Throwable e) {
                }
                DeviceType deviceType;
                // Mode type 4 is UI_MODE_TYPE_TELEVISION; either that mode or the leanback feature
                // marks a connected TV before any screen-width test.
                if (uiModeManager != null && uiModeManager.getCurrentModeType() == 4
                        || context.getPackageManager().hasSystemFeature("android.software.leanback")) {
                    deviceType = DeviceType.CTV;
                } else {
                    Configuration configuration = context.getResources().getConfiguration();
                    configuration.getClass();
                    // A smallest width of 600dp or more counts as a tablet, e.g. 600 gives TABLET
                    // and 599 gives PHONE_DEVICE; case 2 uses the same threshold.
                    if (configuration.smallestScreenWidthDp >= 600) {
                        deviceType = DeviceType.TABLET;
                    } else {
                        deviceType = DeviceType.PHONE_DEVICE;
                    }
                }
                return deviceType;
            }
            case 1: {
                Context context = info.appContext;
                context.getClass();
                TelephonyManager telephonyManager = TelephonyUtils.getTelephonyManager(context);
                return telephonyManager != null ? Boolean.valueOf(telephonyManager.isNetworkRoaming()) : null;
            }
            case 2: {
                Context context = info.appContext;
                context.getClass();
                Configuration configuration = context.getResources().getConfiguration();
                configuration.getClass();
                return Boolean.valueOf(configuration.smallestScreenWidthDp >= 600);
            }
            case 3: {
                Context context = info.appContext;
                context.getClass();
                TelephonyManager telephonyManager = TelephonyUtils.getTelephonyManager(context);
                return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
            }
            case 4: {
                Context context = info.appContext;
                context.getClass();
                String simOperator = null;
                try {
                    TelephonyManager telephonyManager = TelephonyUtils.getTelephonyManager(context);
                    String networkOperator;
                    if (telephonyManager != null) {
                        networkOperator = telephonyManager.getNetworkOperator();
                    } else {
                        networkOperator = null;
                    }
                    // The operator string is split after its third character, e.g. "12345" becomes
                    // "123-45" and "123" becomes "123-"; shorter strings, null, or any exception
                    // during the lookup give null.
                    if (networkOperator != null && networkOperator.length() >= 3) {
                        simOperator = networkOperator.substring(0, 3) + "-" + networkOperator.substring(3);
                    }
                } catch (Exception e) {
                }
                return simOperator;
            }
            case 5: {
                Context context = info.appContext;
                context.getClass();
                // Case 5 returns the float density scale, while case 6 returns the integer
                // densityDpi through another helper and without the null check.
                return Float.valueOf(CloseUtils.displayMetrics(context).density);
            }
            case 6:
                return Integer.valueOf(SizingModifier.displayMetrics(info.appContext).densityDpi);
            case 7: {
                Context context = info.appContext;
                context.getClass();
                TelephonyManager telephonyManager = TelephonyUtils.getTelephonyManager(context);
                return telephonyManager != null ? telephonyManager.getSimOperatorName() : null;
            }
            // Any index other than 0 to 7 returns the SIM country ISO code.
            default: {
                Context context = info.appContext;
                context.getClass();
                TelephonyManager telephonyManager = TelephonyUtils.getTelephonyManager(context);
                return telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
            }
        }
    }
}
