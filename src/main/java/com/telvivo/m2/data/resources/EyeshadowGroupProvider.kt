/*
 * Builds the fixed catalogue of eyeshadow looks as one ToolGroupConfig of MakeupToolConfig
 * entries. A caller gets it by invoking the EyeshadowGroupProvider object like a function. Each
 * entry ties a string resource title and a thumbnail icon to a non-empty lut list of MaskWithColor
 * layers, where each layer pairs a PNG mask with a .dat colour file from the makeup/Eyeshadow
 * asset folder. Every entry shares MakeupToolType.EYESHADOW as its type and carries its own
 * EditorToolTypes value in typeDebug. No state is kept between calls.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderConfig.MaskWithColor
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * The object implements the function type () -> ToolGroupConfig<MakeupToolConfig>, so code that
 * accepts any such provider can take it, and callers write EyeshadowGroupProvider() instead of
 * naming invoke. It holds no fields. To add a look, append one more MakeupToolConfig to the items
 * list in invoke, with its own title resource, typeDebug constant and icon.
 */
object EyeshadowGroupProvider: () -> ToolGroupConfig<MakeupToolConfig> {
    override fun invoke() = ToolGroupConfig(
        titleResId = R.string.makeup_Eyeshadow,
        items = listOf(
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Natural,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Natural_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Natural_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_NATURAL,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_natural.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Fragile,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Fragile_Blue_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Fragile_Blue_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Fragile_Purple_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Fragile_Purple_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_FRAGILE,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_fragile.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Classic,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Classic_Black_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Classic_Black_Brown_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Classic_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Classic_Brown_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_CLASSIC,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_classic.png"
            ),

            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Contour,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Contour_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Contour_Brown_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_CONTOUR,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_contour.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Shapey,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Shapey_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Shapey_Brown_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Shapey_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Shapey_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_SHAPEY,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_shapey.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Light_Smoky,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Light_Smoky_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Light_Smoky_Brown_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_LIGHT_SMOKY,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_light_smoky.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Brown_Smoky,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Brown_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Black_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Brown_Smoky_Black_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_BROWN_SMOKY,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_brown_smoky.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Dark_Smoky,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Brown_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Black_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Dark_Smoky_Black_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_DARK_SMOKY,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_smoky.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Burgundi,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Burgundi_Red_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Burgundi_Red_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Burgundi_Dark_Blue_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Burgundi_Dark_Blue_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_BURGUNDI,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_burgundi.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Haki_Halo,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Haki_Halo_Lemon_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Haki_Halo_Lemon_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Haki_Halo_Haki_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Haki_Halo_Haki_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_HAKI_HALO,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_haki_halo.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Red_Halo,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Red_Halo_Red_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Red_Halo_Red_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Red_Halo_Black_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Red_Halo_Black_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_RED_HALO,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_red_halo.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Pink,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Pink_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Pink_Brown_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Pink_Yellow_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Pink_Yellow_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Pink_Magenta_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Pink_Magenta_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_PINK,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_pink.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Red,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Red_Black_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Red_Black_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Red_Red_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Red_Red_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Red_Dark_Red_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Red_Dark_Red_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_RED,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_red.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Sunset,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sunset_Orange_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sunset_Orange_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sunset_Magenta_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sunset_Magenta_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sunset_Yellow_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sunset_Yellow_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sunset_Black_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sunset_Black_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sunset_Red_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sunset_Red_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sunset_Dark_Red_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sunset_Dark_Red_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_SUNSET,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_sunset.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Vacation,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Vacation_Purple_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Vacation_Purple_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Vacation_Teal_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Vacation_Teal_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Vacation_Azure_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Vacation_Azure_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Vacation_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Vacation_Brown_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_VACATION,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_vacation.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Yellow,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Yellow_Yellow_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Yellow_Yellow_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Yellow_Pink_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Yellow_Pink_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Yellow_Orange_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Yellow_Orange_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Yellow_Brown_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Yellow_Brown_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_YELLOW,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_yellow.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_70s,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_70s_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_70s_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_70S,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_70s.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Fairy,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Fairy_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Fairy_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Fairy_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Fairy_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Fairy_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Fairy_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_FAIRY,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_fairy.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Powwow,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Powwow_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Powwow_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Powwow_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Powwow_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Powwow_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Powwow_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_POWWOW,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_powow.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Minimal,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Minimal_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Minimal_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Minimal_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Minimal_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Minimal_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Minimal_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_MINIMAL,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_minimal.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Solo,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Solo_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Solo_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Solo_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Solo_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Solo_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Solo_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_SOLO,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_solo.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Periwinkle,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Periwinkle_1_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Periwinkle_1_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Periwinkle_2_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Periwinkle_2_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Periwinkle_3_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Periwinkle_3_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Periwinkle_4_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Periwinkle_4_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Periwinkle_5_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Periwinkle_5_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Periwinkle_6_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Periwinkle_6_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_PERIWINKLE,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_periwinkle.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Grass,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Grass_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Grass_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Grass_Black_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Grass_Black_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Grass_Dark_Green_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Grass_Dark_Green_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Grass_Green_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Grass_Green_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Grass_Haki_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Grass_Haki_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Grass_Yellow_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Grass_Yellow_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_GRASS,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_grass.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Verde,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Verde_Green_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Verde_Green_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Verde_Gold_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Verde_Gold_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_VERDE,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_verde.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Daisies,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Daisies_3_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Daisies_3_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Daisies_4_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Daisies_4_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Daisies_5_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Daisies_5_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Daisies_6_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Daisies_6_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Daisies_2_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Daisies_2_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Daisies_1_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Daisies_1_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_DAISIES,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_daisies.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Green_Crystal,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Green_Crystal_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Green_Crystal_Light_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Green_Crystal_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Green_Crystal_Dark_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_GREEN_CRYSTAL,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_green_crystal.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Gold_Glitter,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Gold_Glitter_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_GOLD_GLITTER,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_gold_glitter.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Sapphire,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sapphire_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sapphire_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sapphire_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sapphire_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Sapphire_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Sapphire_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_SAPPHIRE,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_saphire.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Festive,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Festive_Glow_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Festive_Glow_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Festive_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Festive_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Festive_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Festive_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Festive_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Festive_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_FESTIVE,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_festive.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Gliterally,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Gliterally_1_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Gliterally_1_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Gliterally_2_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Gliterally_2_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_GLITERALLY,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_gliterally.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Golden_Flower,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Red_Crystals_Light_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Gold_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Golden_Flower_Gold_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_GOLDEN_FLOWER,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_golden_flower.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Crystal_Snake,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Glow_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Glow_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Podlozhka_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Podlozhka_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Dark_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Dark_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Light_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Crystal_Snake_Light_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_CRYSTAL_SNAKE,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_crystal_snake.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Stars,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Stars_Silver_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Stars_Silver_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_STARS,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_stars.png"
            ),
            MakeupToolConfig(
                titleResId = R.string.makeup_Eyeshadow_Euphoria,
                lut = listOf(
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Euphoria_1_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Euphoria_1_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Euphoria_2_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Euphoria_2_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Euphoria_3_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Euphoria_3_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Euphoria_4_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Euphoria_4_color.dat"
                    ),
                    MaskWithColor(
                        mask = "makeup/Eyeshadow/Eyeshadow_Euphoria_5_mask.png",
                        color = "makeup/Eyeshadow/Eyeshadow_Euphoria_5_color.dat"
                    )
                ),
                type = MakeupToolType.EYESHADOW,
                typeDebug = EditorToolTypes.MAKEUP_EYESHADOW_EUPHORIA,
                iconName = "file:///android_asset/makeup/Eyeshadow/thumb/Shadows_icon_euphoria.png"
            )
        )
    )
}
