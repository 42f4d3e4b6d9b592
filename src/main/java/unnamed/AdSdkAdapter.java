/*
 * Plugs the Google Mobile Ads SDK into the AdSdkAdapterBase contract. It reports a fixed priority
 * and SDK version, checks whether the app is set up for the SDK, initializes the SDK, and builds a
 * banner, interstitial or rewarded adapter for a requested format. The kind field only changes the
 * final int passed to each adapter constructor; the configuration check, the version lookup and
 * the initialization are the same for every kind. createAdapter returns null for formats that it
 * has no case for. isConfigured reports false instead of throwing when the manifest entry or the
 * ads classes are missing.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

public final class AdSdkAdapter implements AdSdkAdapterBase {
    /**
     * Selects the last constructor argument of each created adapter; values other than 0 and 1
     * take the default branch.
     */
    public final int kind;
    /**
     * Returned as given by getPriority; nothing here validates it.
     */
    public final int priority;
    /**
     * Fixed at construction and returned by getSdkVersion, independent of the live version that
     * getVersion reads.
     */
    public final SdkVersion sdkVersion;

    public AdSdkAdapter(int priority, SdkVersion sdkVersion, int kind) {
        this.kind = kind;
        this.priority = priority;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final SdkVersion getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public final boolean isConfigured(Context context) {
        switch (this.kind) {
            case 0: {
                boolean configured = false;
                boolean hasAppId = false;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not
                    // filled in; a lookup failure such as NameNotFoundException is swallowed and
                    // counts as no app ID.
                    BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                    if (metaData != null) {
                        // TextUtils.isEmpty treats both a missing key, which gives null, and an
                        // empty string as absent.
                        if (!TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"))) {
                            hasAppId = true;
                        }
                    }
                } catch (Exception e) {
                }
                if (hasAppId) {
                    // Catching Throwable rather than only Exception also covers linkage errors
                    // such as NoClassDefFoundError, so a missing ads library gives false instead
                    // of crashing.
                    try {
                        // Reads a field of AdManagerAdView so that the class gets loaded.
                        int probe = AdManagerAdView.b;
                        configured = true;
                    } catch (Throwable e) {
                    }
                }
                return configured;
            }
            // Same check as kind 0.
            case 1: {
                boolean configured = false;
                boolean hasAppId = false;
                try {
                    BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                    if (metaData != null) {
                        if (!TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"))) {
                            hasAppId = true;
                        }
                    }
                } catch (Exception e) {
                }
                if (hasAppId) {
                    try {
                        int probe = AdManagerAdView.b;
                        configured = true;
                    } catch (Throwable e) {
                    }
                }
                return configured;
            }
            default: {
                boolean configured = false;
                boolean hasAppId = false;
                try {
                    BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                    if (metaData != null) {
                        if (!TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"))) {
                            hasAppId = true;
                        }
                    }
                } catch (Exception e) {
                }
                if (hasAppId) {
                    try {
                        int probe = AdManagerAdView.b;
                        configured = true;
                    } catch (Throwable e) {
                    }
                }
                return configured;
            }
        }
    }

    @Override
    public final AdNetworkAdapter createAdapter(AdLoadParams params, AdsFormat adsFormat, AdLoadCallback callback) {
        AdNetworkAdapter adapter = null;
        switch (this.kind) {
            case 0:
                switch (adsFormat) {
                    // Generic Banner is treated as the standard 320x50 size.
                    case Banner:
                    case Banner_320x50:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.BANNER, 1);
                        break;
                    // 728x90 maps to AdSize.LEADERBOARD, and 300x250 below maps to
                    // AdSize.MEDIUM_RECTANGLE.
                    case Banner_728x90:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.LEADERBOARD, 1);
                        break;
                    case Banner_300x250:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.MEDIUM_RECTANGLE, 1);
                        break;
                    // Static, video and unspecified interstitials share one adapter class; the
                    // exact format is still passed on.
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        adapter = new AdManagerInterstitialAdapter(params, adsFormat, callback, 1);
                        break;
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        adapter = new AdManagerRewardedAdapter(params, adsFormat, callback, 2);
                        break;
                }
                // Null here means no case matched the format.
                return adapter;
            case 1:
                switch (adsFormat) {
                    case Banner:
                    case Banner_320x50:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.BANNER, 2);
                        break;
                    case Banner_728x90:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.LEADERBOARD, 2);
                        break;
                    case Banner_300x250:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.MEDIUM_RECTANGLE, 2);
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        adapter = new AdManagerInterstitialAdapter(params, adsFormat, callback, 2);
                        break;
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        adapter = new AdManagerRewardedAdapter(params, adsFormat, callback, 0);
                        break;
                }
                return adapter;
            default:
                switch (adsFormat) {
                    case Banner:
                    case Banner_320x50:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.BANNER, 0);
                        break;
                    case Banner_728x90:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.LEADERBOARD, 0);
                        break;
                    case Banner_300x250:
                        adapter = new AdManagerBannerAdapter(params, adsFormat, callback, AdSize.MEDIUM_RECTANGLE, 0);
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        adapter = new AdManagerInterstitialAdapter(params, adsFormat, callback, 0);
                        break;
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        adapter = new AdManagerRewardedAdapter(params, adsFormat, callback, 1);
                        break;
                }
                return adapter;
        }
    }

    @Override
    public final SdkVersion getVersion() {
        switch (this.kind) {
            case 0: {
                VersionInfo version = MobileAds.getVersion();
                return new SdkVersion(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
            }
            case 1: {
                VersionInfo version = MobileAds.getVersion();
                return new SdkVersion(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
            }
            default: {
                VersionInfo version = MobileAds.getVersion();
                return new SdkVersion(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
            }
        }
    }

    @Override
    public final void initialize(Context context) {
        switch (this.kind) {
            case 0:
                MobileAds.initialize(context);
                return;
            case 1:
                MobileAds.initialize(context);
                return;
            default:
                MobileAds.initialize(context);
                return;
        }
    }
}
