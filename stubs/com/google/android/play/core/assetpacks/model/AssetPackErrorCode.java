// Stand-in for Play Asset Delivery's error codes (com.google.android.play:asset-delivery, not served): the ones
// the local stand-in reports.
package com.google.android.play.core.assetpacks.model;

public final class AssetPackErrorCode {
    public static final int NO_ERROR = 0;
    public static final int PACK_UNAVAILABLE = -2;
    public static final int INTERNAL_ERROR = -100;

    private AssetPackErrorCode() {
    }
}
