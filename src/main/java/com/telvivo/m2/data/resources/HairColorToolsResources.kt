package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.ExtraColorData
import com.telvivo.m2.model.items.HairColorToolConfig
import com.telvivo.m2.model.items.HairColorToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Built eagerly, unlike the lazy groups, so it can be read without going
 * through the array. Its one entry has an empty path. It is the only entry
 * that sets type; every other entry takes the constructor default.
 */
private val originalGroup = ToolGroupConfig(
    R.string.Original, listOf(
        HairColorToolConfig(
            R.string.Original,
            path = "",
            type = HairColorToolType.ORIGINAL
        )
    )
)

/**
 * The array's order is the order of the groups: index 0 is originalGroup, then natural, blonde,
 * brunette, red, gradient and exotic. This differs from the order the groups are declared in this
 * file. Code that finds a group by index depends on that order, so place a new group on purpose.
 * The lazy caches one mutable array, so writing an element changes it for every later reader.
 */
val hairColorToolsResources: Array<ToolGroupConfig<HairColorToolConfig>> by lazy(LazyThreadSafetyMode.NONE) {
    // The groups can be named here even though they are declared further down the file. Only their
    // delegate objects must exist at this point, and those are created when the file's properties
    // are initialized, before this initializer first runs.
    arrayOf(
        originalGroup,
        naturalGroup,
        blondeGroup,
        brunetteGroup,
        redGroup,
        gradientGroup,
        exoticGroup
    )
}

/**
 * Every blonde entry passes originalFilter = 2 explicitly. A new blonde shade added without it gets
 * the constructor default instead.
 */
private val blondeGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Six shades, each a single .dat in the capitalized Blond folder with no extraPaths, so each
    // config carries only its one asset.
    ToolGroupConfig(R.string.hair_pack_blonde, listOf(
        HairColorToolConfig(
            R.string.hair_color_blond_blond,
            "file:///android_asset/hair/Blond/HairColor_Blond_Blond.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BLOND_BLOND
        ),
        HairColorToolConfig(
            R.string.hair_color_blond_dirty,
            "file:///android_asset/hair/Blond/HairColor_Blond_Dirty.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BLOND_DIRTY
        ),
        HairColorToolConfig(
            R.string.hair_color_blond_honey,
            "file:///android_asset/hair/Blond/HairColor_Blond_Honey.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BLOND_HONEY
        ),
        HairColorToolConfig(
            R.string.hair_color_blond_light,
            "file:///android_asset/hair/Blond/HairColor_Blond_Light.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BLOND_LIGHT
        ),
        HairColorToolConfig(
            R.string.hair_color_blond_platinum,
            "file:///android_asset/hair/Blond/HairColor_Blond_Platinum.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BLOND_PLATINUM
        ),
        HairColorToolConfig(
            R.string.hair_color_blond_strawberry,
            "file:///android_asset/hair/Blond/HairColor_Blond_Strawberry.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BLOND_STRAWBERRY
        ),
    ))
}

/**
 * Five entries, none setting originalFilter or extraPaths, so every brunette shade takes the
 * HairColorToolConfig defaults for both. The grey and silver files from the same brunette folder
 * are listed in naturalGroup, not here.
 */
