/*
 * Runnable that hands a Unity Ads initialization listener and an error to one of two UnityAds
 * static methods, chosen by the kind given at construction.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class InitializationCallbackRunnable implements Runnable {
    public final int kind;
    public final IUnityAdsInitializationListener listener;
    public final Throwable error;

    public InitializationCallbackRunnable(IUnityAdsInitializationListener iUnityAdsInitializationListener, Throwable th, int i) {
        this.kind = i;
        this.listener = iUnityAdsInitializationListener;
        this.error = th;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Throwable th = this.error;
        IUnityAdsInitializationListener iUnityAdsInitializationListener = this.listener;
        // Only kind 0 goes to UnityAds.e; every other kind, including negative ones, goes to
        // UnityAds.d.
        switch (i) {
            case 0:
                UnityAds.e(iUnityAdsInitializationListener, th);
                break;
            default:
                UnityAds.d(iUnityAdsInitializationListener, th);
                break;
        }
    }
}
