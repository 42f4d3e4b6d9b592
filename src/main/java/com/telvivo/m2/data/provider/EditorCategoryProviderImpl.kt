/*
 * Maps each editor category to two fixed lists: the entity types to detect for it and the asset
 * pack categories it loads. Both maps are built once in init and only read afterward, and each
 * getter falls back to an empty list for a category with no entry, so callers never receive null.
 */
package com.telvivo.m2.data.provider

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.model.DetectedEntityType

class EditorCategoryProviderImpl : EditorCategoryProvider {
    /**
     * Ordered detection requirements per category; a category mapped to listOf(), such as RETOUCH,
     * behaves the same in getDetectedTypes as one with no key.
     */
    private val categoriesDetectedTypes: Map<EditorCategoryTypes, List<DetectedEntityType>>

    /**
     * Holds fewer keys than the detection map: RETOUCH, RESHAPE, SKIN, UNCROP, SHAPE, AI_REMOVE
     * and MUSCLES have no asset entry and so get an empty list.
     */
    private val categoriesAssets: Map<EditorCategoryTypes, List<AssetCategory>>

    /**
     * Both fields are vals assigned here, so init must set each exactly once before any getter can
     * run.
     */
    init {
        // mapOf keeps insertion order and, for a repeated key, keeps only the last pair; each list
        // keeps its written order, and in every list here that contains HUMANS it comes first.
        categoriesDetectedTypes = mapOf(
            EditorCategoryTypes.ADJUST to listOf(
                DetectedEntityType.ADJUST_COLORS,
            ),
            EditorCategoryTypes.SCULPT to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.FACE_POINTS,
            ),
            EditorCategoryTypes.RETOUCH to listOf(),
            EditorCategoryTypes.RESHAPE to listOf(),
            EditorCategoryTypes.BACKGROUND to listOf(
                DetectedEntityType.BACKGROUND,
            ),
            EditorCategoryTypes.HAIR_COLOR to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.HAIR,
            ),
            EditorCategoryTypes.FILTERS to listOf(),
            EditorCategoryTypes.EYES to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.FACE_POINTS,
                DetectedEntityType.EYES
            ),
            EditorCategoryTypes.MAKEUP to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.HAIR,
                DetectedEntityType.FACE_POINTS,
            ),
            EditorCategoryTypes.SKIN to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.SKIN,
                DetectedEntityType.FACE_POINTS,
            ),
            EditorCategoryTypes.BEAUTIFY to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.HAIR,
                DetectedEntityType.SKIN,
                DetectedEntityType.FACE_POINTS,
                DetectedEntityType.TEETH_POINTS,
            ),
            EditorCategoryTypes.UNCROP to listOf(),
            EditorCategoryTypes.SHAPE to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.BODY_POINTS,
                DetectedEntityType.FACE_POINTS,
            ),
            EditorCategoryTypes.HAIRSTYLE to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.HAIR,
                DetectedEntityType.SKIN,
                DetectedEntityType.FACE_POINTS,
                DetectedEntityType.BEARD,
            ),
            EditorCategoryTypes.AI_BEAUTY to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.HAIR,
                DetectedEntityType.SKIN,
                DetectedEntityType.FACE_POINTS,
                DetectedEntityType.TEETH_POINTS,
            ),
            EditorCategoryTypes.AI_REMOVE to listOf(),
            EditorCategoryTypes.FIX to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.BACKGROUND,
                DetectedEntityType.HAIR,
                DetectedEntityType.SKIN,
                DetectedEntityType.FACE_POINTS,
                DetectedEntityType.TEETH_POINTS,
                DetectedEntityType.BODY_POINTS,
            ),
            EditorCategoryTypes.MUSCLES to listOf(
                DetectedEntityType.HUMANS,
                DetectedEntityType.BODY_POINTS,
                DetectedEntityType.BODY_PARTS,
                DetectedEntityType.SKIN,
            )
        )

        // Several categories share one pack: SCULPT, EYES, FIX and BEAUTIFY all map to
        // ASSET_PACK_FACE, and HAIR_COLOR and HAIRSTYLE both map to ASSET_PACK_HAIR; every list
        // here holds a single entry.
        categoriesAssets = mapOf(
            EditorCategoryTypes.SCULPT to listOf(
                AssetCategory.ASSET_PACK_FACE
            ),
            EditorCategoryTypes.EYES to listOf(
                AssetCategory.ASSET_PACK_FACE
            ),
            EditorCategoryTypes.MAKEUP to listOf(
                AssetCategory.ASSET_PACK_MAKEUP
            ),
            EditorCategoryTypes.AI_BEAUTY to listOf(
                AssetCategory.ASSET_PACK_AI_BEAUTY
            ),
            EditorCategoryTypes.FIX to listOf(
                AssetCategory.ASSET_PACK_FACE
            ),
            EditorCategoryTypes.BEAUTIFY to listOf(
                AssetCategory.ASSET_PACK_FACE
            ),
            EditorCategoryTypes.HAIR_COLOR to listOf(
                AssetCategory.ASSET_PACK_HAIR
            ),
            EditorCategoryTypes.HAIRSTYLE to listOf(
                AssetCategory.ASSET_PACK_HAIR
            ),
            EditorCategoryTypes.BACKGROUND to listOf(
                AssetCategory.ASSET_PACK_BACKGROUND
            ),
            EditorCategoryTypes.ADJUST to listOf(
                AssetCategory.ASSET_PACK_ADJUST
            ),
            EditorCategoryTypes.FILTERS to listOf(
                AssetCategory.ASSET_PACK_FILTERS
            )
        )
    }

    override fun getAssetCategories(
        category: EditorCategoryTypes
    ): List<AssetCategory> {
        // Example: MAKEUP yields [ASSET_PACK_MAKEUP], while RETOUCH has no key, so the elvis
        // operator returns a new empty list instead of null.
        return categoriesAssets[category] ?: listOf()
    }

    override fun getDetectedTypes(
        category: EditorCategoryTypes
    ): List<DetectedEntityType> {
        // Example: EYES yields [HUMANS, FACE_POINTS, EYES]; the empty fallback applies only to
        // categories missing from the map, and a mapped empty list is returned as is.
        return categoriesDetectedTypes[category] ?: listOf()
    }

}
