/*
 * Declares the makeup editor's tools as plain data: a set of premium tool types, and a lazily
 * built list with one configured tool per makeup type. Each area's list of EditorToolTypes values
 * is mapped to an EditorTool.MutableTool with category MAKEUP, the same EditorToolConfig(0, 100,
 * 0) and a strength that depends on the area. The eight mapped lists are then joined into one
 * list. The premium set is separate from those tools and carries no config or strength. Every type
 * in it also has a tool in one of the lists, so adding a new type to a list does not make it
 * premium; it must be added to the set as well.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Membership set of premium tool types, grouped by area in the same order as the tool lists below.
 * setOf keeps insertion order and ignores repeats. It covers only part of each area: for example,
 * foundation CC1, CC2, BB2 and POWDER and both diamond contour types have tools but are not listed
 * here. Unlike the lazy tool list, this top-level val is built as soon as the file's properties
 * are initialized.
 */
val makeupEditorPremiumTools = setOf(

    EditorToolTypes.MAKEUP_FOUNDATION_CC3,
    EditorToolTypes.MAKEUP_FOUNDATION_BB1,
    EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_COOL,
    EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_WARM,
    EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_NEUTRAL,
    EditorToolTypes.MAKEUP_FOUNDATION_TAN_NEUTRAL,
    EditorToolTypes.MAKEUP_FOUNDATION_TAN_COOL,
    EditorToolTypes.MAKEUP_FOUNDATION_TAN_WARM,
    EditorToolTypes.MAKEUP_FOUNDATION_FAIR_COOL,
    EditorToolTypes.MAKEUP_FOUNDATION_FAIR_NEUTRAL,
    EditorToolTypes.MAKEUP_FOUNDATION_FAIR_WARM,
    EditorToolTypes.MAKEUP_FOUNDATION_DEEP_NEUTRAL,
    EditorToolTypes.MAKEUP_FOUNDATION_DEEP_COOL,
    EditorToolTypes.MAKEUP_FOUNDATION_DEEP_WARM,

    EditorToolTypes.MAKEUP_CONTOUR_LIGHT_HEART,
    EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OBLONG,
    EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OVAL,
    EditorToolTypes.MAKEUP_CONTOUR_LIGHT_ROUND,
    EditorToolTypes.MAKEUP_CONTOUR_LIGHT_SQUARE,
    EditorToolTypes.MAKEUP_CONTOUR_DARK_HEART,
    EditorToolTypes.MAKEUP_CONTOUR_DARK_OBLONG,
    EditorToolTypes.MAKEUP_CONTOUR_DARK_OVAL,
    EditorToolTypes.MAKEUP_CONTOUR_DARK_ROUND,
    EditorToolTypes.MAKEUP_CONTOUR_DARK_SQUARE,

    EditorToolTypes.MAKEUP_LIPS_WATERMELON,
    EditorToolTypes.MAKEUP_LIPS_TEDDY,
    EditorToolTypes.MAKEUP_LIPS_GREIGE,
    EditorToolTypes.MAKEUP_LIPS_NUDE,
    EditorToolTypes.MAKEUP_LIPS_BINGO,
    EditorToolTypes.MAKEUP_LIPS_PALE_PINK,
    EditorToolTypes.MAKEUP_LIPS_TAN,
    EditorToolTypes.MAKEUP_LIPS_BEIGE,
    EditorToolTypes.MAKEUP_LIPS_CLAY,
    EditorToolTypes.MAKEUP_LIPS_PALE_NUDE,
    EditorToolTypes.MAKEUP_LIPS_BARE,
    EditorToolTypes.MAKEUP_LIPS_VIRAL,
    EditorToolTypes.MAKEUP_LIPS_BLUSH,
    EditorToolTypes.MAKEUP_LIPS_RED_MATT,
    EditorToolTypes.MAKEUP_LIPS_RED_GLOSS,
    EditorToolTypes.MAKEUP_LIPS_AMERICANO,
    EditorToolTypes.MAKEUP_LIPS_TANGERINE,
    EditorToolTypes.MAKEUP_LIPS_PLASTIC,
    EditorToolTypes.MAKEUP_LIPS_CRUSH,
    EditorToolTypes.MAKEUP_LIPS_SWAMP,
    EditorToolTypes.MAKEUP_LIPS_IVY,

    EditorToolTypes.MAKEUP_BLUSH_CLASSIC,
    EditorToolTypes.MAKEUP_BLUSH_FRESH,
    EditorToolTypes.MAKEUP_BLUSH_HEAT,
    EditorToolTypes.MAKEUP_BLUSH_K_BEAUTY,
    EditorToolTypes.MAKEUP_BLUSH_SUNTAN,
    EditorToolTypes.MAKEUP_BLUSH_PETAL,
    EditorToolTypes.MAKEUP_BLUSH_PASSION,
    EditorToolTypes.MAKEUP_BLUSH_NUDE,
    EditorToolTypes.MAKEUP_BLUSH_BRONZE,

    EditorToolTypes.MAKEUP_EYEBROWS_STRAIGHT,
    EditorToolTypes.MAKEUP_EYEBROWS_FULL,
    EditorToolTypes.MAKEUP_EYEBROWS_FURRY,
    EditorToolTypes.MAKEUP_EYEBROWS_TEXXTURED,
    EditorToolTypes.MAKEUP_EYEBROWS_HIGHER,
    EditorToolTypes.MAKEUP_EYEBROWS_WHITE,
    EditorToolTypes.MAKEUP_EYEBROWS_NAKED,

    EditorToolTypes.MAKEUP_EYELASHES_MINI,
    EditorToolTypes.MAKEUP_EYELASHES_MESSY,
    EditorToolTypes.MAKEUP_EYELASHES_CAT,
    EditorToolTypes.MAKEUP_EYELASHES_LONG,
    EditorToolTypes.MAKEUP_EYELASHES_NALVE,
    EditorToolTypes.MAKEUP_EYELASHES_MAXI,
    EditorToolTypes.MAKEUP_EYELASHES_DRAMA,
    EditorToolTypes.MAKEUP_EYELASHES_MEDIUM,
    EditorToolTypes.MAKEUP_EYELASHES_FLUFFY,

    EditorToolTypes.MAKEUP_EYESHADOW_CONTOUR,
    EditorToolTypes.MAKEUP_EYESHADOW_SHAPEY,
    EditorToolTypes.MAKEUP_EYESHADOW_LIGHT_SMOKY,
    EditorToolTypes.MAKEUP_EYESHADOW_BROWN_SMOKY,
    EditorToolTypes.MAKEUP_EYESHADOW_DARK_SMOKY,
    EditorToolTypes.MAKEUP_EYESHADOW_BURGUNDI,
    EditorToolTypes.MAKEUP_EYESHADOW_PINK,
    EditorToolTypes.MAKEUP_EYESHADOW_SUNSET,
    EditorToolTypes.MAKEUP_EYESHADOW_VACATION,
    EditorToolTypes.MAKEUP_EYESHADOW_YELLOW,
    EditorToolTypes.MAKEUP_EYESHADOW_70S,
    EditorToolTypes.MAKEUP_EYESHADOW_MINIMAL,
    EditorToolTypes.MAKEUP_EYESHADOW_SOLO,
    EditorToolTypes.MAKEUP_EYESHADOW_PERIWINKLE,
    EditorToolTypes.MAKEUP_EYESHADOW_VERDE,
    EditorToolTypes.MAKEUP_EYESHADOW_DAISIES,
    EditorToolTypes.MAKEUP_EYESHADOW_GREEN_CRYSTAL,
    EditorToolTypes.MAKEUP_EYESHADOW_SAPPHIRE,
    EditorToolTypes.MAKEUP_EYESHADOW_FESTIVE,
    EditorToolTypes.MAKEUP_EYESHADOW_GLITERALLY,
    EditorToolTypes.MAKEUP_EYESHADOW_GOLDEN_FLOWER,
    EditorToolTypes.MAKEUP_EYESHADOW_CRYSTAL_SNAKE,
    EditorToolTypes.MAKEUP_EYESHADOW_GLITTER,
    EditorToolTypes.MAKEUP_EYESHADOW_IRIDESCENT,

    EditorToolTypes.MAKEUP_EYESHADOW_DIAMOND,

    EditorToolTypes.MAKEUP_EYELINER_BURGUNDI,

    EditorToolTypes.MAKEUP_EYELINER_FOREST,
    EditorToolTypes.MAKEUP_EYELINER_THICK,
)

