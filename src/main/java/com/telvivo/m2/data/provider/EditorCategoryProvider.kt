/*
 * Declares lookups from an editor category to the asset categories and detected entity types it
 * needs, leaving the mapping to implementations.
 */
package com.telvivo.m2.data.provider

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.model.DetectedEntityType

interface EditorCategoryProvider {
    fun getAssetCategories(category: EditorCategoryTypes): List<AssetCategory>
    fun getDetectedTypes(category: EditorCategoryTypes): List<DetectedEntityType>
}
