/*
 * Declares the makeup tool catalogue as top-level properties that are built on first read. Each
 * group is a ToolGroupConfig that pairs a group-name string id with an ordered list of
 * MakeupToolConfig entries. Each entry ties together a label string id, the mask and colour or
 * data asset paths used for rendering, a thumbnail URI, a MakeupToolType and an EditorToolTypes
 * value. Foundation comes from a public builder function and is kept in a private lazy. Contour
 * and blush are built inline, and the remaining groups call their own builder functions. Every
 * lazy here uses LazyThreadSafetyMode.NONE, so no locking guards the first read.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderConfig
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * Builds the foundation group; foundationGroup below keeps the one built on first read. Building
 * it does not load any asset. The
 * entries hold only path strings and R.string ids, which are compile-time ints, so no Context is
 * needed here. Opening the mask, the data files and the thumbnails is left to whoever consumes
 * these configs. So a missing or misnamed file does not fail here. It only shows up when that
 * entry is used.
 */
fun foundationGroupConfig() = run {
    ToolGroupConfig(
        R.string.makeup_Foundation, listOf(
            MakeupToolConfig(
                R.string.makeup_Foundation_CC1,
                maskAndDataPaths("makeup/Foundation/Foundation_mask.png", "makeup/Foundation/Foundation_CC1.dat"),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_CC1.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_CC1
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_CC2,
                maskAndDataPaths("makeup/Foundation/Foundation_mask.png", "makeup/Foundation/Foundation_CC2.dat"),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_CC2.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_CC2
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_CC3,
                maskAndDataPaths("makeup/Foundation/Foundation_mask.png", "makeup/Foundation/Foundation_CC3.dat"),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_CC3.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_CC3
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_BB1,
                maskAndDataPaths("makeup/Foundation/Foundation_mask.png", "makeup/Foundation/Foundation_BB1.dat"),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_BB1.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_BB1
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_BB2,
                maskAndDataPaths("makeup/Foundation/Foundation_mask.png", "makeup/Foundation/Foundation_BB2.dat"),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_BB3.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_BB2
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Powder,
                maskAndDataPaths("makeup/Foundation/Foundation_mask.png", "makeup/Foundation/Foundation_Powder.dat"),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_powder.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_POWDER
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Light_Cool,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Light_Cool.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_lightcool.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_COOL
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Light_Warm,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Light_Warm.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_lightwarm.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_WARM
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Light_Neutral,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Light_Neutral.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_lightneutral.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_NEUTRAL
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Tan_Neutral,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Tan_Neutral.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_tanneutral.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_TAN_NEUTRAL
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Tan_Cool,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Tan_Cool.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_tancool.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_TAN_COOL
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Tan_Warm,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Tan_Warm.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_tanwarm.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_TAN_WARM
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Fair_Cool,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Fair_Cool.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_faircool.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_FAIR_COOL
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Fair_Neutral,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Fair_Neutral.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_fairneutral.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_FAIR_NEUTRAL
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Fair_Warm,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Fair_Warm.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_fairwarm.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_FAIR_WARM
            ),
            MakeupToolConfig(
                R.string.makeup_Foundation_Deep_Neutral,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Deep_Neutral.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_deepneutral.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_DEEP_NEUTRAL
            ),

            MakeupToolConfig(
                R.string.makeup_Foundation_Deep_Cool,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Deep_Cool.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_deepcool.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_DEEP_COOL
            ),

            MakeupToolConfig(
                R.string.makeup_Foundation_Deep_Warm,
                maskAndDataPaths(
                    "makeup/Foundation/Foundation_mask.png",
                    "makeup/Foundation/Foundation_Deep_Warm.dat"
                ),
                "file:///android_asset/makeup/Foundation/thumb/Foundation_deepwarm.png",
                MakeupToolType.FOUNDATION,
                EditorToolTypes.MAKEUP_FOUNDATION_DEEP_WARM
            ),
        )
    )
}

/**
 * Public entry point to the catalogue. It holds whatever makeupToolsResourcesGroups() returns,
 * computed once on the first read and reused afterwards. With LazyThreadSafetyMode.NONE there is
 * no synchronisation, so that first read, and the first read of each private group below, must
 * happen on one thread. Each group has its own lazy, so a group's configs are only built when that
 * property is first touched.
 */
val makeupToolsResources by lazy(LazyThreadSafetyMode.NONE) { makeupToolsResourcesGroups() }

/** Foundation */
private val foundationGroup by lazy(LazyThreadSafetyMode.NONE) { foundationGroupConfig() }

