package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.SculptToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.rendering.model.config.SculptRenderConfig

/**
 * Five groups of sculpt tools. Each group has a string resource for its name plus its list of
 * tools. LazyThreadSafetyMode.NONE adds no lock, so the first read must not race across threads.
 * If it does, the array may be built more than once and callers may hold different instances. The
 * result is a plain Array, so any caller can replace a group in place, and every later reader sees
 * that change.
 */
val sculptToolsResources: Array<ToolGroupConfig<SculptToolConfig>> by lazy(LazyThreadSafetyMode.NONE) {
    // Groups run face, nose, lips, eyes, brows, with 7, 6, 9, 7 and 7 tools, 36 in all. Readers
    // get them in the order written here, so an index into this array or into a group's list
    // shifts if entries move. Every toolType appears once, but tooltip strings do not: height,
    // size, width, lift, shape and distance are shared across groups, so a tooltip alone does not
    // identify a tool. Every tool except eyes shape takes one offset map from a .tif path under
    // sculpt/<Group>/. Eyes shape uses TwoOffsetMaps with its defaults and names no path here.
    // Paths are plain strings, so a moved or renamed file is not caught at compile time.
    arrayOf(
        //TOOLS_ITEMS_FACE
        ToolGroupConfig(
            _name = R.string.face,
            _tools = listOf(
                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_face_height,
                    tooltipResId = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_height.tif"),
                    toolType = EditorToolTypes.SCULPT_FACE_HEIGHT
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_face_cheekbones,
                    tooltipResId = R.string.cheekbonies,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_cheekbones.tif"),
                    toolType = EditorToolTypes.SCULPT_FACE_CHEEKBONES
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_face_forehead,
                    tooltipResId = R.string.forehead,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_forehead.tif"),
                    toolType = EditorToolTypes.SCULPT_FACE_FOREHEAD
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_face_jaw_width,
                    tooltipResId = R.string.jaws_dimension,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_jaw_width.tif"),
                    toolType = EditorToolTypes.SCULPT_FACE_JAW_WIDTH
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_face_jaws_size,
                    tooltipResId = R.string.jaws_size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_jaws_size.tif"),
                    toolType = EditorToolTypes.SCULPT_FACE_JAW_SIZE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_face_chin,
                    tooltipResId = R.string.chin,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_chin.tif"),
                    toolType = EditorToolTypes.SCULPT_FACE_CHIN
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_face_slim,
                    tooltipResId = R.string.slim,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_slim.tif"),
                    toolType = EditorToolTypes.SCULPT_FACE_SLIM
                )
            )
        ),

        //TOOLS_ITEMS_NOSE
        ToolGroupConfig(
            _name = R.string.nose,
            _tools = listOf(
                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_nose_size,
                    tooltipResId = R.string.size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_size.tif"),
                    toolType = EditorToolTypes.SCULPT_NOSE_SIZE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_nose_width,
                    tooltipResId = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_width.tif"),
                    toolType = EditorToolTypes.SCULPT_NOSE_WIDTH
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_nose_tip,
                    tooltipResId = R.string.tip,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_tip.tif"),
                    toolType = EditorToolTypes.SCULPT_NOSE_TIP
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_nose_bridge,
                    tooltipResId = R.string.bridge,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_bridge.tif"),
                    toolType = EditorToolTypes.SCULPT_NOSE_BRIDGE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_nose_height,
                    tooltipResId = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_height.tif"),
                    toolType = EditorToolTypes.SCULPT_NOSE_HEIGHT
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_nose_lift,
                    tooltipResId = R.string.lift,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_lift.tif"),
                    toolType = EditorToolTypes.SCULPT_NOSE_LIFT
                )
            )
        ),

        //TOOLS_ITEMS_LIPS
        ToolGroupConfig(
            _name = R.string.lips,
            _tools = listOf(
                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_size,
                    tooltipResId = R.string.size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_size.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_SIZE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_width,
                    tooltipResId = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_width.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_WIDTH
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_height,
                    tooltipResId = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_height.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_HEIGHT
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_lift,
                    tooltipResId = R.string.lift_lips,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_lift.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_LIFT
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_bow,
                    tooltipResId = R.string.bow,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_bow.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_BOW
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_smile,
                    tooltipResId = R.string.smile,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_smile.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_SMILE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_contour,
                    tooltipResId = R.string.contour,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_contour.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_CONTOUR
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_corners,
                    tooltipResId = R.string.corners,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_corners.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_CORNERS
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_lips_symmetry,
                    tooltipResId = R.string.symmety,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_symmetry.tif"),
                    toolType = EditorToolTypes.SCULPT_LIPS_SYMMETRY
                )
            )
        ),

        //TOOLS_ITEMS_EYES
        ToolGroupConfig(
            _name = R.string.eyes,
            _tools = listOf(
                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyes_size,
                    tooltipResId = R.string.size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_size.tif"),
                    toolType = EditorToolTypes.SCULPT_EYES_SIZE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyes_shape,
                    tooltipResId = R.string.shape,
                    renderConfig = SculptRenderConfig.TwoOffsetMaps(),
                    toolType = EditorToolTypes.SCULPT_EYES_SHAPE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyes_lift,
                    tooltipResId = R.string.lift_eyes,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_lift.tif"),
                    toolType = EditorToolTypes.SCULPT_EYES_LIFT
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyes_width,
                    tooltipResId = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_width.tif"),
                    toolType = EditorToolTypes.SCULPT_EYES_WIDTH
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyes_height,
                    tooltipResId = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_height.tif"),
                    toolType = EditorToolTypes.SCULPT_EYES_HEIGHT
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyes_distance,
                    tooltipResId = R.string.distance,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_distance.tif"),
                    toolType = EditorToolTypes.SCULPT_EYES_DISTANCE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyes_iris,
                    tooltipResId = R.string.iris,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_iris.tif"),
                    toolType = EditorToolTypes.SCULPT_EYES_IRIS
                )
            )
        ),

        //TOOLS_ITEMS_BROWS
        ToolGroupConfig(
            _name = R.string.brows,
            _tools = listOf(
                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyebrows_lift,
                    tooltipResId = R.string.lift,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_lift.tif"),
                    toolType = EditorToolTypes.SCULPT_EYEBROWS_LIFT
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyebrows_width,
                    tooltipResId = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_width.tif"),
                    toolType = EditorToolTypes.SCULPT_EYEBROWS_WIDTH
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyebrows_shape,
                    tooltipResId = R.string.shape,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_shape.tif"),
                    toolType = EditorToolTypes.SCULPT_EYEBROWS_SHAPE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyebrows_distance,
                    tooltipResId = R.string.distance,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_distance.tif"),
                    toolType = EditorToolTypes.SCULPT_EYEBROWS_DISTANCE
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyebrows_thick,
                    tooltipResId = R.string.thickness,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_thick.tif"),
                    toolType = EditorToolTypes.SCULPT_EYEBROWS_THICK
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyebrows_tail,
                    tooltipResId = R.string.tail,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_tail.tif"),
                    toolType = EditorToolTypes.SCULPT_EYEBROWS_TAIL
                ),

                SculptToolConfig(
                    drawableId = R.drawable.ic_tool_eyebrows_head,
                    tooltipResId = R.string.head_brows,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_head.tif"),
                    toolType = EditorToolTypes.SCULPT_EYEBROWS_HEAD
                )
            )
        )
    )
}
