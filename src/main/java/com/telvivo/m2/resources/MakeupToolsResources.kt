/*
 * Builds the app's makeup catalogue as eight lazily created groups, each a ToolGroupConfig holding
 * a title string resource and an ordered list of MakeupToolConfig entries. Every entry is written
 * as a name resource, a list of asset paths, a thumbnail path, a MakeupToolType and, for lips and
 * eyeliner only, an EditorToolTypes id. The private factory at the end turns each path list into
 * exactly one MakeupRenderConfig, picked by tool type and then by how many paths were given.
 * Reading makeupToolsResources forces all eight group delegates in its own order, so one read
 * builds the whole catalogue.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderConfig

/**
 * Top-level catalogue read by the rest of the app. LazyThreadSafetyMode.NONE means the delegate
 * takes no lock: the first read builds the array and later reads return that same instance. Two
 * threads reading it for the first time at the same moment can each run the initializer, and each
 * group delegate can be built twice the same way. Keep first access on one thread, or switch the
 * mode if that can't be kept.
 */
val makeupToolsResources by lazy(LazyThreadSafetyMode.NONE) {
    // Array positions follow this argument order, not the order the groups are declared below.
    // Index 0 is foundation, 2 is lips, 5 is eyelashes and 6 is eyeshadow, even though eyeshadow
    // is declared before eyelashes. Code that indexes into the array depends on this order, so
    // adding or reordering groups shifts every later index. Evaluating these arguments reads each
    // group's lazy delegate in turn, so every entry of every group is created here.
    arrayOf(
        foundationGroup, contourGroup, lipsGroup, blushGroup,
        eyebrowsGroup, eyelashesGroup, eyeshadowGroup, eyelinerGroup
    )
}


/**
 * Foundation shades go through the FOUNDATION/LIPS branch of the factory at the end of the file.
 * Each shade lists one colour .dat, so paths.getOrNull(1) yields null and the render config holds
 * no texture. For example, Ivory becomes LipsData("makeup/foundation/Ivory_Foundation_color.dat",
 * null). Without a toolId these entries all get EditorToolTypes.UNDEFINED, so that id does not
 * tell one shade from another. The group is built on its first read, either directly or through
 * makeupToolsResources.
 */
val foundationGroup by lazy(LazyThreadSafetyMode.NONE) {
    // ToolGroupConfig takes the group title first and the shade list second, and the list keeps
    // the order written here. R has no import, so it resolves from this file's own package,
    // com.telvivo.m2.resources. None of the foundation entries passes an EditorToolTypes value.
    ToolGroupConfig(
        R.string.makeup_foundation_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_foundation_ivory,
                listOf("makeup/foundation/Ivory_Foundation_color.dat"),
                "makeup/foundation/thumb/Ivory_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_soft_beige,
                listOf("makeup/foundation/Soft_Beige_Foundation_color.dat"),
                "makeup/foundation/thumb/Soft_Beige_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_fair,
                listOf("makeup/foundation/Fair_Foundation_color.dat"),
                "makeup/foundation/thumb/Fair_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_fawn,
                listOf("makeup/foundation/Fawn_Foundation_color.dat"),
                "makeup/foundation/thumb/Fawn_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_olive,
                listOf("makeup/foundation/Olive_Foundation_color.dat"),
                "makeup/foundation/thumb/Olive_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_sand,
                listOf("makeup/foundation/Sand_Foundation_color.dat"),
                "makeup/foundation/thumb/Sand_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_ivory_shade,
                listOf("makeup/foundation/Ivory_Shade_Foundation_color.dat"),
                "makeup/foundation/thumb/Ivory_Shade_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_soft_shade,
                listOf("makeup/foundation/Soft_Shade_Foundation_color.dat"),
                "makeup/foundation/thumb/Soft_Shade_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_sand_shade,
                listOf("makeup/foundation/Sand_Shade_Foundation_color.dat"),
                "makeup/foundation/thumb/Sand_Shade_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_buff,
                listOf("makeup/foundation/Buff_Foundation_color.dat"),
                "makeup/foundation/thumb/Buff_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_caramel,
                listOf("makeup/foundation/Caramel_Foundation_color.dat"),
                "makeup/foundation/thumb/Caramel_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_sun,
                listOf("makeup/foundation/Sun_Foundation_color.dat"),
                "makeup/foundation/thumb/Sun_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_bronzed,
                listOf("makeup/foundation/Bronzed_Foundation_color.dat"),
                "makeup/foundation/thumb/Bronzed_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_mahogany,
                listOf("makeup/foundation/Mahogany_Foundation_color.dat"),
                "makeup/foundation/thumb/Mahogany_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_ruby,
                listOf("makeup/foundation/Ruby_Foundation_color.dat"),
                "makeup/foundation/thumb/Ruby_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_stout,
                listOf("makeup/foundation/Stout_Foundation_color.dat"),
                "makeup/foundation/thumb/Stout_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_bark,
                listOf("makeup/foundation/Bark_Foundation_color.dat"),
                "makeup/foundation/thumb/Bark_Foundation.webp",
                MakeupToolType.FOUNDATION,
            ),
            MakeupToolConfig(
                R.string.makeup_foundation_espresso,
                listOf("makeup/foundation/Espresso_Foundation_color.dat"),
                "makeup/foundation/thumb/Espresso_Foundation.webp",
                MakeupToolType.FOUNDATION,
            )
        )
    )
}

