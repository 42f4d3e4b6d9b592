/*
 * Builds, on first read, the catalog of face sculpt tools as five groups (face, nose, lips, eyes
 * and brows), each pairing a group title resource with an ordered list of tool entries. Every tool
 * entry ties together a drawable icon, a string label, a render configuration and an
 * EditorToolTypes identifier. All but one tool give their render configuration a single .tif path
 * under a sculpt/<Group>/ folder. The eyes shape tool alone uses TwoOffsetMaps with its default
 * arguments. Label resources such as height, size, width, lift, shape and distance repeat across
 * groups, so toolId, not the label, tells entries apart.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.SculptToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.rendering.model.config.SculptRenderConfig

/**
 * LazyThreadSafetyMode.NONE adds no locking, so the first read must not race with a read from
 * another thread; under such a race the lazy contract leaves the result undefined. After the first
 * read, every caller gets the same array instance. Because the value is an Array, any holder can
 * reassign a slot, and every later reader sees that change. Group sizes are face 7, nose 6, lips
 * 9, eyes 7 and brows 7, which makes 36 tools in total.
 */
val sculptToolsResources: Array<ToolGroupConfig<SculptToolConfig>> by lazy(LazyThreadSafetyMode.NONE) {
    // Group position in this array and tool position within each configs list follow the order
    // written here. Inserting or moving an entry shifts the index of every later one, so an index
    // stored elsewhere would then pick a different tool, while a toolId would not. For example,
    // lips symmetry is group 2, tool 8 (zero-based), and adding a lips tool before it makes it
    // tool 9. Each path's folder follows its group: Face, Nose, Lips, Eyes, Brows.
    arrayOf(
        //TOOLS_ITEMS_FACE
        ToolGroupConfig(
            nameRes = R.string.face,
            configs = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_face_height,
                    nameRes = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_height.tif"),
                    toolId = EditorToolTypes.SCULPT_FACE_HEIGHT
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_face_cheekbones,
                    nameRes = R.string.cheekbonies,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_cheekbones.tif"),
                    toolId = EditorToolTypes.SCULPT_FACE_CHEEKBONES
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_face_forehead,
                    nameRes = R.string.forehead,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_forehead.tif"),
                    toolId = EditorToolTypes.SCULPT_FACE_FOREHEAD
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_face_jaw_width,
                    nameRes = R.string.jaws_dimension,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_jaw_width.tif"),
                    toolId = EditorToolTypes.SCULPT_FACE_JAW_WIDTH
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_face_jaws_size,
                    nameRes = R.string.jaws_size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_jaws_size.tif"),
                    toolId = EditorToolTypes.SCULPT_FACE_JAW_SIZE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_face_chin,
                    nameRes = R.string.chin,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_chin.tif"),
                    toolId = EditorToolTypes.SCULPT_FACE_CHIN
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_face_slim,
                    nameRes = R.string.slim,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Face/face_slim.tif"),
                    toolId = EditorToolTypes.SCULPT_FACE_SLIM
                )
            )
        ),

        //TOOLS_ITEMS_NOSE
        ToolGroupConfig(
            nameRes = R.string.nose,
            configs = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_nose_size,
                    nameRes = R.string.size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_size.tif"),
                    toolId = EditorToolTypes.SCULPT_NOSE_SIZE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_nose_width,
                    nameRes = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_width.tif"),
                    toolId = EditorToolTypes.SCULPT_NOSE_WIDTH
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_nose_tip,
                    nameRes = R.string.tip,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_tip.tif"),
                    toolId = EditorToolTypes.SCULPT_NOSE_TIP
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_nose_bridge,
                    nameRes = R.string.bridge,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_bridge.tif"),
                    toolId = EditorToolTypes.SCULPT_NOSE_BRIDGE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_nose_height,
                    nameRes = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_height.tif"),
                    toolId = EditorToolTypes.SCULPT_NOSE_HEIGHT
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_nose_lift,
                    nameRes = R.string.lift,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Nose/nose_lift.tif"),
                    toolId = EditorToolTypes.SCULPT_NOSE_LIFT
                )
            )
        ),

        //TOOLS_ITEMS_LIPS
        ToolGroupConfig(
            nameRes = R.string.lips,
            configs = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_size,
                    nameRes = R.string.size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_size.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_SIZE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_width,
                    nameRes = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_width.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_WIDTH
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_height,
                    nameRes = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_height.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_HEIGHT
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_lift,
                    nameRes = R.string.lift_lips,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_lift.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_LIFT
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_bow,
                    nameRes = R.string.bow,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_bow.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_BOW
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_smile,
                    nameRes = R.string.smile,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_smile.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_SMILE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_contour,
                    nameRes = R.string.contour,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_contour.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_CONTOUR
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_corners,
                    nameRes = R.string.corners,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_corners.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_CORNERS
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_lips_symmetry,
                    nameRes = R.string.symmety,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Lips/lips_symmetry.tif"),
                    toolId = EditorToolTypes.SCULPT_LIPS_SYMMETRY
                )
            )
        ),

        //TOOLS_ITEMS_EYES
        ToolGroupConfig(
            nameRes = R.string.eyes,
            configs = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyes_size,
                    nameRes = R.string.size,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_size.tif"),
                    toolId = EditorToolTypes.SCULPT_EYES_SIZE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyes_shape,
                    nameRes = R.string.shape,
                    renderConfig = SculptRenderConfig.TwoOffsetMaps(),
                    toolId = EditorToolTypes.SCULPT_EYES_SHAPE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyes_lift,
                    nameRes = R.string.lift_eyes,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_lift.tif"),
                    toolId = EditorToolTypes.SCULPT_EYES_LIFT
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyes_width,
                    nameRes = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_width.tif"),
                    toolId = EditorToolTypes.SCULPT_EYES_WIDTH
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyes_height,
                    nameRes = R.string.height,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_height.tif"),
                    toolId = EditorToolTypes.SCULPT_EYES_HEIGHT
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyes_distance,
                    nameRes = R.string.distance,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_distance.tif"),
                    toolId = EditorToolTypes.SCULPT_EYES_DISTANCE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyes_iris,
                    nameRes = R.string.iris,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Eyes/eyes_iris.tif"),
                    toolId = EditorToolTypes.SCULPT_EYES_IRIS
                )
            )
        ),

        //TOOLS_ITEMS_BROWS
        ToolGroupConfig(
            nameRes = R.string.brows,
            configs = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyebrows_lift,
                    nameRes = R.string.lift,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_lift.tif"),
                    toolId = EditorToolTypes.SCULPT_EYEBROWS_LIFT
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyebrows_width,
                    nameRes = R.string.width,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_width.tif"),
                    toolId = EditorToolTypes.SCULPT_EYEBROWS_WIDTH
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyebrows_shape,
                    nameRes = R.string.shape,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_shape.tif"),
                    toolId = EditorToolTypes.SCULPT_EYEBROWS_SHAPE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyebrows_distance,
                    nameRes = R.string.distance,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_distance.tif"),
                    toolId = EditorToolTypes.SCULPT_EYEBROWS_DISTANCE
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyebrows_thick,
                    nameRes = R.string.thickness,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_thick.tif"),
                    toolId = EditorToolTypes.SCULPT_EYEBROWS_THICK
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyebrows_tail,
                    nameRes = R.string.tail,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_tail.tif"),
                    toolId = EditorToolTypes.SCULPT_EYEBROWS_TAIL
                ),

                SculptToolConfig(
                    iconRes = R.drawable.ic_tool_eyebrows_head,
                    nameRes = R.string.head_brows,
                    renderConfig = SculptRenderConfig.OneOffsetMap("sculpt/Brows/brows_head.tif"),
                    toolId = EditorToolTypes.SCULPT_EYEBROWS_HEAD
                )
            )
        )
    )
}
