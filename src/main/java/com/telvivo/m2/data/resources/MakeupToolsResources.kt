package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Built once, on first read, and then reused. Kotlin's default lazy is synchronized, so threads
 * racing on the first read still get one shared instance. Reading it does not load any asset. The
 * entries hold only path strings and R.string ids, which are compile-time ints, so no Context is
 * needed here. Opening the mask, the data files and the thumbnails is left to whoever consumes
 * these configs. So a missing or misnamed file does not fail here. It only shows up when that
 * entry is used.
 */
val foundationGroup by lazy {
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