private val brunetteGroup by lazy(LazyThreadSafetyMode.NONE) {
    // The folder is spelled lowercase brunette here, while the blonde group uses Blond, and each
    // URI names an asset file exactly. A path must follow the file's actual name even where it
    // differs from the toolId, as the BrunetteFormBlond file does beside
    // HAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND. Copy a path from a neighboring entry rather than
    // retyping it.
    ToolGroupConfig(R.string.hair_pack_brunette, listOf(
        HairColorToolConfig(
            R.string.hair_pack_brunette_black,
            "file:///android_asset/hair/brunette/HairColor_Brunette_Black.dat",
            toolId = EditorToolTypes.HAIR_COLOR_BRUNETTE_BLACK
        ),
        HairColorToolConfig(
            R.string.hair_pack_brunette_brunette,
            "file:///android_asset/hair/brunette/HairColor_Brunette_Brunette.dat",
            toolId = EditorToolTypes.HAIR_COLOR_BRUNETTE_BRUNETTE
        ),
        HairColorToolConfig(
            R.string.hair_pack_brunette_chestnut,
            "file:///android_asset/hair/brunette/HairColor_Brunette_Chestnut.dat",
            toolId = EditorToolTypes.HAIR_COLOR_BRUNETTE_CHESTNUT
        ),
        HairColorToolConfig(
            R.string.hair_pack_brunette_darker,
            "file:///android_asset/hair/brunette/HairColor_Brunette_Darker.dat",
            toolId = EditorToolTypes.HAIR_COLOR_BRUNETTE_DARKER
        ),
        HairColorToolConfig(
            R.string.hair_pack_brunette_brunette_from_blond,
            "file:///android_asset/hair/brunette/HairColor_Brunette_BrunetteFormBlond.dat",
            toolId = EditorToolTypes.HAIR_COLOR_BRUNETTE_BRUNETTE_FROM_BLOND
        ),
    ))
}

/**
 * Eight entries. Only the first two, rainbow and yellow, keep their files in per-shade subfolders,
 * list extra PNGs and pass an explicit originalFilter, 7 and 8. The other six sit directly in the
 * exotic folder and take the constructor defaults.
 */
private val exoticGroup by lazy(LazyThreadSafetyMode.NONE) {
    // The toxic red entry points at a Natur-prefixed file inside the exotic folder, so asset names
    // do not always match their group. Across this file, the ExtraColorData flag is false on every
    // .png extra and true on every .dat extra; the rainbow entry, for example, lists two PNG
    // textures, both flagged false.
    ToolGroupConfig(R.string.hair_pack_exotic, listOf(
        HairColorToolConfig(
            R.string.hair_pack_exotic_rainbow,
            "file:///android_asset/hair/exotic/Rainbow/HairColor_Psychedelic_Rainbow.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/exotic/Rainbow/HairColor_Psychedelic_Rainbow_Texture_01.png", false),
                ExtraColorData("file:///android_asset/hair/exotic/Rainbow/HairColor_Psychedelic_Rainbow_Texture_02.png", false)
            ),
            originalFilter = 7,
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_RAINBOW
        ),
        HairColorToolConfig(
            R.string.hair_pack_exotic_yellow,
            "file:///android_asset/hair/exotic/Yellow/HairColor_Brights_Yellow.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/exotic/Yellow/HairColor_Brights_Yellow.png", false)
            ),
            originalFilter = 8,
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_YELLOW
        ),
        HairColorToolConfig(
            R.string.hair_pack_exotic_green,
            "file:///android_asset/hair/exotic/HairColor_Brights_Green.dat",
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_GREEN
        ),
        HairColorToolConfig(
            R.string.hair_pack_exotic_indigo,
            "file:///android_asset/hair/exotic/HairColor_Brights_Indigo.dat",
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_INDIGO
        ),
        HairColorToolConfig(
            R.string.hair_pack_exotic_pink,
            "file:///android_asset/hair/exotic/HairColor_Brights_Pink.dat",
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_PINK
        ),
        HairColorToolConfig(
            R.string.hair_pack_exotic_teal,
            "file:///android_asset/hair/exotic/HairColor_Brights_Teal.dat",
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_TEAL
        ),
        HairColorToolConfig(
            R.string.hair_pack_exotic_violet,
            "file:///android_asset/hair/exotic/HairColor_Brights_Violet.dat",
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_VIOLET
        ),
        HairColorToolConfig(
            R.string.hair_pack_exotic_toxic_red,
            "file:///android_asset/hair/exotic/HairColor_Natur_ToxicRed.dat",
            toolId = EditorToolTypes.HAIR_COLOR_EXOTIC_TOXIC_RED
        ),
    ))
}

/**
 * Eleven entries. Nine of them keep a .dat and one .png extra in their own subfolder. Lilac lies
 * directly in the gradient folder with no extras and the default originalFilter. Legit has three
 * extras. originalFilter varies by shade (Bill 3, RedBlack 5, GreyOmbre 9, Tail 4, Legit 6, and so
 * on), so a new gradient should not copy a neighbor's value as is.
 */
