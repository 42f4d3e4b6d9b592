/*
 * Builds the fixed catalog of eye-color presets, grouped by EyesToolType, that callers read
 * through eyesToolsResources. Each group is a ToolGroupConfig that pairs a string-resource title
 * with an ordered list of EyesToolConfig entries. Each entry carries a title, a texture path, a
 * thumbnail path, an integer blendApplyValue and an EditorToolTypes tag. The ORIGINAL group is
 * built eagerly along with the file's other top-level state. The NATURAL and BRIGHT groups, and
 * the map itself, are lazy, so their lists are allocated only when the map is first read.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.EyesToolConfig
import com.telvivo.m2.model.items.EyesToolType
import com.telvivo.m2.model.items.ToolGroupConfig

/**
 * LazyThreadSafetyMode.NONE takes no lock, so the first read must not race across threads, or the
 * block may run more than once with undefined results. Keeping this lazy also matters for
 * ordering. Top-level properties initialize in the order written, so an eager map here would read
 * originalGroup before its initializer had run.
 */
val eyesToolsResources: Map<EyesToolType, ToolGroupConfig<EyesToolConfig>> by lazy(LazyThreadSafetyMode.NONE) {
    // mapOf keeps insertion order, so iterating keys or values yields ORIGINAL, NATURAL, BRIGHT.
    // Building the map evaluates all three group references, which forces both lazy groups on the
    // first read. A repeated key would silently keep only the last group given for it.
    mapOf(
        EyesToolType.ORIGINAL to originalGroup,
        EyesToolType.NATURAL to naturalGroup,
        EyesToolType.BRIGHT to brightGroup,
    )
}

/**
 * This group holds a single entry, and among all the entries in this file it is the only one whose
 * tooltype is null. Its entry title reuses the same string resource as the group title. Unlike the
 * other two groups it is not lazy, so it is created as soon as this file's top-level properties
 * are initialized.
 */
private val originalGroup: ToolGroupConfig<EyesToolConfig> = ToolGroupConfig(
    title = R.string.eyes_original,
    tools = listOf(
        EyesToolConfig(
            title = R.string.eyes_original,
            texturePath = "",
            thumbnailPath = "",
            blendApplyValue = 0,
            tooltype = null
        )
    )
)

/**
 * Holds eleven entries, kept in the order written, and each EditorToolTypes value appears once.
 * Asset names under eyes/Natural mostly follow a name_texture.webp file with a matching thumb/
 * entry, but not uniformly. The storm thumbnail is storm_2.webp and the gasp texture is
 * gasp_2_texture.webp, so paths must be copied exactly rather than derived from the title.
 */
private val naturalGroup by lazy(LazyThreadSafetyMode.NONE) {
    // The blendApplyValue integers in this group run from 0 to 11 and do not follow list order.
    // Hazel and storm share the value 0, so blendApplyValue cannot serve as a unique key for an
    // entry.
    ToolGroupConfig(
        title = R.string.eyes_natural_category,
        tools = listOf(
            EyesToolConfig(
                title = R.string.eyes_hazel,
                texturePath = "eyes/Natural/hazel_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/hazel.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_NATURAL_HAZEL
            ),
            EyesToolConfig(
                title = R.string.eyes_lavender,
                texturePath = "eyes/Natural/lavender_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/lavender.webp",
                blendApplyValue = 6,
                tooltype = EditorToolTypes.EYES_NATURAL_LAVENDER
            ),
            EyesToolConfig(
                title = R.string.eyes_brown,
                texturePath = "eyes/Natural/brown_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/brown.webp",
                blendApplyValue = 11,
                tooltype = EditorToolTypes.EYES_NATURAL_BROWN
            ),
            EyesToolConfig(
                title = R.string.eyes_dauo,
                texturePath = "eyes/Natural/duo_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/duo.webp",
                blendApplyValue = 3,
                tooltype = EditorToolTypes.EYES_NATURAL_DUO
            ),
            EyesToolConfig(
                title = R.string.eyes_yellow,
                texturePath = "eyes/Natural/yellow_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/yellow.webp",
                blendApplyValue = 5,
                tooltype = EditorToolTypes.EYES_NATURAL_YELLOW
            ),
            EyesToolConfig(
                title = R.string.eyes_ocean,
                texturePath = "eyes/Natural/ocean_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/ocean.webp",
                blendApplyValue = 2,
                tooltype = EditorToolTypes.EYES_NATURAL_OCEAN
            ),
            EyesToolConfig(
                title = R.string.eyes_beer,
                texturePath = "eyes/Natural/beer_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/beer.webp",
                blendApplyValue = 8,
                tooltype = EditorToolTypes.EYES_NATURAL_BEER
            ),
            EyesToolConfig(
                title = R.string.eyes_storm,
                texturePath = "eyes/Natural/storm_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/storm_2.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_NATURAL_STORM
            ),
            EyesToolConfig(
                title = R.string.eyes_bois,
                texturePath = "eyes/Natural/bois_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/bois.webp",
                blendApplyValue = 9,
                tooltype = EditorToolTypes.EYES_NATURAL_BOIS
            ),
            EyesToolConfig(
                title = R.string.eyes_black,
                texturePath = "eyes/Natural/black_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/black.webp",
                blendApplyValue = 7,
                tooltype = EditorToolTypes.EYES_NATURAL_BLACK
            ),
            EyesToolConfig(
                title = R.string.eyes_gasp,
                texturePath = "eyes/Natural/gasp_2_texture.webp",
                thumbnailPath = "eyes/Natural/thumb/gasp_2.webp",
                blendApplyValue = 10,
                tooltype = EditorToolTypes.EYES_NATURAL_GASP
            )
        )
    )
}

