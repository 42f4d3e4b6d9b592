/*
 * Builds the editor's tool catalogues as plain data. Three private builders group filter presets
 * into ToolGroupConfig lists, each preset pairing a title string resource with an asset path, an
 * EditorToolTypes value and the number 12. Three public functions, shapeTools, sculptTools and
 * skinTools, turn tool types and their value ranges into EditorTool.MutableTool items tagged with
 * their category. Every call constructs new objects, so no state is shared between calls and no
 * call order is required.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig

/**
 * Returns the twelve Retro presets R1 to R12, each built from its own string resource, its own
 * asset path under filters/Retro and its own EditorToolTypes value; the trailing 12 is the same
 * for every entry.
 */
private fun toolGroupRetro(): ToolGroupConfig<FilterToolConfig> {
    // The group and its list are built fresh on each call. The tools list keeps the order written
    // here, so R1 comes first and R12 last.
    return ToolGroupConfig(
        titleRes = R.string.filters_retro,
        tools = listOf(
            FilterToolConfig(
                R.string.filters_retro_r1,
                "filters/Retro/R1.dat",
                EditorToolTypes.FILTERS_RETRO_R1,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r2,
                "filters/Retro/R2.dat",
                EditorToolTypes.FILTERS_RETRO_R2,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r3,
                "filters/Retro/R3.dat",
                EditorToolTypes.FILTERS_RETRO_R3,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r4,
                "filters/Retro/R4.dat",
                EditorToolTypes.FILTERS_RETRO_R4,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r5,
                "filters/Retro/R5.dat",
                EditorToolTypes.FILTERS_RETRO_R5,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r6,
                "filters/Retro/R6.dat",
                EditorToolTypes.FILTERS_RETRO_R6,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r7,
                "filters/Retro/R7.dat",
                EditorToolTypes.FILTERS_RETRO_R7,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r8,
                "filters/Retro/R8.dat",
                EditorToolTypes.FILTERS_RETRO_R8,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r9,
                "filters/Retro/R9.dat",
                EditorToolTypes.FILTERS_RETRO_R9,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r10,
                "filters/Retro/R10.dat",
                EditorToolTypes.FILTERS_RETRO_R10,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r11,
                "filters/Retro/R11.dat",
                EditorToolTypes.FILTERS_RETRO_R11,
                12
            ),

            FilterToolConfig(
                R.string.filters_retro_r12,
                "filters/Retro/R12.dat",
                EditorToolTypes.FILTERS_RETRO_R12,
                12
            )
        )
    )
}

/**
 * Returns the seven Kodak presets K1 to K7. Their asset paths use the folder name filters/Kodac
 * exactly as written, so any asset lookup must match that spelling rather than the Kodak used in
 * the resource and type names.
 */
private fun toolGroupKodak(): ToolGroupConfig<FilterToolConfig> {
    // Each entry keeps the same positional argument order as the Retro group: title resource,
    // asset path, tool type, then 12.
    return ToolGroupConfig(
        titleRes = R.string.filters_kodak,
        tools = listOf(
            FilterToolConfig(
                R.string.filters_kodak_k1,
                "filters/Kodac/K1.dat",
                EditorToolTypes.FILTERS_KODAK_K1,
                12
            ),
            FilterToolConfig(
                R.string.filters_kodak_k2,
                "filters/Kodac/K2.dat",
                EditorToolTypes.FILTERS_KODAK_K2,
                12
            ),
            FilterToolConfig(
                R.string.filters_kodak_k3,
                "filters/Kodac/K3.dat",
                EditorToolTypes.FILTERS_KODAK_K3,
                12
            ),
            FilterToolConfig(
                R.string.filters_kodak_k4,
                "filters/Kodac/K4.dat",
                EditorToolTypes.FILTERS_KODAK_K4,
                12
            ),
            FilterToolConfig(
                R.string.filters_kodak_k5,
                "filters/Kodac/K5.dat",
                EditorToolTypes.FILTERS_KODAK_K5,
                12
            ),
            FilterToolConfig(
                R.string.filters_kodak_k6,
                "filters/Kodac/K6.dat",
                EditorToolTypes.FILTERS_KODAK_K6,
                12
            ),
            FilterToolConfig(
                R.string.filters_kodak_k7,
                "filters/Kodac/K7.dat",
                EditorToolTypes.FILTERS_KODAK_K7,
                12
            )
        )
    )
}

/**
 * Returns the ten Skin Shades presets. Their title resources use ss numbering while their tool
 * types use SH numbering, so the two name sets line up by number rather than by name.
 */
