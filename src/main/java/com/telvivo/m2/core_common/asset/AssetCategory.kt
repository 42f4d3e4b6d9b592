package com.telvivo.m2.core_common.asset

/** The asset packs the app loads its assets from; categoryName is the pack's name. */
enum class AssetCategory(val categoryName: String) {
    ASSET_PACK_BASE("asset_pack_base"),
    ASSET_PACK_FACE("asset_pack_face"),
    ASSET_PACK_AI_BEAUTY("asset_pack_ai_beauty"),
    ASSET_PACK_HAIR("asset_pack_hair"),
    ASSET_PACK_MAKEUP("asset_pack_makeup"),
    ASSET_PACK_BACKGROUND("asset_pack_background"),
    ASSET_PACK_ADJUST("asset_pack_adjust"),
    ASSET_PACK_FILTERS("asset_pack_filters"),
}