/**
 * Uses the same lock-free lazy pattern as naturalGroup, with the same rule about the first read.
 * It holds eleven entries whose tooltypes all come from the EYES_BRIGHT_ constants.
 */
private val brightGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Every blendApplyValue here is either 13 (grey, husky, lit) or 0 (the other eight entries),
    // so values repeat in this group too. The husky texture is husky_new_3.webp rather than the
    // usual name_texture.webp form, which is another reason to keep every path literal.
    ToolGroupConfig(
        title = R.string.eyes_bright_category,
        tools = listOf(
            EyesToolConfig(
                title = R.string.eyes_grey,
                texturePath = "eyes/Bright/grey_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/grey.webp",
                blendApplyValue = 13,
                tooltype = EditorToolTypes.EYES_BRIGHT_GREY
            ),
            EyesToolConfig(
                title = R.string.eyes_blue,
                texturePath = "eyes/Bright/blue_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/blue.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_BLUE
            ),
            EyesToolConfig(
                title = R.string.eyes_cosmos,
                texturePath = "eyes/Bright/cosmos_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/cosmos.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_COSMOS
            ),
            EyesToolConfig(
                title = R.string.eyes_green,
                texturePath = "eyes/Bright/green_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/green.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_GREEN
            ),
            EyesToolConfig(
                title = R.string.eyes_husky,
                texturePath = "eyes/Bright/husky_new_3.webp",
                thumbnailPath = "eyes/Bright/thumb/husky.webp",
                blendApplyValue = 13,
                tooltype = EditorToolTypes.EYES_BRIGHT_HUSKY
            ),
            EyesToolConfig(
                title = R.string.eyes_stars,
                texturePath = "eyes/Bright/stars_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/stars.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_STARS
            ),
            EyesToolConfig(
                title = R.string.eyes_heat,
                texturePath = "eyes/Bright/heat_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/heat.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_HEAT
            ),
            EyesToolConfig(
                title = R.string.eyes_lit,
                texturePath = "eyes/Bright/lit_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/lit.webp",
                blendApplyValue = 13,
                tooltype = EditorToolTypes.EYES_BRIGHT_LIT
            ),
            EyesToolConfig(
                title = R.string.eyes_violet,
                texturePath = "eyes/Bright/violet_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/violet.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_VIOLET
            ),
            EyesToolConfig(
                title = R.string.eyes_crystal,
                texturePath = "eyes/Bright/crystal_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/crystal.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_CRYSTAL
            ),
            EyesToolConfig(
                title = R.string.eyes_pink,
                texturePath = "eyes/Bright/pink_texture.webp",
                thumbnailPath = "eyes/Bright/thumb/pink.webp",
                blendApplyValue = 0,
                tooltype = EditorToolTypes.EYES_BRIGHT_PINK
            )
        )
    )
}
