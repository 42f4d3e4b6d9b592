/*
 * Declares the filter packs as ToolGroupConfig values, each pairing a pack title string resource
 * with a list of FilterToolConfig entries. filterToolsResources exposes the full array that
 * AllFilterGroups returns, while each pack also has its own top-level property. Some packs list
 * their entries inline here, and others are built by calling a group class. Every property except
 * originalFilterGroup is lazy, so nothing is built before its first read and the properties can be
 * read in any order.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.FilterToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Kotlin lazy defaults to synchronized mode, so threads that read this at the same moment still
 * cause a single call to createFilterToolsResources, and every later read returns that same array.
 */
val filterToolsResources by lazy { createFilterToolsResources() }

/** Every pack of AllFilterGroups; each holds filter configs. */
@Suppress("UNCHECKED_CAST")
internal fun createFilterToolsResources() = AllFilterGroups() as Array<ToolGroupConfig<FilterToolConfig>>

/**
 * This is the only group here built eagerly, so it exists as soon as the file's top-level
 * properties are initialized. Its single entry is the reverse of the pack entries below. It sets
 * FilterToolType.ORIGINAL and leaves the EditorToolTypes argument null, while pack entries leave
 * the type null and set an EditorToolTypes constant. Its last argument is 120, where theirs is 60.
 */
val originalFilterGroup = ToolGroupConfig(
    R.string.Original,
    listOf(
        FilterToolConfig(
            R.string.original,
            "",
            FilterToolType.ORIGINAL,
            null,
            120
        )
    )
)

/**
 * Groups built by separate group objects follow the same pattern: each runs once, on
 * the first read of its value.
 */
val superSoftGroup by lazy { SuperSoftGroup() }

/**
 * The SpringGroup constructor runs only when something first reads springGroup, not when this file
 * loads.
 */
val springGroup by lazy { SpringGroup() }

val proGroup by lazy { ProGroup() }

val selfieGroup by lazy { SelfieGroup() }

val softSkinGroup by lazy { SoftSkinGroup() }

/**
 * As with the other constructor-backed packs, whatever UniversalGroup builds is cached after the
 * first read.
 */
val universalGroup by lazy { UniversalGroup() }

/**
 * Inline pack with three Cinema entries, C1 to C3. In each entry the same code appears in the
 * string resource name, the asset file name and the EditorToolTypes constant. Adding a filter
 * means keeping all three in step.
 */
val cinemaGroup by lazy {
    ToolGroupConfig(
        R.string.filters_pack_Cinema,
        listOf(
            FilterToolConfig(
                R.string.filter_Cinema_C1,
                "file:///android_asset/filters/Cinema/C1.dat",
                null,
                EditorToolTypes.FILTERS_CINEMA_C1,
                60
            ),
            FilterToolConfig(
                R.string.filter_Cinema_C2,
                "file:///android_asset/filters/Cinema/C2.dat",
                null,
                EditorToolTypes.FILTERS_CINEMA_C2,
                60
            ),
            FilterToolConfig(
                R.string.filter_Cinema_C3,
                "file:///android_asset/filters/Cinema/C3.dat",
                null,
                EditorToolTypes.FILTERS_CINEMA_C3,
                60
            )
        )
    )
}

/**
 * LightGroup is built through its own class, like superSoftGroup, rather than listed inline.
 */
val lightGroup by lazy { LightGroup() }

/**
 * Three entries, B1 to B3, following the same code pattern as the Cinema pack, for example
 * filter_Bright_B2, Bright/B2.dat and FILTERS_BRIGHT_B2.
 */
val brightFilterGroup by lazy {
    ToolGroupConfig(
        R.string.filters_pack_Bright,
        listOf(
            FilterToolConfig(
                R.string.filter_Bright_B1,
                "file:///android_asset/filters/Bright/B1.dat",
                null,
                EditorToolTypes.FILTERS_BRIGHT_B1,
                60
            ),
            FilterToolConfig(
                R.string.filter_Bright_B2,
                "file:///android_asset/filters/Bright/B2.dat",
                null,
                EditorToolTypes.FILTERS_BRIGHT_B2,
                60
            ),
            FilterToolConfig(
                R.string.filter_Bright_B3,
                "file:///android_asset/filters/Bright/B3.dat",
                null,
                EditorToolTypes.FILTERS_BRIGHT_B3,
                60
            )
        )
    )
}

val minimalGroup by lazy { MinimalGroup() }

/**
 * Six entries, BW1 to BW6. The folder and string resources spell the pack BWClassic, but the
 * EditorToolTypes constants spell it B_W_CLASSIC, so a search for one spelling misses the other.
 */