private val gradientGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Tail is the only entry in the catalog that sets extraGamma; every other entry takes the
    // constructor default. Legit's main path is its Cube01 .dat file. Its extras are one .png
    // flagged false, then the Cube02 and Cube03 .dat files flagged true, so extras are not limited
    // to image textures.
    ToolGroupConfig(R.string.hair_pack_gradient, listOf(
        HairColorToolConfig(
            R.string.hair_pack_gradient_bill,
            "file:///android_asset/hair/gradient/Bill/HairColor_Psychedelic_Bill.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/Bill/HairColor_Psychedelic_Bill.png", false)
            ),
            originalFilter = 3,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_BILL
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_red_black,
            "file:///android_asset/hair/gradient/RedBlack/HairColor_Psychedelic_RedBlack.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/RedBlack/HairColor_Psychedelic_RedBlack.png", false)
            ),
            originalFilter = 5,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_RED_BLACK
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_grey_ombre,
            "file:///android_asset/hair/gradient/GreyOmbre/HairColor_Pastels_GreyOmbre.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/GreyOmbre/HairColor_Pastels_GreyOmbre.png", false)
            ),
            originalFilter = 9,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_GREY_OMBRE
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_tail,
            "file:///android_asset/hair/gradient/Tail/HairColor_Pastels_Tail.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/Tail/HairColor_Pastels_Tail.png", false)
            ),
            originalFilter = 4,
            extraGamma = 1.0196112f,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_TAIL
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_wig,
            "file:///android_asset/hair/gradient/Wig/HairColor_Pastels_Wig.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/Wig/HairColor_Pastels_Wig.png", false)
            ),
            originalFilter = 3,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_WIG
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_nordic,
            "file:///android_asset/hair/gradient/Nordic/HairColor_Pastels_Nordic.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/Nordic/HairColor_Pastels_Nordic.png", false)
            ),
            originalFilter = 4,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_NORDIC
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_pardon,
            "file:///android_asset/hair/gradient/Pardon/HairColor_Pastels_Pardon.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/Pardon/HairColor_Pastels_Pardon.png", false)
            ),
            originalFilter = 4,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_PARDON
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_red_roots,
            "file:///android_asset/hair/gradient/RedRoots/HairColor_Pastels_RedRoots.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/RedRoots/HairColor_Pastels_RedRoots.png", false)
            ),
            originalFilter = 3,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_RED_ROOTS
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_fairy,
            "file:///android_asset/hair/gradient/Fairy/HairColor_Pastels_Fairy.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/Fairy/HairColor_Pastels_Fairy.png", false)
            ),
            originalFilter = 3,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_FAIRY
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_lilac,
            "file:///android_asset/hair/gradient/HairColor_Pastels_Lilac.dat",
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_LILAC
        ),
        HairColorToolConfig(
            R.string.hair_pack_gradient_legit,
            "file:///android_asset/hair/gradient/Legit/HairColor_Psychedelic_Legit_Cube01.dat",
            extraPaths = listOf(
                ExtraColorData("file:///android_asset/hair/gradient/Legit/HairColor_Psychedelic_Legit.png", false),
                ExtraColorData("file:///android_asset/hair/gradient/Legit/HairColor_Psychedelic_Legit_Cube02.dat", true),
                ExtraColorData("file:///android_asset/hair/gradient/Legit/HairColor_Psychedelic_Legit_Cube03.dat", true)
            ),
            originalFilter = 6,
            toolId = EditorToolTypes.HAIR_COLOR_GRADIENT_LEGIT
        ),
    ))
}

/**
 * Seven entries: the first two keep the default originalFilter and the last five pass 2, the same
 * value every blonde shade uses. Five of the paths point into the Naturar folder, spelled that way
 * in each of them.
 */
