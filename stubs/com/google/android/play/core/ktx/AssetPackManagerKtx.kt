// Stand-in for Play Asset Delivery's Kotlin extensions (com.google.android.play:asset-delivery-ktx, not served):
// the suspending forms of fetch and getPackStates.
package com.google.android.play.core.ktx

import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackStates
import kotlinx.coroutines.tasks.await

suspend fun AssetPackManager.requestFetch(packs: List<String>): AssetPackStates = fetch(packs).await()

suspend fun AssetPackManager.requestPackStates(packs: List<String>): AssetPackStates = getPackStates(packs).await()
