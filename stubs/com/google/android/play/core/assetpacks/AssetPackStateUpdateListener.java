// Stand-in for Play Asset Delivery's state listener (com.google.android.play:asset-delivery, not served).
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
