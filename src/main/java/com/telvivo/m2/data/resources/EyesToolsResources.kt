/*
 * Declares the eye tool catalogue as three ToolGroupConfig groups of EyesToolConfig entries and
 * exposes them through eyesToolsResources in a fixed order. Each entry pairs a string resource for
 * its label with a texture asset URI, a thumbnail asset URI, an optional originalFilter number and
 * an EditorToolTypes id; the original group's single entry leaves both asset strings empty
 * instead. The original group is built eagerly, while the natural and bright groups are built on
 * first read, which happens at the latest when eyesToolsResources itself is first read. Nothing
 * changes after construction; the file only supplies data.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.EyesToolConfig
import com.telvivo.m2.model.items.EyesToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The first read runs arrayOf, which evaluates all three group properties and so forces the two
 * lazy ones as well; later reads return that same Array instance. LazyThreadSafetyMode.NONE takes
 * no lock, so the first read must happen on one thread: two threads reading it at once for the
 * first time could each run the initializer and end up holding different arrays.
 */
val eyesToolsResources: Array<ToolGroupConfig<EyesToolConfig>> by lazy(LazyThreadSafetyMode.NONE) {
    // Position sets the index: 0 is the original group, 1 natural and 2 bright, so any code that
    // picks a group by index depends on this order.
    arrayOf(
        originalGroup,
        naturalGroup,
        brightGroup
    )
}

/**
 * Unlike the other two groups, this one is not lazy, so it is built when the file's properties
 * initialize. Its single entry passes EyesToolType.ORIGINAL by position and names no toolId, so it
 * takes the constructor default for that and for originalFilter.
 */
private val originalGroup = ToolGroupConfig(
    R.string.Original, listOf(
        EyesToolConfig(
            R.string.Original,
            "", "",
            EyesToolType.ORIGINAL
        )
    )
)

private val naturalGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Nine entries pass originalFilter, with no value repeated and every value between 2 and 11
    // (lavender 6, brown 11, duo 3, yellow 5, ocean 2, beer 8, bois 9, black 7, gasp 10); hazel
    // and storm pass none and take the EyesToolConfig default, as the original entry does.
    ToolGroupConfig(
        R.string.Natural_Eyes, listOf(
            EyesToolConfig(
                R.string.eyes_pack_natural_hazel,
                "file:///android_asset/eyes/Natural/hazel_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/hazel.webp",
                toolId = EditorToolTypes.EYES_NATURAL_HAZEL,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_lavender,
                "file:///android_asset/eyes/Natural/lavender_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/lavender.webp",
                originalFilter = 6,
                toolId = EditorToolTypes.EYES_NATURAL_LAVENDER,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_brown,
                "file:///android_asset/eyes/Natural/brown_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/brown.webp",
                originalFilter = 11,
                toolId = EditorToolTypes.EYES_NATURAL_BROWN,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_duo,
                "file:///android_asset/eyes/Natural/duo_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/duo.webp",
                originalFilter = 3,
                toolId = EditorToolTypes.EYES_NATURAL_DUO,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_yellow,
                "file:///android_asset/eyes/Natural/yellow_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/yellow.webp",
                originalFilter = 5,
                toolId = EditorToolTypes.EYES_NATURAL_YELLOW,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_ocean,
                "file:///android_asset/eyes/Natural/ocean_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/ocean.webp",
                originalFilter = 2,
                toolId = EditorToolTypes.EYES_NATURAL_OCEAN,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_beer,
                "file:///android_asset/eyes/Natural/beer_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/beer.webp",
                originalFilter = 8,
                toolId = EditorToolTypes.EYES_NATURAL_BEER,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_storm_2,
                "file:///android_asset/eyes/Natural/storm_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/storm_2.webp",
                toolId = EditorToolTypes.EYES_NATURAL_STORM,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_bois,
                "file:///android_asset/eyes/Natural/bois_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/bois.webp",
                originalFilter = 9,
                toolId = EditorToolTypes.EYES_NATURAL_BOIS,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_black,
                "file:///android_asset/eyes/Natural/black_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/black.webp",
                originalFilter = 7,
                toolId = EditorToolTypes.EYES_NATURAL_BLACK,
            ),
            EyesToolConfig(
                R.string.eyes_pack_natural_gasp_2,
                "file:///android_asset/eyes/Natural/gasp_2_texture.webp",
                "file:///android_asset/eyes/Natural/thumb/gasp_2.webp",
                originalFilter = 10,
                toolId = EditorToolTypes.EYES_NATURAL_GASP,
            ),
        )
    )
}

/**
 * Eleven entries, with textures under eyes/Bright and thumbnails in eyes/Bright/thumb, read lazily
 * under the same single-thread first-read rule. The husky entry's texture is husky_new_3.webp
 * rather than the name_texture.webp pattern the other entries follow, so its path cannot be
 * rebuilt from the colour name alone.
 */
private val brightGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Only grey, husky and lit set originalFilter, all three to 13, a value no natural entry uses;
    // the other eight take the constructor default. Entries are listed by named toolId, so
    // reordering them changes only their position in the list, not their ids.
    ToolGroupConfig(
        R.string.Bright, listOf(
            EyesToolConfig(
                R.string.eyes_pack_natural_grey,
                "file:///android_asset/eyes/Bright/grey_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/grey.webp",
                originalFilter = 13,
                toolId = EditorToolTypes.EYES_BRIGHT_GREY,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_blue,
                "file:///android_asset/eyes/Bright/blue_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/blue.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_BLUE,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_cosmos,
                "file:///android_asset/eyes/Bright/cosmos_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/cosmos.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_COSMOS,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_green,
                "file:///android_asset/eyes/Bright/green_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/green.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_GREEN,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_husky,
                "file:///android_asset/eyes/Bright/husky_new_3.webp",
                "file:///android_asset/eyes/Bright/thumb/husky.webp",
                originalFilter = 13,
                toolId = EditorToolTypes.EYES_BRIGHT_HUSKY,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_stars,
                "file:///android_asset/eyes/Bright/stars_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/stars.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_STARS,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_heat,
                "file:///android_asset/eyes/Bright/heat_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/heat.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_HEAT,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_lit,
                "file:///android_asset/eyes/Bright/lit_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/lit.webp",
                originalFilter = 13,
                toolId = EditorToolTypes.EYES_BRIGHT_LIT,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_violet,
                "file:///android_asset/eyes/Bright/violet_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/violet.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_VIOLET,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_crystal,
                "file:///android_asset/eyes/Bright/crystal_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/crystal.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_CRYSTAL,
            ),
            EyesToolConfig(
                R.string.eyes_pack_bright_pink,
                "file:///android_asset/eyes/Bright/pink_texture.webp",
                "file:///android_asset/eyes/Bright/thumb/pink.webp",
                toolId = EditorToolTypes.EYES_BRIGHT_PINK,
            ),
        )
    )
}
