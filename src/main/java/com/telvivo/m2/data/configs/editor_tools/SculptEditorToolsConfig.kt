/*
 * Defines the sculpt editor's tools as five ToolConfig groups of ValueEditorTool entries, built
 * lazily, and an eager set of premium types. The groups are FACE_FOREHEAD with 1 tool, LIPS with
 * 9, NOSE with 6, EYES with 7 and EYEBROWS with 7, 30 in all. The premium set names all 30. No
 * entry passes defaultValue, so each one relies on the ValueEditorTool constructor's default. The
 * set lists the groups in a different order from the list, so the two must be compared by content,
 * not by position.
 */
package com.telvivo.m2.data.configs.editor_tools

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * All 30 entries pass icon_forhead as their second drawable, so that argument never tells one
 * sculpt tool from another; only the type and the third drawable differ. The third drawable is
 * chosen entry by entry, and its name does not always follow the type: SCULPT_NOSE_TIP uses
 * dorsum_icon, for example, and SCULPT_NOSE_HEIGHT uses ala_icon. Pairings therefore cannot be
 * worked out from names. The list is built once, on first read, and then shared.
 */
val sculptEditorToolsConfig by lazy {
    // LIPS and EYEBROWS are also group types in the makeup config, so the same ToolGroupTypes
    // value appears in two lists. A group type alone therefore does not say which editor's list it
    // came from. Groups keep their written order, forehead first and eyebrows last, and the tools
    // inside each group keep theirs. The last ToolConfig ends with a trailing comma, which is
    // legal and lets a new group be appended on the next line.
    listOf(
        ToolConfig(
            groupType = ToolGroupTypes.FACE_FOREHEAD,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.SCULPT_FACE_FOREHEAD, R.drawable.icon_forhead, R.drawable.forhead_icon),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.LIPS,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_SIZE, R.drawable.icon_forhead, R.drawable.lips_size_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_WIDTH, R.drawable.icon_forhead, R.drawable.lips_width_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_HEIGHT, R.drawable.icon_forhead, R.drawable.lips_height_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_BOW, R.drawable.icon_forhead, R.drawable.lips_bow_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_CONTOUR, R.drawable.icon_forhead, R.drawable.lips_contour_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_CORNERS, R.drawable.icon_forhead, R.drawable.lips_corners_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_SYMMETRY, R.drawable.icon_forhead, R.drawable.lips_symmetry_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_SMILE, R.drawable.icon_forhead, R.drawable.lips_smile_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_LIPS_LIFT, R.drawable.icon_forhead, R.drawable.lips_lift_icon),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.NOSE,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.SCULPT_NOSE_SIZE, R.drawable.icon_forhead, R.drawable.nose_size_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_NOSE_WIDTH, R.drawable.icon_forhead, R.drawable.nose_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_NOSE_TIP, R.drawable.icon_forhead, R.drawable.dorsum_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_NOSE_BRIDGE, R.drawable.icon_forhead, R.drawable.bridge_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_NOSE_HEIGHT, R.drawable.icon_forhead, R.drawable.ala_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_NOSE_LIFT, R.drawable.icon_forhead, R.drawable.lift_icon),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.EYES,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.SCULPT_EYES_SIZE, R.drawable.icon_forhead, R.drawable.eyes_size_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYES_WIDTH, R.drawable.icon_forhead, R.drawable.eye_horisontal_size_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYES_HEIGHT, R.drawable.icon_forhead, R.drawable.eyes_vertical_size_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYES_SHAPE, R.drawable.icon_forhead, R.drawable.eyes_shape_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYES_DISTANCE, R.drawable.icon_forhead, R.drawable.eyes_distance_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYES_LIFT, R.drawable.icon_forhead, R.drawable.eye_lift_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYES_IRIS, R.drawable.icon_forhead, R.drawable.iris_icon),
            )
        ),
        ToolConfig(
            groupType = ToolGroupTypes.EYEBROWS,
            tools = listOf(
                ValueEditorTool(EditorToolTypes.SCULPT_EYEBROWS_LIFT, R.drawable.icon_forhead, R.drawable.eyebrows_lift_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYEBROWS_WIDTH, R.drawable.icon_forhead, R.drawable.eyebrows_width_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYEBROWS_SHAPE, R.drawable.icon_forhead, R.drawable.eyebrows_shape_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYEBROWS_DISTANCE, R.drawable.icon_forhead, R.drawable.eyebrows_distance_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYEBROWS_THICK, R.drawable.icon_forhead, R.drawable.eyebrows_thick_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYEBROWS_TAIL, R.drawable.icon_forhead, R.drawable.eyebrows_tail_icon),
                ValueEditorTool(EditorToolTypes.SCULPT_EYEBROWS_HEAD, R.drawable.icon_forhead, R.drawable.eyebrows_head_icon),
            )
        ),
    )
}

/**
 * Holds all 30 sculpt types. Within the eyes entries, DISTANCE comes before SHAPE here, while the
 * list has SHAPE first, so the set's order does not follow the list's. setOf silently drops
 * repeats, so a duplicate here does not change the size or raise an error.
 */
val sculptEditorPremiumTools = setOf(
    EditorToolTypes.SCULPT_FACE_FOREHEAD,
    EditorToolTypes.SCULPT_EYES_SIZE,
    EditorToolTypes.SCULPT_EYES_WIDTH,
    EditorToolTypes.SCULPT_EYES_HEIGHT,
    EditorToolTypes.SCULPT_EYES_DISTANCE,
    EditorToolTypes.SCULPT_EYES_SHAPE,
    EditorToolTypes.SCULPT_EYES_LIFT,
    EditorToolTypes.SCULPT_EYES_IRIS,
    EditorToolTypes.SCULPT_NOSE_SIZE,
    EditorToolTypes.SCULPT_NOSE_WIDTH,
    EditorToolTypes.SCULPT_NOSE_TIP,
    EditorToolTypes.SCULPT_NOSE_BRIDGE,
    EditorToolTypes.SCULPT_NOSE_HEIGHT,
    EditorToolTypes.SCULPT_NOSE_LIFT,
    EditorToolTypes.SCULPT_LIPS_SIZE,
    EditorToolTypes.SCULPT_LIPS_WIDTH,
    EditorToolTypes.SCULPT_LIPS_HEIGHT,
    EditorToolTypes.SCULPT_LIPS_BOW,
    EditorToolTypes.SCULPT_LIPS_CONTOUR,
    EditorToolTypes.SCULPT_LIPS_CORNERS,
    EditorToolTypes.SCULPT_LIPS_SYMMETRY,
    EditorToolTypes.SCULPT_LIPS_SMILE,
    EditorToolTypes.SCULPT_LIPS_LIFT,
    EditorToolTypes.SCULPT_EYEBROWS_LIFT,
    EditorToolTypes.SCULPT_EYEBROWS_WIDTH,
    EditorToolTypes.SCULPT_EYEBROWS_SHAPE,
    EditorToolTypes.SCULPT_EYEBROWS_DISTANCE,
    EditorToolTypes.SCULPT_EYEBROWS_THICK,
    EditorToolTypes.SCULPT_EYEBROWS_TAIL,
    EditorToolTypes.SCULPT_EYEBROWS_HEAD,
)