/** Contour */
private val contourGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Twelve tools: Light and Dark versions of six face shapes (diamond, heart, oblong, oval,
    // round, square). Each tool lists two MaskWithColor pairs, always the shape's light mask first
    // and then its dark mask. A Light tool and a Dark tool of the same shape share both mask PNGs
    // and differ only in their colour files. For example, Light_Diamond and Dark_Diamond both use
    // Contour_diamond_light_mask.png, paired with Contour_Light_Diamond_light_mask_color.dat and
    // Contour_Dark_Diamond_light_mask_color.dat respectively. To add a shape, add both Light and
    // Dark entries with their four colour files.
    ToolGroupConfig(
        nameRes = R.string.makeup_Contour,
        tools = listOf(
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Light_Diamond,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_diamond_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Diamond_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_diamond_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Diamond_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_white-diamond.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_LIGHT_DIAMOND
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Light_Heart,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_heart_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Heart_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_heart_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Heart_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_white-heart.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_LIGHT_HEART
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Light_Oblong,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oblong_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Oblong_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oblong_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Oblong_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_white-oblong.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OBLONG
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Light_Oval,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oval_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Oval_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oval_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Oval_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_white-oval.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OVAL
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Light_Round,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_round_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Round_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_round_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Round_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_white-round.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_LIGHT_ROUND
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Light_Square,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_square_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Square_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_square_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Light_Square_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_white-square.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_LIGHT_SQUARE
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Dark_Diamond,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_diamond_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Diamond_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_diamond_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Diamond_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_dark-diamond.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_DARK_DAMOND
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Dark_Heart,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_heart_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Heart_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_heart_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Heart_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_dark-heart.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_DARK_HEART
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Dark_Oblong,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oblong_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Oblong_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oblong_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Oblong_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_dark-oblong.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_DARK_OBLONG
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Dark_Oval,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oval_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Oval_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_oval_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Oval_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_dark-oval.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_DARK_OVAL
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Dark_Round,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_round_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Round_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_round_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Round_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_dark-round.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_DARK_ROUND
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Contour_Dark_Square,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_square_light_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Square_light_mask_color.dat"
                    ),
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Contour/Contour_square_dark_mask.png",
                        colorAssetPath = "makeup/Contour/Contour_Dark_Square_dark_mask_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Contour/thumb/Contour_icon_dark-square.png",
                toolType = MakeupToolType.CONTOUR,
                editorToolType = EditorToolTypes.MAKEUP_CONTOUR_DARK_SQUARE
            )
        )
    )
}

/** Blush */
private val blushGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Sixteen tools, each with a single MaskWithColor pair, unlike contour's two. The mask and
    // colour paths follow the pattern Blush_<Name>_mask.png and Blush_<Name>_color.dat. Thumbnail
    // names use their own lowercase spelling, for example Blush_Kbeauty.png beside
    // Blush_K_Beauty_mask.png. Android asset lookup is case-sensitive, so every string must match
    // its file exactly. A mismatch only shows up when that entry's asset is opened. The
    // MakeupToolConfig and opening parenthesis split across two lines in a few entries is still a
    // single constructor call.
    ToolGroupConfig(
        nameRes = R.string.makeup_Blush,
        tools = listOf(
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Blushing,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Blushing_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Blushing_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_blushing.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_BLUSHING
            ),
            MakeupToolConfig
            (
                typeRes = R.string.makeup_Blush_Draping,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Draping_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Draping_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_draping.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_DRAPING
            ),
            MakeupToolConfig
            (
                typeRes = R.string.makeup_Blush_Classic,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Classic_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Classic_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_classic.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_CLASSIC
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_E_Girl,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_E_Girl_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_E_Girl_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_egirl.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_E_GIRL
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Fresh,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Fresh_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Fresh_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_fresh.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_FRESH
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Heat,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Heat_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Heat_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_heat.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_HEAT
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_K_Beauty,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_K_Beauty_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_K_Beauty_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_Kbeauty.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_K_BEAUTY
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Suntan,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Suntan_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Suntan_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_suntan.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_SUNTAN
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Rose,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Rose_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Rose_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_rose.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_ROSE
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Pixie,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Pixie_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Pixie_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_pixie.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_PIXIE
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Petal,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Petal_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Petal_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_petal.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_PETAL
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Peach,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Peach_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Peach_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_peach.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_PEACH
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Passion,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Passion_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Passion_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_passion.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_PASSION
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Nude,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Nude_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Nude_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_nude.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_NUDE
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Bronze,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Bronze_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Bronze_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_bronze.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_BRONZE
            ),
            MakeupToolConfig(
                typeRes = R.string.makeup_Blush_Shy,
                maskWithColors = listOf(
                    MakeupRenderConfig.MaskWithColor(
                        maskAssetPath = "makeup/Blush/Blush_Bronze_mask.png",
                        colorAssetPath = "makeup/Blush/Blush_Shy_color.dat"
                    )
                ),
                thumbAssetPath = "file:///android_asset/makeup/Blush/thumb/Blush_shy.png",
                toolType = MakeupToolType.BLUSH,
                editorToolType = EditorToolTypes.MAKEUP_BLUSH_SHY
            )
        )
    )
}

/** Eyebrows */
private val eyebrowsGroup by lazy(LazyThreadSafetyMode.NONE) { eyebrowsGroupConfig() }

/** Eyeshadow */
private val eyeshadowGroup by lazy(LazyThreadSafetyMode.NONE) { eyeshadowGroupConfig() }

/** Eyelashes */
private val eyelashesGroup by lazy(LazyThreadSafetyMode.NONE) { eyelashesGroupConfig() }

/** Eyeliner */
private val eyelinerGroup by lazy(LazyThreadSafetyMode.NONE) { eyelinerGroupConfig() }

/** Lips */
private val lipsGroup by lazy(LazyThreadSafetyMode.NONE) { lipsGroupConfig() }
