// Stand-in for Play Asset Delivery's AssetPackLocation (com.google.android.play:asset-delivery, not served): the
// folder an installed pack's assets lie in.
package com.google.android.play.core.assetpacks;

public final class AssetPackLocation {
    private final String assetsPath;

    AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() { return assetsPath; }
}