private val naturalGroup by lazy(LazyThreadSafetyMode.NONE) {
    // The last two entries, grey and silver, load files from the brunette folder and use
    // hair_pack_brunette_ strings and HAIR_COLOR_BRUNETTE_ toolIds, yet belong to this group. Each
    // config carries its own ids and path, so moving one between lists changes only which group
    // holds it.
    ToolGroupConfig(R.string.hair_pack_natural, listOf(
        HairColorToolConfig(
            R.string.hair_pack_natural_light_brown,
            "file:///android_asset/hair/Naturar/HairColor_Natur_LightBrown.dat",
            toolId = EditorToolTypes.HAIR_COLOR_NATURAL_LIGHT_BROWN
        ),
        HairColorToolConfig(
            R.string.hair_pack_natural_mid,
            "file:///android_asset/hair/Naturar/HairColor_Natur_Mid.dat",
            toolId = EditorToolTypes.HAIR_COLOR_NATURAL_MID
        ),
        HairColorToolConfig(
            R.string.hair_pack_natural_sunset,
            "file:///android_asset/hair/Naturar/HairColor_Natur_Sunset.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_NATURAL_SUNSET
        ),
        HairColorToolConfig(
            R.string.hair_pack_natural_warm_blond,
            "file:///android_asset/hair/Naturar/HairColor_Natur_WarmBlond.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_NATURAL_WARM_BLONDE
        ),
        HairColorToolConfig(
            R.string.hair_pack_natural_spring_blond,
            "file:///android_asset/hair/Naturar/HairColor_Natur_SpringBlond.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_NATURAL_SPRING_BLOND
        ),
        HairColorToolConfig(
            R.string.hair_pack_brunette_grey,
            "file:///android_asset/hair/brunette/HairColor_Brunette_Grey.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BRUNETTE_GRAY
        ),
        HairColorToolConfig(
            R.string.hair_pack_brunette_silver,
            "file:///android_asset/hair/brunette/HairColor_Brunette_Silver.dat",
            originalFilter = 2,
            toolId = EditorToolTypes.HAIR_COLOR_BRUNETTE_SILVER
        ),
    ))
}

/**
 * Six entries, all from the lowercase red folder, each with the default originalFilter and no
 * extraPaths.
 */
private val redGroup by lazy(LazyThreadSafetyMode.NONE) {
    // The asset names use a HairColor_Redhead_ prefix, while the string resources use
    // hair_pack_red_ and the toolIds HAIR_COLOR_RED_. Search the assets by the file prefix, not
    // the group name. Entries appear within the group in the order they are listed here.
    ToolGroupConfig(R.string.hair_pack_red, listOf(
        HairColorToolConfig(
            R.string.hair_pack_red_blondish,
            "file:///android_asset/hair/red/HairColor_Redhead_Blondish.dat",
            toolId = EditorToolTypes.HAIR_COLOR_RED_BLONDISH
        ),
        HairColorToolConfig(
            R.string.hair_pack_red_classic,
            "file:///android_asset/hair/red/HairColor_Redhead_Classic.dat",
            toolId = EditorToolTypes.HAIR_COLOR_RED_CLASSIC
        ),
        HairColorToolConfig(
            R.string.hair_pack_red_just_red,
            "file:///android_asset/hair/red/HairColor_Redhead_JustRed.dat",
            toolId = EditorToolTypes.HAIR_COLOR_RED_JUST_RED
        ),
        HairColorToolConfig(
            R.string.hair_pack_red_light,
            "file:///android_asset/hair/red/HairColor_Redhead_Light.dat",
            toolId = EditorToolTypes.HAIR_COLOR_RED_LIGHT
        ),
        HairColorToolConfig(
            R.string.hair_pack_red_red,
            "file:///android_asset/hair/red/HairColor_Redhead_Red.dat",
            toolId = EditorToolTypes.HAIR_COLOR_RED_RED
        ),
        HairColorToolConfig(
            R.string.hair_pack_red_redhead,
            "file:///android_asset/hair/red/HairColor_Redhead_Redhead.dat",
            toolId = EditorToolTypes.HAIR_COLOR_RED_REDHEAD
        ),
    ))
}
