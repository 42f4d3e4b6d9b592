/*
 * Builds, on each call, either the beauty-face filter group or the list of editable muscle tools,
 * depending on classId. The filter group holds twelve entries, BF2 to BF13, each joining a title
 * string, an asset path under filters/BeautyFace and a tool type. The muscle branch turns a fixed
 * map of seven tool types into EditorTool.MutableTool objects in the MUSCLES category. These are
 * the same seven types that key the inpaint map in FilterToolsResourcesLambda1. Every call creates
 * new objects, so mutable tools handed out by one call are not shared with the next.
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
class FilterToolsResourcesLambda10(val classId: Int) : () -> Any {
  /**
   * Only 0 picks the filter group; every other value, negatives included, returns the muscle tool
   * list, so the caller must cast the Any result according to the classId it supplied. In that
   * branch mapOf keeps insertion order, so map produces the tools in the order FULL_BODY, PUSH_UP,
   * BELLY, ARMS, LEGS, ABS, COLLARBONE, which differs from the order of
   * FilterToolsResourcesLambda1's map. Each tool gets EditorToolConfig(0, 100, 0).
   */
  override fun invoke(): Any = when (classId) {
    // listOf keeps the written order, so the filters run BF2 through BF13. Adding one means adding
    // its string resource, its .dat asset and its tool type constant together.
    0 ->  ToolGroupConfig(
            titleRes = R.string.filter_beauty_face,
            content = listOf(
                FilterToolConfig(
                    titleRes = R.string.filter_bf2,
                    localResourcePath = "filters/BeautyFace/BF2.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF2
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf3,
                    localResourcePath = "filters/BeautyFace/BF3.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF3
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf4,
                    localResourcePath = "filters/BeautyFace/BF4.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF4
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf5,
                    localResourcePath = "filters/BeautyFace/BF5.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF5
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf6,
                    localResourcePath = "filters/BeautyFace/BF6.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF6
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf7,
                    localResourcePath = "filters/BeautyFace/BF7.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF7
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf8,
                    localResourcePath = "filters/BeautyFace/BF8.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF8
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf9,
                    localResourcePath = "filters/BeautyFace/BF9.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF9
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf10,
                    localResourcePath = "filters/BeautyFace/BF10.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF10
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf11,
                    localResourcePath = "filters/BeautyFace/BF11.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF11
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf12,
                    localResourcePath = "filters/BeautyFace/BF12.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF12
                ),
                FilterToolConfig(
                    titleRes = R.string.filter_bf13,
                    localResourcePath = "filters/BeautyFace/BF13.dat",
                    toolType = EditorToolTypes.FILTERS_BEAUTY_FACE_BF13
                )
            )
        )
    else -> mapOf(
        EditorToolTypes.MUSCLES_FULL_BODY to EditorToolConfig(0, 100, 0),
        EditorToolTypes.MUSCLES_PUSH_UP to EditorToolConfig(0, 100, 0),
        EditorToolTypes.MUSCLES_BELLY to EditorToolConfig(0, 100, 0),
        EditorToolTypes.MUSCLES_ARMS to EditorToolConfig(0, 100, 0),
        EditorToolTypes.MUSCLES_LEGS to EditorToolConfig(0, 100, 0),
        EditorToolTypes.MUSCLES_ABS to EditorToolConfig(0, 100, 0),
        EditorToolTypes.MUSCLES_COLLARBONE to EditorToolConfig(0, 100, 0)
    ).map { EditorTool.MutableTool(EditorCategoryTypes.MUSCLES, it.key, it.value) }
  }
}
