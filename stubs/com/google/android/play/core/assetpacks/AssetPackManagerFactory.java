// Stand-in for Play Asset Delivery's AssetPackManagerFactory (com.google.android.play:asset-delivery, not
// served): one LocalAssetPackManager per application.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private static LocalAssetPackManager instance;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new LocalAssetPackManager(app);
        return instance;
    }
}