private fun toolGroupSkinShades(): ToolGroupConfig<FilterToolConfig> {
    // The asset paths are taken from the strings below exactly as written under
    // filters/SkinShades; each tool is tied to whichever file its entry names.
    return ToolGroupConfig(
        titleRes = R.string.filters_skin_shades,
        tools = listOf(
            FilterToolConfig(
                R.string.filters_skin_shades_ss1,
                "filters/SkinShades/SS1.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH1,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss2,
                "filters/SkinShades/SS3.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH2,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss3,
                "filters/SkinShades/SS3.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH3,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss4,
                "filters/SkinShades/SS4.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH4,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss5,
                "filters/SkinShades/SS5.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH5,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss6,
                "filters/SkinShades/SS6.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH6,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss7,
                "filters/SkinShades/SS7.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH7,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss8,
                "filters/SkinShades/SS8.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH8,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss9,
                "filters/SkinShades/SS9.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH9,
                12
            ),
            FilterToolConfig(
                R.string.filters_skin_shades_ss10,
                "filters/SkinShades/SS10.dat",
                EditorToolTypes.FILTERS_SKIN_SHADES_SH10,
                12
            )
        )
    )
}

/**
 * Shape Tools
 * */
fun shapeTools(): List<EditorTool.MutableTool> {
    // A key-to-config map keeps each shape type next to its range. mapOf keeps insertion order
    // when iterated, so the mapped list follows the order written here. A duplicated key would
    // keep only its last config, so the list would lose one tool. Most ranges run from -100 to 100
    // and start at 0, the middle of the range. LEGS, BULK, SLIM and GLUTES run from 0 to 100, so
    // their start of 0 is the minimum. HEAD runs from -50 to 50, so a change of 50 already reaches
    // its limit. Each entry is destructured into toolType and toolConfig and wrapped in a
    // MutableTool with category SHAPE.
    return mapOf(
        EditorToolTypes.SHAPE_WAIST to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_BELLY to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_CHEST to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_HIPS to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_LEGS to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_SHOULDERS to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_ARMS to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_BULK to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_CALVES to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_ANKLES to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_HEAD to EditorToolConfig(
            minValue = -50, maxValue = 50, startValue = 0
        ),

        EditorToolTypes.SHAPE_NECK to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_SLIM to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SHAPE_GLUTES to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),
    ).map { (toolType, toolConfig) ->
        EditorTool.MutableTool(
            categoryType = EditorCategoryTypes.SHAPE,
            toolType = toolType,
            toolConfig = toolConfig
        )
    }
}

/**
 * Sculpt Tools
 * */
fun sculptTools(): List<EditorTool.MutableTool> {
    // Builds all 36 sculpt tools: seven face, seven eyes, six nose, nine lips and seven eyebrows.
    // They share one range, so a plain list of types is enough here, unlike the map in shapeTools.
    // Each tool gets its own new EditorToolConfig from -100 to 100 with start 0, so changing one
    // tool's config object does not touch another's. The extra positional 0 after toolConfig is
    // passed the same way to every sculpt tool. The shape and skin builders do not pass it. A
    // duplicated type here would not be merged and would show up as two tools.
    return listOf(
        EditorToolTypes.SCULPT_FACE_JAW_WIDTH,
        EditorToolTypes.SCULPT_FACE_JAW_SIZE,
        EditorToolTypes.SCULPT_FACE_CHIN,
        EditorToolTypes.SCULPT_FACE_SLIM,
        EditorToolTypes.SCULPT_FACE_HEIGHT,
        EditorToolTypes.SCULPT_FACE_CHEEKBONES,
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
    ).map { toolType ->
        EditorTool.MutableTool(
            categoryType = EditorCategoryTypes.SCULPT,
            toolType = toolType,
            toolConfig = EditorToolConfig(
                minValue = -100,
                maxValue = 100,
                startValue = 0
            ),
            0
        )
    }
}

/**
 * Skin Tools
 * */
fun skinTools(): List<EditorTool.MutableTool> {
    // Builds the nine skin tools tagged with category SKIN, using the same map-then-map pattern as
    // shapeTools, so the output order is the order written here. TAN and UNDERTONE are the only
    // signed ranges, from -100 to 100 with start 0 in the middle. The other seven run from 0 to
    // 100 and start at their minimum, so for them a value of 0 is the lowest the range allows.
    return mapOf(
        EditorToolTypes.SKIN_SMOOTH to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_ANTI_REDNESS to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_SOFT_LIGHT to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_TAN to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_UNDERTONE to EditorToolConfig(
            minValue = -100, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_EVEN_TONE to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_SATURATION to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_MATTE to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),

        EditorToolTypes.SKIN_EVEN_SKIN to EditorToolConfig(
            minValue = 0, maxValue = 100, startValue = 0
        ),
    ).map { (toolType, toolConfig) ->
        EditorTool.MutableTool(
            categoryType = EditorCategoryTypes.SKIN,
            toolType = toolType,
            toolConfig = toolConfig
        )
    }
}
