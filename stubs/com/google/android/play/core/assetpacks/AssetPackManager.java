// Stand-in for Play Asset Delivery's AssetPackManager (com.google.android.play:asset-delivery, not served; the
// served Play Core 1.9.0 has an older form of it): the members AssetPackManagerWrapper implements.
package com.google.android.play.core.assetpacks;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

/**
 * Declares the asset-pack calls the app's code can make: locating installed packs and their files,
 * reading pack states, fetching, cancelling and removing packs, listeners, and confirmation
 * dialogs.
 */
public interface AssetPackManager {
    AssetLocation getAssetLocation(String packName, String assetPath);

    Map<String, AssetPackLocation> getPackLocations();

    AssetPackLocation getPackLocation(String packName);

    Task<AssetPackStates> getPackStates(List<String> packNames);

    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    Task<Void> removePack(String packName);

    @Deprecated
    Task<Integer> showCellularDataConfirmation(Activity activity);

    Task<Integer> showConfirmationDialog(Activity activity);

    void clearListeners();

    @Deprecated
    boolean showCellularDataConfirmation(ActivityResultLauncher<IntentSenderRequest> launcher);

    boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher);

    AssetPackStates cancel(List<String> packNames);

    Task<AssetPackStates> fetch(List<String> packNames);
}