/**
 * Built once on first read and cached by the unlocked lazy delegate. Reading this value on its own
 * does not build the other groups. Only reading makeupToolsResources pulls in all eight.
 */
val contourGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Each contour entry lists its mask .webp first and its colour .dat second. With two paths and
    // a type other than FOUNDATION or LIPS, the factory picks MaskWithColor(paths[0], paths[1]),
    // so swapping the two strings would pass the colour file in the mask slot. Thumbnail names are
    // not derived from the asset names. For instance, the soft shadow entry shows
    // "Sun_Shadow.webp" and the strong one "Dense_Shadow.webp", so each thumbnail path has to be
    // checked on its own when assets are renamed.
    ToolGroupConfig(
        R.string.makeup_contour_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_contour_soft_shadow,
                listOf("makeup/contour/Soft_Shadow_mask.webp", "makeup/contour/Soft_Shadow_color.dat"),
                "makeup/contour/thumb/Sun_Shadow.webp",
                MakeupToolType.CONTOUR,
            ),
            MakeupToolConfig(
                R.string.makeup_contour_tan_shadow,
                listOf("makeup/contour/Tan_Shadow_mask.webp", "makeup/contour/Tan_Shadow_color.dat"),
                "makeup/contour/thumb/Tan_Shadow.webp",
                MakeupToolType.CONTOUR,
            ),
            MakeupToolConfig(
                R.string.makeup_contour_strong_shadow,
                listOf("makeup/contour/Strong_Shadow_mask.webp", "makeup/contour/Strong_Shadow_color.dat"),
                "makeup/contour/thumb/Dense_Shadow.webp",
                MakeupToolType.CONTOUR,
            )
        )
    )
}

/**
 * Lips is the one group besides eyeliner whose entries carry an explicit EditorToolTypes id. Code
 * elsewhere can tell the lip shades apart by that id, while shades in groups without ids share
 * UNDEFINED. Like the others, it is created on first read with no locking.
 */
val lipsGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Every lip entry lists its colour .dat first, and some add a texture .webp second. The
    // factory maps these to LipsData(color, texture), with the texture taken through getOrNull(1).
    // Teddy gives LipsData("makeup/Lips/Lips_Teddy_color.dat", null), while Honey Rose gives
    // LipsData(".../Lips_Honey_Rose_color.dat", ".../Lips_Honey_Rose_texture.webp"). Listing the
    // texture first would put it in the colour slot. The folder is spelled "Lips" with a capital L
    // here and in every path below, unlike the lowercase foundation and contour folders, so copy
    // the case exactly as written.
    ToolGroupConfig(
        R.string.makeup_lips_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_lips_watermelon,
                listOf("makeup/Lips/Lips_Watermelon_color.dat"),
                "makeup/Lips/thumb/Lipstick_Pink_watermelone.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_WATERMELON
            ),
            MakeupToolConfig(
                R.string.makeup_lips_teddy,
                listOf("makeup/Lips/Lips_Teddy_color.dat"),
                "makeup/Lips/thumb/Lipstick_teddy.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_TEDDY
            ),
            MakeupToolConfig(
                R.string.makeup_lips_honey_rose,
                listOf("makeup/Lips/Lips_Honey_Rose_color.dat", "makeup/Lips/Lips_Honey_Rose_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Honey_rose.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_HONEY_ROSE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_greige,
                listOf("makeup/Lips/Lips_Greige_color.dat"),
                "makeup/Lips/thumb/Lipstick_Greige.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_GREIGE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_plum,
                listOf("makeup/Lips/Lips_Plum_color.dat"),
                "makeup/Lips/thumb/Lipstick_Plum_nude.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_PLUM
            ),
            MakeupToolConfig(
                R.string.makeup_lips_punch,
                listOf("makeup/Lips/Lips_Punch_color.dat"),
                "makeup/Lips/thumb/Lipstick_Punch.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_PUNCH
            ),
            MakeupToolConfig(
                R.string.makeup_lips_medium_nude,
                listOf("makeup/Lips/Lips_Medium_Nude_color.dat"),
                "makeup/Lips/thumb/Lipstick_Medium_nude.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_NUDE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_bingo,
                listOf("makeup/Lips/Lips_Bingo_color.dat"),
                "makeup/Lips/thumb/Lipstick_bingo.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_BINGO
            ),
            MakeupToolConfig(
                R.string.makeup_lips_pale_pink,
                listOf("makeup/Lips/Lips_Pale_Pink_color.dat"),
                "makeup/Lips/thumb/Lipstick_Pale_pink.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_PALE_PINK
            ),
            MakeupToolConfig(
                R.string.makeup_lips_candied,
                listOf("makeup/Lips/Lips_Candied_color.dat", "makeup/Lips/Lips_Candied_texture.webp"),
                "makeup/Lips/thumb/Lipstick_candied.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_CANDIED
            ),
            MakeupToolConfig(
                R.string.makeup_lips_rose_nude,
                listOf("makeup/Lips/Lips_Rose_Nude_color.dat", "makeup/Lips/Lips_Rose_Nude_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Rose_nude.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_ROSE_NUDE
            ),
            MakeupToolConfig(
                R.string.Tan,
                listOf("makeup/Lips/Lips_Tan_color.dat", "makeup/Lips/Lips_Tan_texture.webp"),
                "makeup/Lips/thumb/Lipstick_tan.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_TAN
            ),
            MakeupToolConfig(
                R.string.makeup_lips_beige,
                listOf("makeup/Lips/Lips_Beige_color.dat", "makeup/Lips/Lips_Beige_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Beige.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_BEIGE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_clay,
                listOf("makeup/Lips/Lips_Clay_color.dat"),
                "makeup/Lips/thumb/Lipstick_Clay.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_CLAY
            ),
            MakeupToolConfig(
                R.string.makeup_lips_pale_nude,
                listOf("makeup/Lips/Lips_Pale_Nude_color.dat", "makeup/Lips/Lips_Pale_Nude_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Pale_nude.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_PALE_NUDE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_bare,
                listOf("makeup/Lips/Lips_Bare_color.dat"),
                "makeup/Lips/thumb/Lipstick_Bare.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_BARE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_blush,
                listOf("makeup/Lips/Lips_Blush_color.dat", "makeup/Lips/Lips_Blush_texture.webp"),
                "makeup/Lips/thumb/Lipstick_blush.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_BLUSH
            ),
            MakeupToolConfig(
                R.string.makeup_lips_euphoria,
                listOf("makeup/Lips/Lips_Euphoria_color.dat", "makeup/Lips/Lips_Euphoria_texture.webp"),
                "makeup/Lips/thumb/Lipstick_euphoria.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_EUPHORIA
            ),
            MakeupToolConfig(
                R.string.makeup_lips_cranberry,
                listOf("makeup/Lips/Lips_Cranberry_color.dat", "makeup/Lips/Lips_Cranberry_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Cranberry_demimatt.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_CRANBERRY
            ),
            MakeupToolConfig(
                R.string.makeup_lips_alarm,
                listOf("makeup/Lips/Lips_Alarm_color.dat"),
                "makeup/Lips/thumb/Lipstick_alarm.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_ALARM
            ),
            MakeupToolConfig(
                R.string.makeup_lips_red_matt,
                listOf("makeup/Lips/Lips_Red_Matt_color.dat"),
                "makeup/Lips/thumb/Lipstick_Red_matt.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_RED_MATT
            ),
            MakeupToolConfig(
                R.string.makeup_lips_red_gloss,
                listOf("makeup/Lips/Lips_Red_Gloss_color.dat", "makeup/Lips/Lips_Red_Gloss_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Red_gloss.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_RED_GLOSS
            ),
            MakeupToolConfig(
                R.string.makeup_lips_dark_red,
                listOf("makeup/Lips/Lips_Red_Dark_color.dat"),
                "makeup/Lips/thumb/Lipstick_Red_dark_matt.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_DARK_RED
            ),
            MakeupToolConfig(
                R.string.makeup_lips_americano,
                listOf("makeup/Lips/Lips_Americano_color.dat"),
                "makeup/Lips/thumb/Lipstick_americano.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_AMERICANO
            ),
            MakeupToolConfig(
                R.string.makeup_lips_glossy,
                listOf("makeup/Lips/Lips_Glossy_color.dat", "makeup/Lips/Lips_Glossy_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Dark_glossy.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_GLOSSY
            ),
            MakeupToolConfig(
                R.string.makeup_lips_orange_satin,
                listOf("makeup/Lips/Lips_Orange_Satin_color.dat", "makeup/Lips/Lips_Orange_Satin_texture.webp"),
                "makeup/Lips/thumb/Lipstick_Orange_satin.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_ORANGE_SATIN
            ),
            MakeupToolConfig(
                R.string.makeup_lips_tangerine,
                listOf("makeup/Lips/Lips_Tangerine_color.dat"),
                "makeup/Lips/thumb/Lipstick_tangerine.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_TANGERINE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_alien,
                listOf("makeup/Lips/Lips_Alien_color.dat"),
                "makeup/Lips/thumb/Lipstick_alien.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_ALIEN
            ),
            MakeupToolConfig(
                R.string.makeup_lips_petal,
                listOf("makeup/Lips/Lips_Petal_color.dat"),
                "makeup/Lips/thumb/Lipstick_petal.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_PETAL
            ),
            MakeupToolConfig(
                R.string.makeup_lips_plastic,
                listOf("makeup/Lips/Lips_Plastic_color.dat", "makeup/Lips/Lips_Plastic_texture.webp"),
                "makeup/Lips/thumb/Lipstick_plastic.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_PLASTIC
            ),
            MakeupToolConfig(
                R.string.makeup_lips_crush,
                listOf("makeup/Lips/Lips_Crush_color.dat", "makeup/Lips/Lips_Crush_texture.webp"),
                "makeup/Lips/thumb/Lipstick_crush.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_CRUSH
            ),
            MakeupToolConfig(
                R.string.makeup_lips_pumpkin,
                listOf("makeup/Lips/Lips_Pumpkin_color.dat"),
                "makeup/Lips/thumb/Lipstick_Pumpkin_matt.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_PUMPKIN
            ),
            MakeupToolConfig(
                R.string.makeup_lips_potion,
                listOf("makeup/Lips/Lips_Potion_color.dat"),
                "makeup/Lips/thumb/Lipstick_potion.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_POTION
            ),
            MakeupToolConfig(
                R.string.makeup_lips_bruise,
                listOf("makeup/Lips/Lips_Bruise_color.dat"),
                "makeup/Lips/thumb/Lipstick_bruise.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_BRUISE
            ),
            MakeupToolConfig(
                R.string.makeup_lips_swamp,
                listOf("makeup/Lips/Lips_Swamp_color.dat"),
                "makeup/Lips/thumb/Lipstick_swamp.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_SWAMP
            ),
            MakeupToolConfig(
                R.string.makeup_lips_crow,
                listOf("makeup/Lips/Lips_Crow_color.dat"),
                "makeup/Lips/thumb/Lipstick_crow.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_CROW
            ),
            MakeupToolConfig(
                R.string.makeup_lips_ivy,
                listOf("makeup/Lips/Lips_Ivy_color.dat"),
                "makeup/Lips/thumb/Lipstick_ivy.webp",
                MakeupToolType.LIPS,
                EditorToolTypes.MAKEUP_LIPS_IVY
            )
        )
    )
}

/**
 * Created on first read and cached, separate from the other groups. Blush entries pass no toolId,
 * so each one gets EditorToolTypes.UNDEFINED from the factory's default.
 */
val blushGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Each blush entry is a mask .webp followed by a colour .dat, which sends it down the
    // paths.size > 1 branch. For example, Coral becomes
    // MaskWithColor("makeup/blush/Coral_mask.webp", "makeup/blush/Coral_color.dat"). A blush entry
    // given only one path would instead become a Texture of that path, so every new shade needs
    // both files listed, mask first.
    ToolGroupConfig(
        R.string.makeup_blush_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_blush_nude,
                listOf("makeup/blush/Nude_mask.webp", "makeup/blush/Nude_color.dat"),
                "makeup/blush/thumb/Blush_nude.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_rose,
                listOf("makeup/blush/Rose_mask.webp", "makeup/blush/Rose_color.dat"),
                "makeup/blush/thumb/Blush_rose.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_pink,
                listOf("makeup/blush/Pink_mask.webp", "makeup/blush/Pink_color.dat"),
                "makeup/blush/thumb/Blush_pink.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_pink_sand,
                listOf("makeup/blush/Pink_Sand_mask.webp", "makeup/blush/Pink_Sand_color.dat"),
                "makeup/blush/thumb/Blush_pink_sand.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_sunny,
                listOf("makeup/blush/Sunny_mask.webp", "makeup/blush/Sunny_color.dat"),
                "makeup/blush/thumb/Blush_sunny.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_bronzed,
                listOf("makeup/blush/Bronzed_mask.webp", "makeup/blush/Bronzed_color.dat"),
                "makeup/blush/thumb/Blush_Bronzed.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_coral,
                listOf("makeup/blush/Coral_mask.webp", "makeup/blush/Coral_color.dat"),
                "makeup/blush/thumb/Blush_Coral.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_berry,
                listOf("makeup/blush/Berry_mask.webp", "makeup/blush/Berry_color.dat"),
                "makeup/blush/thumb/Blush_Berry.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_cool_pink,
                listOf("makeup/blush/Cool_Pink_mask.webp", "makeup/blush/Cool_Pink_color.dat"),
                "makeup/blush/thumb/Blush_Cool_Pink.webp",
                MakeupToolType.BLUSH,
            ),
            MakeupToolConfig(
                R.string.makeup_blush_plum,
                listOf("makeup/blush/Plum_mask.webp", "makeup/blush/Plum_color.dat"),
                "makeup/blush/thumb/Blush_Plum.webp",
                MakeupToolType.BLUSH,
            )
        )
    )
}

/**
 * Built lazily on first read, like every group here, and cached in its delegate. No entry supplies
 * an EditorToolTypes id, so all eyebrow entries share UNDEFINED.
 */
val eyebrowsGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Here the mask file name begins with "Mask_" and the colour file ends with "_color.dat", but
    // only their positions matter to the factory. Blond becomes
    // MaskWithColor("makeup/eyebrows/Mask_Blond.webp", "makeup/eyebrows/Blond_color.dat"). The
    // folder is lowercase "eyebrows", and the thumbnails live in its "thumb" subfolder.
    ToolGroupConfig(
        R.string.makeup_eyebrows_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_eyebrows_blond,
                listOf("makeup/eyebrows/Mask_Blond.webp", "makeup/eyebrows/Blond_color.dat"),
                "makeup/eyebrows/thumb/Eyebrows_blond.webp",
                MakeupToolType.EYEBROWS,
            ),
            MakeupToolConfig(
                R.string.makeup_eyebrows_brown,
                listOf("makeup/eyebrows/Mask_Brown.webp", "makeup/eyebrows/Brown_color.dat"),
                "makeup/eyebrows/thumb/Eyebrows_brown.webp",
                MakeupToolType.EYEBROWS,
            ),
            MakeupToolConfig(
                R.string.makeup_eyebrows_red,
                listOf("makeup/eyebrows/Mask_Red.webp", "makeup/eyebrows/Red_color.dat"),
                "makeup/eyebrows/thumb/Eyebrows_red.webp",
                MakeupToolType.EYEBROWS,
            ),
            MakeupToolConfig(
                R.string.makeup_eyebrows_gray,
                listOf("makeup/eyebrows/Mask_Gray.webp", "makeup/eyebrows/Gray_color.dat"),
                "makeup/eyebrows/thumb/Eyebrows_gray.webp",
                MakeupToolType.EYEBROWS,
            ),
            MakeupToolConfig(
                R.string.makeup_eyebrows_dark,
                listOf("makeup/eyebrows/Mask_Dark.webp", "makeup/eyebrows/Dark_color.dat"),
                "makeup/eyebrows/thumb/Eyebrows_dark.webp",
                MakeupToolType.EYEBROWS,
            )
        )
    )
}

