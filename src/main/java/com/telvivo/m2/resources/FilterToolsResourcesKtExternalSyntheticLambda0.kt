/*
 * Supplies editor presets as a zero-argument function whose result depends only on the stored
 * classId. One branch returns an array of ToolGroupConfig values read from same-package
 * properties, and the other builds a flat list of makeup tools grouped by category. The declared
 * return type is Any, so a caller must know which classId it created the instance with and cast to
 * either Array<ToolGroupConfig> or List<EditorTool.MutableTool>. Every invoke builds fresh
 * containers and, on the makeup path, fresh MutableTool objects, so changes made to one call's
 * tools do not show up in another call's result.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ToolGroupConfig

// classId 0 builds the filter groups, any other value builds the makeup tools.
class FilterToolsResourcesKtExternalSyntheticLambda0(
    val classId: Int
) : Function0<Any> {

    /**
     * Nothing is cached between calls. Each invocation re-evaluates the branch, so repeated calls
     * return equal content in new containers rather than the same instance.
     */
    override fun invoke(): Any {
        // Only 0 is matched explicitly. Negative or unexpected values therefore fall into the
        // makeup branch instead of failing.
        when (classId) {
            // The array holds 26 groups, and its element order is the order consumers see: index 0
            // is originalGroup and index 25 is newModernGroup. Inserting a group shifts the
            // indices of every later entry.
            0 -> return arrayOf<ToolGroupConfig>(
                originalGroup, fallGroup, springGroup, universalGroup, proGroup, selfieGroup, filmGroup,
                softSkinGroup, superSoftGroup, cinemaGroup, lightGroup, brightGroup, minimalGroup,
                bwClassicGroup, coolGroup, deepGroup, moodGroup, lucidGroup, poshGroup, beautyFaceGroup,
                coolPortraitGroup, retroGroup, skinShadesGroup, kodacGroup, fujiGroup, newModernGroup
            )
            else -> {
                // Each makeup category maps its EditorToolTypes to a MutableTool in the MAKEUP
                // category with the same EditorToolConfig(0, 100, 0). Only the last constructor
                // argument varies by category. Here it is 90 for all 18 foundation entries, and
                // list order is kept by map.
                val foundationTools = listOf(EditorToolTypes.MAKEUP_FOUNDATION_CC1, EditorToolTypes.MAKEUP_FOUNDATION_CC2, EditorToolTypes.MAKEUP_FOUNDATION_CC3, EditorToolTypes.MAKEUP_FOUNDATION_BB1, EditorToolTypes.MAKEUP_FOUNDATION_BB2, EditorToolTypes.MAKEUP_FOUNDATION_POWDER, EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_COOL, EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_WARM, EditorToolTypes.MAKEUP_FOUNDATION_LIGHT_NEUTRAL, EditorToolTypes.MAKEUP_FOUNDATION_TAN_NEUTRAL, EditorToolTypes.MAKEUP_FOUNDATION_TAN_COOL, EditorToolTypes.MAKEUP_FOUNDATION_TAN_WARM, EditorToolTypes.MAKEUP_FOUNDATION_FAIR_COOL, EditorToolTypes.MAKEUP_FOUNDATION_FAIR_NEUTRAL, EditorToolTypes.MAKEUP_FOUNDATION_FAIR_WARM, EditorToolTypes.MAKEUP_FOUNDATION_DEEP_NEUTRAL, EditorToolTypes.MAKEUP_FOUNDATION_DEEP_COOL, EditorToolTypes.MAKEUP_FOUNDATION_DEEP_WARM)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 90) }
                // There are 12 contour entries, each getting 70 as the final argument. The six
                // light and six dark variants follow the same shape order, although the dark
                // diamond constant is spelled DAMOND.
                val contourTools = listOf(EditorToolTypes.MAKEUP_CONTOUR_LIGHT_DIAMOND, EditorToolTypes.MAKEUP_CONTOUR_LIGHT_HEART, EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OBLONG, EditorToolTypes.MAKEUP_CONTOUR_LIGHT_OVAL, EditorToolTypes.MAKEUP_CONTOUR_LIGHT_ROUND, EditorToolTypes.MAKEUP_CONTOUR_LIGHT_SQUARE, EditorToolTypes.MAKEUP_CONTOUR_DARK_DAMOND, EditorToolTypes.MAKEUP_CONTOUR_DARK_HEART, EditorToolTypes.MAKEUP_CONTOUR_DARK_OBLONG, EditorToolTypes.MAKEUP_CONTOUR_DARK_OVAL, EditorToolTypes.MAKEUP_CONTOUR_DARK_ROUND, EditorToolTypes.MAKEUP_CONTOUR_DARK_SQUARE)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 70) }
                // Lips is the largest category, with 44 entries. Each takes 100 as the final
                // argument, the same value the eyelash category uses.
                val lipsTools = listOf(EditorToolTypes.MAKEUP_LIPS_WATERMELON, EditorToolTypes.MAKEUP_LIPS_TEDDY, EditorToolTypes.MAKEUP_LIPS_HONEY_ROSE, EditorToolTypes.MAKEUP_LIPS_GREIGE, EditorToolTypes.MAKEUP_LIPS_PLUM, EditorToolTypes.MAKEUP_LIPS_PUNCH, EditorToolTypes.MAKEUP_LIPS_NUDE, EditorToolTypes.MAKEUP_LIPS_BINGO, EditorToolTypes.MAKEUP_LIPS_PALE_PINK, EditorToolTypes.MAKEUP_LIPS_CANDIED, EditorToolTypes.MAKEUP_LIPS_ROSE_NUDE, EditorToolTypes.MAKEUP_LIPS_TAN, EditorToolTypes.MAKEUP_LIPS_BEIGE, EditorToolTypes.MAKEUP_LIPS_CLAY, EditorToolTypes.MAKEUP_LIPS_PALE_NUDE, EditorToolTypes.MAKEUP_LIPS_BARE, EditorToolTypes.MAKEUP_LIPS_BALM, EditorToolTypes.MAKEUP_LIPS_COLA, EditorToolTypes.MAKEUP_LIPS_VIRAL, EditorToolTypes.MAKEUP_LIPS_BLUSH, EditorToolTypes.MAKEUP_LIPS_EUPHORIA, EditorToolTypes.MAKEUP_LIPS_NAKED, EditorToolTypes.MAKEUP_LIPS_PINK_GLOSS, EditorToolTypes.MAKEUP_LIPS_NUDE_GLOSS, EditorToolTypes.MAKEUP_LIPS_PEACH, EditorToolTypes.MAKEUP_LIPS_CRANBERRY, EditorToolTypes.MAKEUP_LIPS_ALARM, EditorToolTypes.MAKEUP_LIPS_RED_MATT, EditorToolTypes.MAKEUP_LIPS_RED_GLOSS, EditorToolTypes.MAKEUP_LIPS_DARK_RED, EditorToolTypes.MAKEUP_LIPS_AMERICANO, EditorToolTypes.MAKEUP_LIPS_GLOSSY, EditorToolTypes.MAKEUP_LIPS_ORANGE_SATIN, EditorToolTypes.MAKEUP_LIPS_TANGERINE, EditorToolTypes.MAKEUP_LIPS_ALIEN, EditorToolTypes.MAKEUP_LIPS_PETAL, EditorToolTypes.MAKEUP_LIPS_PLASTIC, EditorToolTypes.MAKEUP_LIPS_CRUSH, EditorToolTypes.MAKEUP_LIPS_PUMPKIN, EditorToolTypes.MAKEUP_LIPS_POTION, EditorToolTypes.MAKEUP_LIPS_BRUISE, EditorToolTypes.MAKEUP_LIPS_SWAMP, EditorToolTypes.MAKEUP_LIPS_CROW, EditorToolTypes.MAKEUP_LIPS_IVY)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 100) }
                // There are 16 blush entries with 70 as the final argument, matching the contour
                // value.
                val blushTools = listOf(EditorToolTypes.MAKEUP_BLUSH_BLUSHING, EditorToolTypes.MAKEUP_BLUSH_DRAPING, EditorToolTypes.MAKEUP_BLUSH_CLASSIC, EditorToolTypes.MAKEUP_BLUSH_E_GIRL, EditorToolTypes.MAKEUP_BLUSH_FRESH, EditorToolTypes.MAKEUP_BLUSH_HEAT, EditorToolTypes.MAKEUP_BLUSH_K_BEAUTY, EditorToolTypes.MAKEUP_BLUSH_SUNTAN, EditorToolTypes.MAKEUP_BLUSH_ROSE, EditorToolTypes.MAKEUP_BLUSH_PIXIE, EditorToolTypes.MAKEUP_BLUSH_PETAL, EditorToolTypes.MAKEUP_BLUSH_PEACH, EditorToolTypes.MAKEUP_BLUSH_PASSION, EditorToolTypes.MAKEUP_BLUSH_NUDE, EditorToolTypes.MAKEUP_BLUSH_BRONZE, EditorToolTypes.MAKEUP_BLUSH_SHY)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 70) }
                // There are 11 eyebrow entries with 80 as the final argument. The constant named
                // TEXXTURED is referenced exactly as it is declared in EditorToolTypes.
                val eyebrowsTools = listOf(EditorToolTypes.MAKEUP_EYEBROWS_STRAIGHT, EditorToolTypes.MAKEUP_EYEBROWS_FULL, EditorToolTypes.MAKEUP_EYEBROWS_LIFT, EditorToolTypes.MAKEUP_EYEBROWS_MILD, EditorToolTypes.MAKEUP_EYEBROWS_CLOSE, EditorToolTypes.MAKEUP_EYEBROWS_FURRY, EditorToolTypes.MAKEUP_EYEBROWS_TEXXTURED, EditorToolTypes.MAKEUP_EYEBROWS_HIGHER, EditorToolTypes.MAKEUP_EYEBROWS_SIMPLE, EditorToolTypes.MAKEUP_EYEBROWS_WHITE, EditorToolTypes.MAKEUP_EYEBROWS_NAKED)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 80) }
                // There are 14 eyelash entries with 100 as the final argument. NALVE is used as
                // spelled in the enum.
                val eyelashesTools = listOf(EditorToolTypes.MAKEUP_EYELASHES_DOE, EditorToolTypes.MAKEUP_EYELASHES_MINI, EditorToolTypes.MAKEUP_EYELASHES_MESSY, EditorToolTypes.MAKEUP_EYELASHES_PUPPY, EditorToolTypes.MAKEUP_EYELASHES_CAT, EditorToolTypes.MAKEUP_EYELASHES_LONG, EditorToolTypes.MAKEUP_EYELASHES_NALVE, EditorToolTypes.MAKEUP_EYELASHES_SPIDER, EditorToolTypes.MAKEUP_EYELASHES_MAXI, EditorToolTypes.MAKEUP_EYELASHES_DRAMA, EditorToolTypes.MAKEUP_EYELASHES_NATURAL, EditorToolTypes.MAKEUP_EYELASHES_SOFT, EditorToolTypes.MAKEUP_EYELASHES_MEDIUM, EditorToolTypes.MAKEUP_EYELASHES_FLUFFY)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 100) }
                // There are 37 eyeshadow entries with 90 as the final argument, the same value as
                // foundation. Among the constants is one whose name starts with a digit after the
                // prefix (MAKEUP_EYESHADOW_70S).
                val eyeshadowTools = listOf(EditorToolTypes.MAKEUP_EYESHADOW_NATURAL, EditorToolTypes.MAKEUP_EYESHADOW_FRAGILE, EditorToolTypes.MAKEUP_EYESHADOW_CLASSIC, EditorToolTypes.MAKEUP_EYESHADOW_CONTOUR, EditorToolTypes.MAKEUP_EYESHADOW_SHAPEY, EditorToolTypes.MAKEUP_EYESHADOW_LIGHT_SMOKY, EditorToolTypes.MAKEUP_EYESHADOW_BROWN_SMOKY, EditorToolTypes.MAKEUP_EYESHADOW_DARK_SMOKY, EditorToolTypes.MAKEUP_EYESHADOW_BURGUNDI, EditorToolTypes.MAKEUP_EYESHADOW_HAKI_HALO, EditorToolTypes.MAKEUP_EYESHADOW_RED_HALO, EditorToolTypes.MAKEUP_EYESHADOW_PINK, EditorToolTypes.MAKEUP_EYESHADOW_RED, EditorToolTypes.MAKEUP_EYESHADOW_SUNSET, EditorToolTypes.MAKEUP_EYESHADOW_VACATION, EditorToolTypes.MAKEUP_EYESHADOW_YELLOW, EditorToolTypes.MAKEUP_EYESHADOW_70S, EditorToolTypes.MAKEUP_EYESHADOW_FAIRY, EditorToolTypes.MAKEUP_EYESHADOW_POWWOW, EditorToolTypes.MAKEUP_EYESHADOW_MINIMAL, EditorToolTypes.MAKEUP_EYESHADOW_SOLO, EditorToolTypes.MAKEUP_EYESHADOW_PERIWINKLE, EditorToolTypes.MAKEUP_EYESHADOW_GRASS, EditorToolTypes.MAKEUP_EYESHADOW_VERDE, EditorToolTypes.MAKEUP_EYESHADOW_DAISIES, EditorToolTypes.MAKEUP_EYESHADOW_GREEN_CRYSTAL, EditorToolTypes.MAKEUP_EYESHADOW_GOLD_GLITTER, EditorToolTypes.MAKEUP_EYESHADOW_SAPPHIRE, EditorToolTypes.MAKEUP_EYESHADOW_FESTIVE, EditorToolTypes.MAKEUP_EYESHADOW_GLITERALLY, EditorToolTypes.MAKEUP_EYESHADOW_GOLDEN_FLOWER, EditorToolTypes.MAKEUP_EYESHADOW_CRYSTAL_SNAKE, EditorToolTypes.MAKEUP_EYESHADOW_STARS, EditorToolTypes.MAKEUP_EYESHADOW_EUPHORIA, EditorToolTypes.MAKEUP_EYESHADOW_GLITTER, EditorToolTypes.MAKEUP_EYESHADOW_IRIDESCENT, EditorToolTypes.MAKEUP_EYESHADOW_DIAMOND)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 90) }
                // The 8 eyeliner entries get 80 as the final argument and close the list.
                val eyelinerTools = listOf(EditorToolTypes.MAKEUP_EYELINER_SOFT, EditorToolTypes.MAKEUP_EYELINER_CORNER, EditorToolTypes.MAKEUP_EYELINER_BURGUNDI, EditorToolTypes.MAKEUP_EYELINER_FOREST, EditorToolTypes.MAKEUP_EYELINER_LONG, EditorToolTypes.MAKEUP_EYELINER_RETRO, EditorToolTypes.MAKEUP_EYELINER_THICK, EditorToolTypes.MAKEUP_EYELINER_THIN)
                    .map { types -> EditorTool.MutableTool(EditorCategoryTypes.MAKEUP, types, EditorToolConfig(0, 100, 0), 80) }
                // The + operator concatenates in the written order into one new list of 160 tools.
                // Traced through the sizes, foundation occupies indices 0 to 17, contour 18 to 29,
                // lips 30 to 73, blush 74 to 89, eyebrows 90 to 100, eyelashes 101 to 114,
                // eyeshadow 115 to 151 and eyeliner 152 to 159. Reordering these operands or
                // resizing any category moves every later index.
                return foundationTools + contourTools + lipsTools + blushTools + eyebrowsTools + eyelashesTools + eyeshadowTools + eyelinerTools
            }
        }
    }
}