val bwClassicGroup by lazy {
    ToolGroupConfig(
        R.string.filters_pack_BWClassic,
        listOf(
            FilterToolConfig(
                R.string.filter_BWClassic_BW1,
                "file:///android_asset/filters/BWClassic/BW1.dat",
                null,
                EditorToolTypes.FILTERS_B_W_CLASSIC_BW1,
                60
            ),
            FilterToolConfig(
                R.string.filter_BWClassic_BW2,
                "file:///android_asset/filters/BWClassic/BW2.dat",
                null,
                EditorToolTypes.FILTERS_B_W_CLASSIC_BW2,
                60
            ),
            FilterToolConfig(
                R.string.filter_BWClassic_BW3,
                "file:///android_asset/filters/BWClassic/BW3.dat",
                null,
                EditorToolTypes.FILTERS_B_W_CLASSIC_BW3,
                60
            ),
            FilterToolConfig(
                R.string.filter_BWClassic_BW4,
                "file:///android_asset/filters/BWClassic/BW4.dat",
                null,
                EditorToolTypes.FILTERS_B_W_CLASSIC_BW4,
                60
            ),
            FilterToolConfig(
                R.string.filter_BWClassic_BW5,
                "file:///android_asset/filters/BWClassic/BW5.dat",
                null,
                EditorToolTypes.FILTERS_B_W_CLASSIC_BW5,
                60
            ),
            FilterToolConfig(
                R.string.filter_BWClassic_BW6,
                "file:///android_asset/filters/BWClassic/BW6.dat",
                null,
                EditorToolTypes.FILTERS_B_W_CLASSIC_BW6,
                60
            )
        )
    )
}

/**
 * Cool entries use the code prefix CL, as in Cool/CL1.dat and FILTERS_COOL_CL1, which keeps them
 * apart from Cinema's C1 to C3.
 */
val coolGroup by lazy {
    ToolGroupConfig(
        R.string.filters_pack_Cool,
        listOf(
            FilterToolConfig(
                R.string.filter_Cool_CL1,
                "file:///android_asset/filters/Cool/CL1.dat",
                null,
                EditorToolTypes.FILTERS_COOL_CL1,
                60
            ),
            FilterToolConfig(
                R.string.filter_Cool_CL2,
                "file:///android_asset/filters/Cool/CL2.dat",
                null,
                EditorToolTypes.FILTERS_COOL_CL2,
                60
            ),
            FilterToolConfig(
                R.string.filter_Cool_CL3,
                "file:///android_asset/filters/Cool/CL3.dat",
                null,
                EditorToolTypes.FILTERS_COOL_CL3,
                60
            )
        )
    )
}

/**
 * DeepGroup, MoodGroup, FilmGroup, LucidGroup and PoshGroup below are all read through lazy
 * properties, each built by its own class on first access.
 */
val deepGroup by lazy { DeepGroup() }

val moodGroup by lazy { MoodGroup() }

val filmGroup by lazy { FilmGroup() }

val lucidGroup by lazy { LucidGroup() }

val poshGroup by lazy { PoshGroup() }

/**
 * The largest inline pack, with twelve entries numbered BF2 through BF13. Each entry's path,
 * string resource and FILTERS_BEAUTY_FACE_ constant carry the same BF number.
 */
val beautyFaceGroup by lazy {
    // Every entry in this pack passes null for the FilterToolType and 60 as its last argument,
    // matching the other inline packs.
    ToolGroupConfig(
        R.string.filters_pack_BeautyFace,
        listOf(
            FilterToolConfig(
                R.string.filter_BeautyFace_BF2,
                "file:///android_asset/filters/BeautyFace/BF2.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF2,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF3,
                "file:///android_asset/filters/BeautyFace/BF3.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF3,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF4,
                "file:///android_asset/filters/BeautyFace/BF4.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF4,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF5,
                "file:///android_asset/filters/BeautyFace/BF5.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF5,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF6,
                "file:///android_asset/filters/BeautyFace/BF6.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF6,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF7,
                "file:///android_asset/filters/BeautyFace/BF7.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF7,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF8,
                "file:///android_asset/filters/BeautyFace/BF8.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF8,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF9,
                "file:///android_asset/filters/BeautyFace/BF9.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF9,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF10,
                "file:///android_asset/filters/BeautyFace/BF10.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF10,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF11,
                "file:///android_asset/filters/BeautyFace/BF11.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF11,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF12,
                "file:///android_asset/filters/BeautyFace/BF12.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF12,
                60
            ),
            FilterToolConfig(
                R.string.filter_BeautyFace_BF13,
                "file:///android_asset/filters/BeautyFace/BF13.dat",
                null,
                EditorToolTypes.FILTERS_BEAUTY_FACE_BF13,
                60
            )
        )
    )
}

/**
 * CoolPortraitGroup and the packs after it follow the constructor pattern, so their entries are
 * not visible in this file.
 */
val coolPortraitGroup by lazy { CoolPortraitGroup() }

val retroGroup by lazy { RetroGroup() }

val skinShadesGroup by lazy { SkinShadesGroup() }

/**
 * The KodacGroup constructor is not called until kodacGroup is first read.
 */
val kodacGroup by lazy { KodacGroup() }

val fujiGroup by lazy { FujiGroup() }

/**
 * Declaring a new pack property here does not by itself change filterToolsResources, which takes
 * its array from AllFilterGroups.
 */
val newModernGroup by lazy { NewModernGroup() }
