/*
 * Groups the sculpt tools into four titled sections: face, eyes, nose and lips. Each section is a
 * ToolGroupConfig holding an ordered list of SculptToolConfig entries. Every entry links an icon
 * and a short title string to one editor tool type. The outer array holds the groups and each
 * inner list holds that group's tools, so a consumer walks two levels to reach a tool. Several
 * titles, such as Width and Size, repeat across groups, so only the tool type tells those entries
 * apart.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.SculptToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlin.LazyThreadSafetyMode

/**
 * LazyThreadSafetyMode.NONE skips locking, so the first access must come from one thread.
 * Concurrent first reads are not guarded and could each run the initializer. After that, reads
 * return the same array without any synchronization cost.
 */
val sculptToolsResources by lazy(LazyThreadSafetyMode.NONE) {
    // The groups hold 4, 4, 3 and 2 tools, which gives thirteen sculpt tools in total. No explicit
    // type is declared, so the array's element type is inferred from these ToolGroupConfig
    // constructor calls.
    arrayOf(
        ToolGroupConfig(
            title = R.string.Face,
            items = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_face_width,
                    title = R.string.Width,
                    toolType = EditorToolTypes.SCULPT_FACE_WIDTH
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_face_jaw,
                    title = R.string.Jaw,
                    toolType = EditorToolTypes.SCULPT_FACE_JAW
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_face_chin,
                    title = R.string.Chin,
                    toolType = EditorToolTypes.SCULPT_FACE_CHIN
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_face_slim,
                    title = R.string.Slim,
                    toolType = EditorToolTypes.SCULPT_FACE_SLIM
                )
            )
        ),
        ToolGroupConfig(
            title = R.string.Eyes,
            items = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_eye_size,
                    title = R.string.Size,
                    toolType = EditorToolTypes.SCULPT_EYES_SIZE
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_eye_width,
                    title = R.string.Width,
                    toolType = EditorToolTypes.SCULPT_EYES_WIDTH
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_eye_height,
                    title = R.string.Height,
                    toolType = EditorToolTypes.SCULPT_EYES_HEIGHT
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_eye_distance,
                    title = R.string.Distance,
                    toolType = EditorToolTypes.SCULPT_EYES_DISTANCE
                )
            )
        ),
        ToolGroupConfig(
            title = R.string.Nose,
            items = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_nose_size,
                    title = R.string.Size,
                    toolType = EditorToolTypes.SCULPT_NOSE_SIZE
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_nose_width,
                    title = R.string.Width,
                    toolType = EditorToolTypes.SCULPT_NOSE_WIDTH
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_nose_tip,
                    title = R.string.Tip,
                    toolType = EditorToolTypes.SCULPT_NOSE_TIP
                )
            )
        ),
        ToolGroupConfig(
            title = R.string.Lips,
            items = listOf(
                SculptToolConfig(
                    iconRes = R.drawable.ic_lips_size,
                    title = R.string.Size,
                    toolType = EditorToolTypes.SCULPT_LIPS_SIZE
                ),
                SculptToolConfig(
                    iconRes = R.drawable.ic_lips_width,
                    title = R.string.Width,
                    toolType = EditorToolTypes.SCULPT_LIPS_WIDTH
                )
            )
        )
    )
}