/**
 * The lazy block runs once, on the first read. In the default synchronized mode, concurrent first
 * reads still produce a single list. Every later read returns the same tool instances, not copies,
 * so anything a caller changes on one of them is seen by every other reader.
 */
val makeupEditorToolsConfigs by lazy {
    // Foundation: 18 types, each given strength 90. Of the six leading entries, from CC1 to
    // POWDER, only CC3 and BB1 are in the premium set; all twelve tone entries after them are
    // premium.
    val foundationTools = listOf(
        EditorToolTypes.MAKEUP_FOUNDATION_CC1,
        EditorToolTypes.MAKEUP_FOUNDATION_CC2,
        EditorToolTypes.MAKEUP_FOUNDATION_CC3,
        EditorToolTypes.MAKEUP_FOUNDATION_BB1,
        EditorToolTypes.MAKEUP_FOUNDATION_BB2,
        EditorToolTypes.MAKEUP_FOUNDATION_POWDER,
        EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_COOL,
        EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_WARM,
        EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_NEUTRAL,
        EditorToolTypes.MAKEUP_FOUNDATION_TAN_NEUTRAL,
        EditorToolTypes.MAKEUP_FOUNDATION_TAN_COOL,
        EditorToolTypes.MAKEUP_FOUNDATION_TAN_WARM,
        EditorToolTypes.MAKEUP_FOUNDATION_FAIR_COOL,
        EditorToolTypes.MAKEUP_FOUNDATION_FAIR_NEUTRAL,
        EditorToolTypes.MAKEUP_FOUNDATION_FAIR_WARM,
        EditorToolTypes.MAKEUP_FOUNDATION_DEEP_NEUTRAL,
        EditorToolTypes.MAKEUP_FOUNDATION_DEEP_COOL,
        EditorToolTypes.MAKEUP_FOUNDATION_DEEP_WARM,
    ).map {
            // Each type becomes its own tool. The config argument is identical in all eight areas,
            // so within this file only strength sets one area's defaults apart from another's.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 90,
            )
        }
    // Contour: 12 types, light and dark variants of six shapes. Only the two diamond types are
    // absent from the premium set, so 10 of the 12 are premium.
    val contourTools = listOf(
            EditorToolTypes.MAKEUP_CONTOUR_LIGHT_DIAMOND,
            EditorToolTypes.MAKEUP_CONTOUR_LIGHT_HEART,
            EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OBLONG,
            EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OVAL,
            EditorToolTypes.MAKEUP_CONTOUR_LIGHT_ROUND,
            EditorToolTypes.MAKEUP_CONTOUR_LIGHT_SQUARE,
            EditorToolTypes.MAKEUP_CONTOUR_DARK_DAMOND,
            EditorToolTypes.MAKEUP_CONTOUR_DARK_HEART,
            EditorToolTypes.MAKEUP_CONTOUR_DARK_OBLONG,
            EditorToolTypes.MAKEUP_CONTOUR_DARK_OVAL,
            EditorToolTypes.MAKEUP_CONTOUR_DARK_ROUND,
            EditorToolTypes.MAKEUP_CONTOUR_DARK_SQUARE,
        ).map {
            // Contour uses strength 70, the lowest value in the file, which it shares with blush.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 70,
            )
        }
    // Lips: 44 types, the largest area. 21 of them are in the premium set, so the other 23 are
    // not.
    val lipsTools = listOf(
            EditorToolTypes.MAKEUP_LIPS_WATERMELON,
            EditorToolTypes.MAKEUP_LIPS_TEDDY,
            EditorToolTypes.MAKEUP_LIPS_HONEY_ROSE,
            EditorToolTypes.MAKEUP_LIPS_GREIGE,
            EditorToolTypes.MAKEUP_LIPS_PLUM,
            EditorToolTypes.MAKEUP_LIPS_PUNCH,
            EditorToolTypes.MAKEUP_LIPS_NUDE,
            EditorToolTypes.MAKEUP_LIPS_BINGO,
            EditorToolTypes.MAKEUP_LIPS_PALE_PINK,
            EditorToolTypes.MAKEUP_LIPS_CANDIED,
            EditorToolTypes.MAKEUP_LIPS_ROSE_NUDE,
            EditorToolTypes.MAKEUP_LIPS_TAN,
            EditorToolTypes.MAKEUP_LIPS_BEIGE,
            EditorToolTypes.MAKEUP_LIPS_CLAY,
            EditorToolTypes.MAKEUP_LIPS_PALE_NUDE,
            EditorToolTypes.MAKEUP_LIPS_BARE,
            EditorToolTypes.MAKEUP_LIPS_BALM,
            EditorToolTypes.MAKEUP_LIPS_COLA,
            EditorToolTypes.MAKEUP_LIPS_VIRAL,
            EditorToolTypes.MAKEUP_LIPS_BLUSH,
            EditorToolTypes.MAKEUP_LIPS_EUPHORIA,
            EditorToolTypes.MAKEUP_LIPS_NAKED,
            EditorToolTypes.MAKEUP_LIPS_PINK_GLOSS,
            EditorToolTypes.MAKEUP_LIPS_NUDE_GLOSS,
            EditorToolTypes.MAKEUP_LIPS_PEACH,
            EditorToolTypes.MAKEUP_LIPS_CRANBERRY,
            EditorToolTypes.MAKEUP_LIPS_ALARM,
            EditorToolTypes.MAKEUP_LIPS_RED_MATT,
            EditorToolTypes.MAKEUP_LIPS_RED_GLOSS,
            EditorToolTypes.MAKEUP_LIPS_DARK_RED,
            EditorToolTypes.MAKEUP_LIPS_AMERICANO,
            EditorToolTypes.MAKEUP_LIPS_GLOSSY,
            EditorToolTypes.MAKEUP_LIPS_ORANGE_SATIN,
            EditorToolTypes.MAKEUP_LIPS_TANGERINE,
            EditorToolTypes.MAKEUP_LIPS_ALIEN,
            EditorToolTypes.MAKEUP_LIPS_PETAL,
            EditorToolTypes.MAKEUP_LIPS_PLASTIC,
            EditorToolTypes.MAKEUP_LIPS_CRUSH,
            EditorToolTypes.MAKEUP_LIPS_PUMPKIN,
            EditorToolTypes.MAKEUP_LIPS_POTION,
            EditorToolTypes.MAKEUP_LIPS_BRUISE,
            EditorToolTypes.MAKEUP_LIPS_SWAMP,
            EditorToolTypes.MAKEUP_LIPS_CROW,
            EditorToolTypes.MAKEUP_LIPS_IVY,
        ).map {
            // Lips use strength 100, the highest value in the file, which they share with
            // eyelashes.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 100,
            )
        }
    // Blush: 16 types. Nine of them, from CLASSIC to BRONZE, are premium; entries such as
    // BLUSHING, DRAPING, ROSE and SHY are not.
    val blushTools = listOf(
            EditorToolTypes.MAKEUP_BLUSH_BLUSHING,
            EditorToolTypes.MAKEUP_BLUSH_DRAPING,
            EditorToolTypes.MAKEUP_BLUSH_CLASSIC,
            EditorToolTypes.MAKEUP_BLUSH_E_GIRL,
            EditorToolTypes.MAKEUP_BLUSH_FRESH,
            EditorToolTypes.MAKEUP_BLUSH_HEAT,
            EditorToolTypes.MAKEUP_BLUSH_K_BEAUTY,
            EditorToolTypes.MAKEUP_BLUSH_SUNTAN,
            EditorToolTypes.MAKEUP_BLUSH_ROSE,
            EditorToolTypes.MAKEUP_BLUSH_PIXIE,
            EditorToolTypes.MAKEUP_BLUSH_PETAL,
            EditorToolTypes.MAKEUP_BLUSH_PEACH,
            EditorToolTypes.MAKEUP_BLUSH_PASSION,
            EditorToolTypes.MAKEUP_BLUSH_NUDE,
            EditorToolTypes.MAKEUP_BLUSH_BRONZE,
            EditorToolTypes.MAKEUP_BLUSH_SHY,
        ).map {
            // Blush shares strength 70 with contour.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 70,
            )
        }
    // Eyebrows: 11 types, seven of them premium. LIFT, MILD, CLOSE and SIMPLE appear only here and
    // not in the premium set.
    val eyebrowsTools = listOf(
            EditorToolTypes.MAKEUP_EYEBROWS_STRAIGHT,
            EditorToolTypes.MAKEUP_EYEBROWS_FULL,
            EditorToolTypes.MAKEUP_EYEBROWS_LIFT,
            EditorToolTypes.MAKEUP_EYEBROWS_MILD,
            EditorToolTypes.MAKEUP_EYEBROWS_CLOSE,
            EditorToolTypes.MAKEUP_EYEBROWS_FURRY,
            EditorToolTypes.MAKEUP_EYEBROWS_TEXXTURED,
            EditorToolTypes.MAKEUP_EYEBROWS_HIGHER,
            EditorToolTypes.MAKEUP_EYEBROWS_SIMPLE,
            EditorToolTypes.MAKEUP_EYEBROWS_WHITE,
            EditorToolTypes.MAKEUP_EYEBROWS_NAKED,
        ).map {
            // Eyebrows use strength 80, the same as eyeliner.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 80,
            )
        }
    // Eyelashes: 14 types, nine of them premium. DOE, PUPPY, SPIDER, NATURAL and SOFT appear only
    // here.
    val eyelashesTools = listOf(
            EditorToolTypes.MAKEUP_EYELASHES_DOE,
            EditorToolTypes.MAKEUP_EYELASHES_MINI,
            EditorToolTypes.MAKEUP_EYELASHES_MESSY,
            EditorToolTypes.MAKEUP_EYELASHES_PUPPY,
            EditorToolTypes.MAKEUP_EYELASHES_CAT,
            EditorToolTypes.MAKEUP_EYELASHES_LONG,
            EditorToolTypes.MAKEUP_EYELASHES_NALVE,
            EditorToolTypes.MAKEUP_EYELASHES_SPIDER,
            EditorToolTypes.MAKEUP_EYELASHES_MAXI,
            EditorToolTypes.MAKEUP_EYELASHES_DRAMA,
            EditorToolTypes.MAKEUP_EYELASHES_NATURAL,
            EditorToolTypes.MAKEUP_EYELASHES_SOFT,
            EditorToolTypes.MAKEUP_EYELASHES_MEDIUM,
            EditorToolTypes.MAKEUP_EYELASHES_FLUFFY,
        ).map {
            // Eyelashes use strength 100, the same as lips.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 100,
            )
        }
    // Eyeshadow: 37 types. 25 of them are premium, counting DIAMOND, which the set lists apart
    // from the rest of the eyeshadow entries. Types such as NATURAL, FRAGILE, RED, STARS and
    // EUPHORIA appear only here.
    val eyeshadowTools = listOf(
            EditorToolTypes.MAKEUP_EYESHADOW_NATURAL,
            EditorToolTypes.MAKEUP_EYESHADOW_FRAGILE,
            EditorToolTypes.MAKEUP_EYESHADOW_CLASSIC,
            EditorToolTypes.MAKEUP_EYESHADOW_CONTOUR,
            EditorToolTypes.MAKEUP_EYESHADOW_SHAPEY,
            EditorToolTypes.MAKEUP_EYESHADOW_LIGHT_SMOKY,
            EditorToolTypes.MAKEUP_EYESHADOW_BROWN_SMOKY,
            EditorToolTypes.MAKEUP_EYESHADOW_DARK_SMOKY,
            EditorToolTypes.MAKEUP_EYESHADOW_BURGUNDI,
            EditorToolTypes.MAKEUP_EYESHADOW_HAKI_HALO,
            EditorToolTypes.MAKEUP_EYESHADOW_RED_HALO,
            EditorToolTypes.MAKEUP_EYESHADOW_PINK,
            EditorToolTypes.MAKEUP_EYESHADOW_RED,
            EditorToolTypes.MAKEUP_EYESHADOW_SUNSET,
            EditorToolTypes.MAKEUP_EYESHADOW_VACATION,
            EditorToolTypes.MAKEUP_EYESHADOW_YELLOW,
            EditorToolTypes.MAKEUP_EYESHADOW_70S,
            EditorToolTypes.MAKEUP_EYESHADOW_FAIRY,
            EditorToolTypes.MAKEUP_EYESHADOW_POWWOW,
            EditorToolTypes.MAKEUP_EYESHADOW_MINIMAL,
            EditorToolTypes.MAKEUP_EYESHADOW_SOLO,
            EditorToolTypes.MAKEUP_EYESHADOW_PERIWINKLE,
            EditorToolTypes.MAKEUP_EYESHADOW_GRASS,
            EditorToolTypes.MAKEUP_EYESHADOW_VERDE,
            EditorToolTypes.MAKEUP_EYESHADOW_DAISIES,
            EditorToolTypes.MAKEUP_EYESHADOW_GREEN_CRYSTAL,
            EditorToolTypes.MAKEUP_EYESHADOW_GOLD_GLITTER,
            EditorToolTypes.MAKEUP_EYESHADOW_SAPPHIRE,
            EditorToolTypes.MAKEUP_EYESHADOW_FESTIVE,
            EditorToolTypes.MAKEUP_EYESHADOW_GLITERALLY,
            EditorToolTypes.MAKEUP_EYESHADOW_GOLDEN_FLOWER,
            EditorToolTypes.MAKEUP_EYESHADOW_CRYSTAL_SNAKE,
            EditorToolTypes.MAKEUP_EYESHADOW_STARS,
            EditorToolTypes.MAKEUP_EYESHADOW_EUPHORIA,
            EditorToolTypes.MAKEUP_EYESHADOW_GLITTER,
            EditorToolTypes.MAKEUP_EYESHADOW_IRIDESCENT,
            EditorToolTypes.MAKEUP_EYESHADOW_DIAMOND,
        ).map {
            // Eyeshadow uses strength 90, the same as foundation.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 90,
            )
        }
    // Eyeliner: 8 types, three of them premium (BURGUNDI, FOREST, THICK). Although declared last,
    // this group opens the combined list.
    val eyelinerTools = listOf(
            EditorToolTypes.MAKEUP_EYELINER_SOFT,
            EditorToolTypes.MAKEUP_EYELINER_CORNER,
            EditorToolTypes.MAKEUP_EYELINER_BURGUNDI,
            EditorToolTypes.MAKEUP_EYELINER_FOREST,
            EditorToolTypes.MAKEUP_EYELINER_LONG,
            EditorToolTypes.MAKEUP_EYELINER_RETRO,
            EditorToolTypes.MAKEUP_EYELINER_THICK,
            EditorToolTypes.MAKEUP_EYELINER_THIN,
        ).map {
            // Eyeliner uses strength 80. List plus always creates a new list. The parentheses in
            // the final expression only change the order in which the intermediate lists are
            // built, not the order of the elements. The 160 tools land at these indices: eyeliner
            // 0–7, eyeshadow 8–44, eyelashes 45–58, eyebrows 59–69, blush 70–85, lips 86–129,
            // contour 130–141 and foundation 142–159. Inserting a type into any group shifts every
            // later index by one.
            EditorTool.MutableTool(
                category = EditorCategoryTypes.MAKEUP,
                type = it,
                config = EditorToolConfig(0, 100, 0),
                strength = 80,
            )
        }
    // Combined with the last category first and foundation last
    eyelinerTools + (eyeshadowTools + (eyelashesTools + (eyebrowsTools +
        (blushTools + (lipsTools + (contourTools + foundationTools))))))
}
