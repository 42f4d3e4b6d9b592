/*
 * Static wrappers that each forward to one Android platform call with fixed extra arguments: SDK
 * extension version queries, historical process exit records from ActivityManager, building a
 * route discovery preference, an accessibility event or a CloseGuard, opening a guard, and turning
 * off system window fitting. The abstract class holds no state and is used only through its static
 * methods.
 */
package unnamed;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;
import android.os.IBinder;
import android.os.ext.SdkExtensions;
import android.util.CloseGuard;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public abstract class AndroidCompat {
    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getSdkExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // A null package selects the calling app's own records; pid 0 matches any process and a
        // maximum of 0 puts no limit on the number of records returned.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getProcessExitReasonsForPackage(ActivityManager activityManager, String packageName) {
        // A maximum of 1 returns only the most recent exit record for packageName.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }

    public static List getRecentProcessExitReasonsForPackage(ActivityManager activityManager, String packageName) {
        // A maximum of 10 returns up to ten exit records for packageName.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

    public static int getSdkExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static RouteDiscoveryPreference.Builder createRouteDiscoveryBuilder(List preferredFeatures) {
        // The false argument turns active scanning off for the preference being built.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static AccessibilityEvent createAccessibilityEvent(int eventType) {
        return new AccessibilityEvent(eventType);
    }

    public static void getSuggestedMaxIpcSize() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    public static void disableFitsSystemWindows(Window window) {
        // With false, content lays out behind the system bars, so the app must apply window insets
        // itself.
        window.setDecorFitsSystemWindows(false);
    }

    public static void openResponseBodyGuard(CloseGuard closeGuard) {
        // The string is the close call that CloseGuard names in its report if the guard is never
        // closed.
        closeGuard.open("response.body().close()");
    }

    public static void noOp() {}
}
