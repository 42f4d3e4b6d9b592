/*
 * Exposes the asset pack manager's status stream for one category.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.asset.AssetCategory

fun EditorViewModel.assetStatusFlow(category: AssetCategory) =
        assetPackManager.getAssetPackStatus(category)