/**
 * Declared before eyelashesGroup but placed after it in makeupToolsResources, at index 6. Like the
 * other groups it is built only on first read, and the delegate takes no lock.
 */
val eyeshadowGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Every eyeshadow entry pairs a mask .webp with a colour .dat, so the factory always yields
    // MaskWithColor for this group. The folder is "Eyeshadow" with a capital E in both the asset
    // paths and the thumbnail paths. Pink, for example, resolves to
    // MaskWithColor("makeup/Eyeshadow/Eyeshadow_Pink_mask.webp",
    // "makeup/Eyeshadow/Eyeshadow_Pink_color.dat").
    ToolGroupConfig(
        R.string.makeup_eyeshadow_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_eyeshadow_pink,
                listOf("makeup/Eyeshadow/Eyeshadow_Pink_mask.webp", "makeup/Eyeshadow/Eyeshadow_Pink_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_pink.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_brown,
                listOf("makeup/Eyeshadow/Eyeshadow_Brown_mask.webp", "makeup/Eyeshadow/Eyeshadow_Brown_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_brown.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_burgundi,
                listOf("makeup/Eyeshadow/Eyeshadow_Burgundi_mask.webp", "makeup/Eyeshadow/Eyeshadow_Burgundi_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_Burgundi.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_yellow,
                listOf("makeup/Eyeshadow/Eyeshadow_Yellow_mask.webp", "makeup/Eyeshadow/Eyeshadow_Yellow_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_yellow.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_lavender,
                listOf("makeup/Eyeshadow/Eyeshadow_Lavender_mask.webp", "makeup/Eyeshadow/Eyeshadow_Lavender_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_Lavender.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_green,
                listOf("makeup/Eyeshadow/Eyeshadow_Green_mask.webp", "makeup/Eyeshadow/Eyeshadow_Green_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_Green.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_midnight,
                listOf("makeup/Eyeshadow/Eyeshadow_Midnight_mask.webp", "makeup/Eyeshadow/Eyeshadow_Midnight_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_Midnight.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_shadows,
                listOf("makeup/Eyeshadow/Eyeshadow_Shadows_mask.webp", "makeup/Eyeshadow/Eyeshadow_Shadows_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_shadows.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_classic,
                listOf("makeup/Eyeshadow/Eyeshadow_Classic_mask.webp", "makeup/Eyeshadow/Eyeshadow_Classic_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_Classic.webp",
                MakeupToolType.EYESHADOW,
            ),
            MakeupToolConfig(
                R.string.makeup_eyeshadow_clementine,
                listOf("makeup/Eyeshadow/Eyeshadow_Clementine_mask.webp", "makeup/Eyeshadow/Eyeshadow_Clementine_color.dat"),
                "makeup/Eyeshadow/thumb/Eyeshadow_Clementine.webp",
                MakeupToolType.EYESHADOW,
            )
        )
    )
}

/**
 * Created on its first read and cached. It sits at index 5 of makeupToolsResources, ahead of
 * eyeshadow, even though it is declared after it.
 */
val eyelashesGroup by lazy(LazyThreadSafetyMode.NONE) {
    // Each eyelash entry lists a single file, named as a mask, with no colour .dat. With one path
    // and a type outside FOUNDATION/LIPS, the factory falls to its else branch and wraps it as
    // Texture(paths[0]). So short lashes render from Texture("makeup/eyelashes/mask_short.webp")
    // rather than MaskWithColor. Adding a colour path to one of these lists would switch that
    // entry to MaskWithColor.
    ToolGroupConfig(
        R.string.makeup_eyelashes_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_eyelashes_short,
                listOf("makeup/eyelashes/mask_short.webp"),
                "makeup/eyelashes/thumb/Eyelashes_short.webp",
                MakeupToolType.EYELASHES,
            ),
            MakeupToolConfig(
                R.string.makeup_eyelashes_medium,
                listOf("makeup/eyelashes/mask_medium.webp"),
                "makeup/eyelashes/thumb/Eyelashes_medium.webp",
                MakeupToolType.EYELASHES,
            ),
            MakeupToolConfig(
                R.string.makeup_eyelashes_long,
                listOf("makeup/eyelashes/mask_long.webp"),
                "makeup/eyelashes/thumb/Eyelashes_long.webp",
                MakeupToolType.EYELASHES,
            )
        )
    )
}


/**
 * Last group in makeupToolsResources (index 7). Every eyeliner entry passes an explicit
 * EditorToolTypes id, the same as in the lips group, and the group is built lazily without
 * locking.
 */
val eyelinerGroup by lazy(LazyThreadSafetyMode.NONE) {
    // This group mixes two shapes of path list. Burgundi, Forest and Soft list a mask then a
    // colour and become MaskWithColor. Corner, Long, Retro, Thick and Thin list one texture each
    // and become Texture(paths[0]). The trailing comma inside the single-item lists is allowed
    // Kotlin syntax and adds no element, so those lists still have size 1 and skip the two-path
    // branch. The folder is "Eyeliner" with a capital E, and the thumbnails share the
    // "Arrows_icon_" prefix.
    ToolGroupConfig(
        R.string.makeup_eyeliner_title,
        listOf(
            MakeupToolConfig(
                R.string.makeup_eyeliner_burgundi,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Burgundi_mask.webp",
                    "makeup/Eyeliner/Eyeliner_Burgundi_color.dat"
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_soft_burgundi.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_BURGUNDI
            ),
            MakeupToolConfig(
                R.string.makeup_eyeliner_forest,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Forest_mask.webp",
                    "makeup/Eyeliner/Eyeliner_Forest_color.dat"
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_soft_forest.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_FOREST
            ),
            MakeupToolConfig(
                R.string.makeup_eyeliner_soft,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Soft_mask.webp",
                    "makeup/Eyeliner/Eyeliner_Soft_color.dat"
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_soft.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_SOFT
            ),
            MakeupToolConfig(
                R.string.makeup_eyeliner_corner,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Corner_texture.webp",
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_corner.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_CORNER
            ),
            MakeupToolConfig(
                R.string.makeup_eyeliner_long,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Long_texture.webp",
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_long.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_LONG
            ),
            MakeupToolConfig(
                R.string.makeup_eyeliner_retro,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Retro_texture.webp",
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_retro.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_RETRO
            ),
            MakeupToolConfig(
                R.string.makeup_eyeliner_thick,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Thick_texture.webp",
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_thick.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_THICK
            ),
            MakeupToolConfig(
                R.string.makeup_eyeliner_thin,
                listOf(
                    "makeup/Eyeliner/Eyeliner_Thin_texture.webp",
                ),
                "makeup/Eyeliner/thumb/Arrows_icon_thin.webp",
                MakeupToolType.EYELINER,
                EditorToolTypes.MAKEUP_EYELINER_THIN
            )
        )
    )
}

/**
 * Builds a tool from the asset list written above: a colour first (foundation, lips) with an
 * optional texture, a mask then its colour, or a lone texture.
 */
private fun MakeupToolConfig(
    nameRes: Int,
    paths: List<String>,
    thumbPath: String,
    type: MakeupToolType,
    toolId: EditorToolTypes = EditorToolTypes.UNDEFINED,
): MakeupToolConfig = MakeupToolConfig(
    nameRes,
    listOf(
        when {
            // The type is tested before the path count, so foundation and lips always become
            // LipsData, even with two paths, and never MaskWithColor. paths[0] is read unguarded
            // in every branch: an empty list throws IndexOutOfBoundsException when the group is
            // first read, and that failure then surfaces from makeupToolsResources too. Only the
            // second slot is optional here. Foundation's one-path lists give a null texture, and
            // lips with "_texture.webp" give a non-null one.
            type == MakeupToolType.FOUNDATION || type == MakeupToolType.LIPS ->
                MakeupRenderConfig.LipsData(paths[0], paths.getOrNull(1))
            // Reached only for types other than FOUNDATION and LIPS. Two or more paths yield
            // MaskWithColor from the first two, and any third path is ignored. Exactly one path
            // falls to Texture. Take blush Berry: with [mask, color] it takes this branch, while
            // eyeliner Thin with its one texture goes to else. The factory then wraps the chosen
            // config in a single-element list, so each tool it builds carries exactly one render
            // config.
            paths.size > 1 -> MakeupRenderConfig.MaskWithColor(paths[0], paths[1])
            else -> MakeupRenderConfig.Texture(paths[0])
        }
    ),
    thumbPath,
    type,
    toolId,
)
