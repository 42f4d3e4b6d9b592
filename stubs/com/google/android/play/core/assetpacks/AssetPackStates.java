// Stand-in for Play Asset Delivery's AssetPackStates (com.google.android.play:asset-delivery, not served).
package com.google.android.play.core.assetpacks;

import java.util.Map;

public final class AssetPackStates {
    private final Map<String, AssetPackState> packStates;

    AssetPackStates(Map<String, AssetPackState> packStates) {
        this.packStates = packStates;
    }

    public Map<String, AssetPackState> packStates() { return packStates; }
}
