/*
 * Lays out the makeup editor's tools as eight ToolConfig groups in a lazily built list, plus an
 * eagerly built set of premium EditorToolTypes values. Most entries are PaletteEditorTool. The
 * FOUNDATION group ends with two SliderEditorTool entries, and the EYE_LINER group mixes one
 * PaletteEditorTool with two ValueEditorTool entries. The list holds 98 tools, and the premium set
 * names all 98 of them in a different order. The // headings inside the LIPS and EYE_SHADOWS
 * groups are only comments, so any subgrouping exists solely as the order of entries in one flat
 * list.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Unlike the other lists here, this one declares its type as List<ToolConfig>, so an entry of any
 * other type fails to compile instead of widening the inferred type. It is built once, on first
 * read, under the default synchronized lazy, and then shared. The groups come in the order
 * FOUNDATION, CONTOUR, LIPS, BLUSH, EYEBROWS, EYE_LASHES, EYE_SHADOWS, EYE_LINER. In FOUNDATION
 * the preview drawable's suffix does not follow the type name; LIGHT_NEUTRAL, for example, uses
 * makeup_foundation_preview_c15. Each pairing of a type with its drawables therefore has to be
 * checked by hand.
 */
val makeupEditorToolsConfigs: List<ToolConfig> by lazy {
    // Group sizes are FOUNDATION 14, CONTOUR 10, LIPS 21 (13, 4 and 4 under the light, red and
    // vivid headings), BLUSH 9, EYEBROWS 7, EYE_LASHES 9, EYE_SHADOWS 25 and EYE_LINER 3, for 98
    // in all. The two FOUNDATION sliders, BB1 and CC3, both pass defaultValue = 40F and share the
    // drawables filters_thumbnails_empity and foundation_tool, so only their type tells them
    // apart. The palette entries and the two eyeliner ValueEditorTool entries pass no
    // defaultValue, so whatever default their constructors declare applies. LIPS and EYEBROWS are
    // also group types in the sculpt config.
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.FOUNDATION,
            tools = listOf(
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_NEUTRAL, R.drawable.makeup_foundation_preview_c15, R.drawable.light_neutral_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_COOL, R.drawable.makeup_foundation_preview_cc1, R.drawable.light_cool_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_WARM, R.drawable.makeup_foundation_preview_cc2, R.drawable.light_warm_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_FAIR_NEUTRAL, R.drawable.makeup_foundation_preview_c10, R.drawable.fair_neutral_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_FAIR_COOL, R.drawable.makeup_foundation_preview_bb2, R.drawable.fair_cool_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_FAIR_WARM, R.drawable.makeup_foundation_preview_c20, R.drawable.fair_warm_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_TAN_NEUTRAL, R.drawable.makeup_foundation_preview_cc5, R.drawable.tan_neutral_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_TAN_COOL, R.drawable.makeup_foundation_preview_cc3, R.drawable.tan_cool_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_TAN_WARM, R.drawable.makeup_foundation_preview_cc4, R.drawable.tan_warm_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_DEEP_NEUTRAL, R.drawable.makeup_foundation_preview_c25, R.drawable.deep_neutral_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_DEEP_COOL, R.drawable.makeup_foundation_preview_at15, R.drawable.deep_cool_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_DEEP_WARM, R.drawable.makeup_foundation_preview_at10, R.drawable.deep_warm_t),
                SliderEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_BB1, R.drawable.filters_thumbnails_empity, R.drawable.foundation_tool, defaultValue = 40F),
                SliderEditorTool(EditorToolTypes.MAKEUP_FOUNDATION_CC3, R.drawable.filters_thumbnails_empity, R.drawable.foundation_tool, defaultValue = 40F),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.CONTOUR,
            tools = listOf(
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OBLONG, R.drawable.makeup_contour_thumb_preview_light_oblong, R.drawable.light_oblong_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_LIGHT_HEART, R.drawable.makeup_contour_thumb_preview_light_heart, R.drawable.light_heart_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OVAL, R.drawable.makeup_contour_thumb_preview_light_oval, R.drawable.light_oval_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_LIGHT_ROUND, R.drawable.makeup_contour_thumb_preview_light_round, R.drawable.light_round_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_LIGHT_SQUARE, R.drawable.makeup_contour_thumb_preview_light_square, R.drawable.light_square_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_DARK_OBLONG, R.drawable.makeup_contour_thumb_preview_dark_oblong, R.drawable.dark_oblong_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_DARK_HEART, R.drawable.makeup_contour_thumb_preview_dark_heart, R.drawable.dark_heart_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_DARK_OVAL, R.drawable.makeup_contour_thumb_preview_dark_oval, R.drawable.dark_oval_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_DARK_ROUND, R.drawable.makeup_contour_thumb_preview_dark_round, R.drawable.dark_round_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_CONTOUR_DARK_SQUARE, R.drawable.makeup_contour_thumb_preview_dark_square, R.drawable.dark_square_t),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.LIPS,
            tools = listOf(
                //light
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_WATERMELON, R.drawable.makeup_lips_thumb_light_watermelon, R.drawable.watermelon_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_TEDDY, R.drawable.makeup_lips_thumb_light_teddy, R.drawable.teddy_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_GREIGE, R.drawable.makeup_lips_thumb_light_greige, R.drawable.greige_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_NUDE, R.drawable.makeup_lips_thumb_light_nude, R.drawable.nude_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_BINGO, R.drawable.makeup_lips_thumb_pink_bingo, R.drawable.bingo_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_PALE_PINK, R.drawable.makeup_lips_thumb_pink_palepink, R.drawable.pale_pink_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_TAN, R.drawable.makeup_lips_thumb_nude_tan, R.drawable.tan_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_BEIGE, R.drawable.makeup_lips_thumb_nude_beige, R.drawable.beige_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_CLAY, R.drawable.makeup_lips_thumb_nude_clay, R.drawable.clay_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_PALE_NUDE, R.drawable.makeup_lips_thumb_nude_palenude, R.drawable.pale_nude_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_BARE, R.drawable.makeup_lips_thumb_nude_bare, R.drawable.bare_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_VIRAL, R.drawable.makeup_lips_thumb_nude_viral, R.drawable.viral_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_BLUSH, R.drawable.makeup_lips_thumb_nude_blush, R.drawable.blush_t),
                //red
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_RED_MATT, R.drawable.makeup_lips_thumb_red_mat, R.drawable.red_matte_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_RED_GLOSS, R.drawable.makeup_lips_thumb_red_gloss, R.drawable.red_gloss_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_AMERICANO, R.drawable.makeup_lips_thumb_red_americano, R.drawable.americano_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_TANGERINE, R.drawable.makeup_lips_thumb_red_tangerine, R.drawable.tangerine_t),
                //vivid
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_PLASTIC, R.drawable.makeup_lips_thumb_vivid_plastic, R.drawable.plastic_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_CRUSH, R.drawable.makeup_lips_thumb_vivid_crush, R.drawable.crush_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_SWAMP, R.drawable.makeup_lips_thumb_vivid_swamp, R.drawable.swamp_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_LIPS_IVY, R.drawable.makeup_lips_thumb_vivid_ivy, R.drawable.ivy_t),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.BLUSH,
            tools = listOf(
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_CLASSIC, R.drawable.makeup_blush_thumb_classic, R.drawable.classic_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_FRESH, R.drawable.makeup_blush_thumb_fresh, R.drawable.fresh_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_HEAT, R.drawable.makeup_blush_thumbe_heat, R.drawable.heat_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_K_BEAUTY, R.drawable.makeup_blush_thumb_kbeauty, R.drawable.k_beauty_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_SUNTAN, R.drawable.makeup_blush_thumb_suntan, R.drawable.suntan_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_PETAL, R.drawable.makeup_blush_thumb_petal, R.drawable.petal_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_PASSION, R.drawable.makeup_blush_thumb_passion, R.drawable.passion_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_NUDE, R.drawable.makeup_blush_thumb_nude, R.drawable.nude_b_t),
                PaletteEditorTool(EditorToolTypes.MAKEUP_BLUSH_BRONZE, R.drawable.makeup_blush_thumb_bronze, R.drawable.bronze_t),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.EYEBROWS,
            tools = listOf(
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYEBROWS_STRAIGHT, R.drawable.thumb_straight, R.drawable.icon_straight),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYEBROWS_FULL, R.drawable.thumb_full, R.drawable.icon_full),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYEBROWS_FURRY, R.drawable.thumb_furry, R.drawable.icon_furry),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYEBROWS_TEXXTURED, R.drawable.thumb_textured, R.drawable.icon_textured),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYEBROWS_HIGHER, R.drawable.thumb_higher, R.drawable.icon_higher),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYEBROWS_WHITE, R.drawable.thumb_white, R.drawable.icon_white),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYEBROWS_NAKED, R.drawable.thumb_naked, R.drawable.icon_naked),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.EYE_LASHES,
            tools = listOf(
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_MINI, R.drawable.thumb_mini, R.drawable.icon_mini),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_MESSY, R.drawable.thumb_messy, R.drawable.icon_messy),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_CAT, R.drawable.thumb_cat, R.drawable.icon_cat),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_LONG, R.drawable.thumb_long, R.drawable.icon_long),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_NALVE, R.drawable.thumb_naive, R.drawable.icon_naive),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_MAXI, R.drawable.thumb_maxi, R.drawable.icon_maxi),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_DRAMA, R.drawable.thumb_drama, R.drawable.icon_drama),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_MEDIUM, R.drawable.thumb_medium, R.drawable.icon_medium),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELASHES_FLUFFY, R.drawable.thumb_fluffy, R.drawable.icon_fluffy),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.EYE_SHADOWS,
            tools = listOf(
                //cool
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_CONTOUR, R.drawable.makeup_eyeshadows_thumb_contour, R.drawable.contour_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_LIGHT_SMOKY, R.drawable.makeup_eyeshadows_thumb_light_smoky, R.drawable.light_smoky_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_BROWN_SMOKY, R.drawable.makeup_eyeshadows_thumb_brown_smoky, R.drawable.brown_smoky_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_DARK_SMOKY, R.drawable.makeup_eyeshadows_thumb_dark_smoky, R.drawable.dark_smoky_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_BURGUNDI, R.drawable.makeup_eyeshadows_thumb_burgundy, R.drawable.burgundy_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_PINK, R.drawable.makeup_eyeshadows_thumb_pink, R.drawable.pink_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_SUNSET, R.drawable.makeup_eyeshadows_thumb_sunset, R.drawable.sunset_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_VACATION, R.drawable.makeup_eyeshadows_thumb_vacation, R.drawable.vacation_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_YELLOW, R.drawable.makeup_eyeshadows_thumb_yellow, R.drawable.yellow_es),
                //warm
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_70S, R.drawable.makeup_eyeshadows_thumb_70s, R.drawable.es_70s),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_MINIMAL, R.drawable.makeup_eyeshadows_thumb_minimal, R.drawable.minimal_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_SOLO, R.drawable.makeup_eyeshadows_thumb_solo, R.drawable.solo_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_PERIWINKLE, R.drawable.makeup_eyeshadows_thumb_periwinkle, R.drawable.periwinkle_es),
                //crazy
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_VERDE, R.drawable.makeup_eyeshadows_thumb_verde, R.drawable.verde_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_DAISIES, R.drawable.makeup_eyeshadows_thumb_daisies, R.drawable.daisies_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_GREEN_CRYSTAL, R.drawable.makeup_eyeshadows_thumb_green_crystal, R.drawable.green_crystal_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_SAPPHIRE, R.drawable.makeup_eyeshadows_thumb_sapphire, R.drawable.sapphire_es),
                //festive
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_FESTIVE, R.drawable.makeup_eyeshadows_thumb_festive, R.drawable.festive_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_GLITERALLY, R.drawable.makeup_eyeshadows_thumb_gliterally, R.drawable.gliterally_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_GOLDEN_FLOWER, R.drawable.makeup_eyeshadows_thumb_golden_flower, R.drawable.golden_flower_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_CRYSTAL_SNAKE, R.drawable.makeup_eyeshadows_thumb_crystal_snake, R.drawable.crystal_snake_es),
                //shimmer
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_GLITTER, R.drawable.makeup_eyeshadows_thumb_glitter, R.drawable.glitter_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_IRIDESCENT, R.drawable.makeup_eyeshadows_thumb_iridescent, R.drawable.iridescent_es),
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_DIAMOND, R.drawable.makeup_eyeshadows_thumb_diamond, R.drawable.diamond_es),
                //shapey
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYESHADOW_SHAPEY, R.drawable.makeup_eyeshadows_thumb_shapey, R.drawable.shapey_es),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.EYE_LINER,
            tools = listOf(
                PaletteEditorTool(EditorToolTypes.MAKEUP_EYELINER_THICK, R.drawable.makeup_eyeliner_thumb_thick, R.drawable.eyeliner_icon_thick),
                ValueEditorTool(EditorToolTypes.MAKEUP_EYELINER_BURGUNDI, R.drawable.makeup_eyeliner_thumb_burgundi, R.drawable.eyeliner_icon_brugundi),
                ValueEditorTool(EditorToolTypes.MAKEUP_EYELINER_FOREST, R.drawable.makeup_eyeliner_thumb_forest, R.drawable.eyeliner_icon_forest),
                )
        )
    )
}

/**
 * This eager set holds 98 types and covers every tool in the list above, group by group. Its order
 * differs from the list's: CC3 and BB1 come before the palette foundations, and SHAPEY is second
 * among the eye shadows. Code that iterates this set therefore sees this order, not the list's.
 * setOf silently drops a repeated entry, so a duplicate leaves the size unchanged and raises
 * nothing. A tool added to the list is not a member until its type is added here as well.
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
