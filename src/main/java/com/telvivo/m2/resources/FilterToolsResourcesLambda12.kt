/*
 * Builds one of two fixed resource sets per call, chosen by classId. For 0 it builds the
 * cool-portrait filter group of ten entries, CP1 to CP10. For 1 it builds a list of eighteen
 * retouch tools, each an EditorTool.MutableTool in the RETOUCH category with a per-tool config and
 * an initial number. Any other classId yields Unit instead of a config object, so a caller casting
 * the result to a group or list gets a ClassCastException.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig

// classId selects which resource set this instance builds.
class FilterToolsResourcesLambda12(val classId: Int) : () -> Any {
  override fun invoke(): Any = when (classId) {
    // Each filter entry pairs a title string with an asset path under filters/CoolPortrait and a
    // tool type, and the list keeps the written order.
    0 ->
        ToolGroupConfig(
            titleRes = R.string.filter_cool_portrait,
            content = listOf(
                FilterToolConfig(
                    titleRes = R.string.filter_cp1,
                    localResourcePath = "filters/CoolPortrait/CP1.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP1
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp2,
                    localResourcePath = "filters/CoolPortrait/CP2.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP2
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp3,
                    localResourcePath = "filters/CoolPortrait/CP3.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP3
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp4,
                    localResourcePath = "filters/CoolPortrait/CP4.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP4
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp5,
                    localResourcePath = "filters/CoolPortrait/CP5.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP5
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp6,
                    localResourcePath = "filters/CoolPortrait/CP6.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP6
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp7,
                    localResourcePath = "filters/CoolPortrait/CP7.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP7
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp8,
                    localResourcePath = "filters/CoolPortrait/CP8.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP8
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp9,
                    localResourcePath = "filters/CoolPortrait/CP9.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP9
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_cp10,
                    localResourcePath = "filters/CoolPortrait/CP10.dat",
                    toolType = EditorToolTypes.FILTERS_COOL_PORTRAIT_CP10
                )
            )
        )
    // The pairs become a map before they are turned into tools. toMap keeps first-appearance
    // order, and if a tool type were listed twice the later number would replace the earlier one,
    // leaving only one tool for that type. Each pair's number is passed as the fourth MutableTool
    // argument.
    1 -> arrayOf(
        EditorToolTypes.RETOUCH_VIBRANCE to 50,
        EditorToolTypes.RETOUCH_B_W to 100,
        EditorToolTypes.RETOUCH_EVEN to 50,
        EditorToolTypes.RETOUCH_WHITTEN to 50,
        EditorToolTypes.RETOUCH_SMOOTH to 80,
        EditorToolTypes.RETOUCH_MATTE to 100,
        EditorToolTypes.RETOUCH_TEXTURES to 50,
        EditorToolTypes.RETOUCH_DETAILS to 50,
        EditorToolTypes.RETOUCH_SHARPEN to 50,
        EditorToolTypes.RETOUCH_STRUCTURE to 50,
        EditorToolTypes.RETOUCH_GLOW to 50,
        EditorToolTypes.RETOUCH_CLEANSE to 50,
        EditorToolTypes.RETOUCH_LIGHTEN to 14,
        EditorToolTypes.RETOUCH_CONTOUR to 8,
        EditorToolTypes.RETOUCH_HIGHLIGHTER to 10,
        EditorToolTypes.RETOUCH_GLITTER to 50,
        EditorToolTypes.RETOUCH_FRECKLES to 100,
        EditorToolTypes.RETOUCH_BLUR to 50
    )
        .toMap()
        .map { EditorTool.MutableTool(
            EditorCategoryTypes.RETOUCH,
            it.key,
            when (it.key) {
                // when takes the first matching key, and only LIGHTEN, CONTOUR and HIGHLIGHTER get
                // a config that differs from the default. Example: the HIGHLIGHTER pair (10)
                // yields MutableTool(RETOUCH, RETOUCH_HIGHLIGHTER, EditorToolConfig(1, 20, 0),
                // 10). LIGHTEN and CONTOUR get configs whose middle value equals their pair value,
                // 14 and 8.
                EditorToolTypes.RETOUCH_LIGHTEN -> EditorToolConfig(1, 14, 0)
                EditorToolTypes.RETOUCH_CONTOUR -> EditorToolConfig(1, 8, 0)
                EditorToolTypes.RETOUCH_HIGHLIGHTER -> EditorToolConfig(1, 20, 0)
                // The FRECKLES and GLITTER branches return the same EditorToolConfig(0, 100, 0) as
                // else, so removing them changes no result. Giving them different numbers would
                // affect only those two tools.
                EditorToolTypes.RETOUCH_FRECKLES -> EditorToolConfig(0, 100, 0)
                EditorToolTypes.RETOUCH_GLITTER -> EditorToolConfig(0, 100, 0)
                else -> EditorToolConfig(0, 100, 0)
            },
            it.value
        ) }
    else -> Unit
  }
}
