/*
 * Describes each editing effect the app offers and the settings attached to it: a group, a wash
 * mode, a lookup cube drawable and a brush shader path. The constructor an entry calls decides
 * those values, so entries in the same block share one layout. toAmplitude turns a constant into a
 * short code string, and getBeautyEffect maps a navigation item id to a face-shaping constant. The
 * four settings are mutable properties on the enum singletons, so any assignment is seen by all
 * code holding that constant.
 */
package com.telvivo.m2.math

import com.telvivo.m2.R

enum class SurfaceEffectType {

    /**
     * Empty and Error use the no-argument constructor, which gives washType -1, cube -1, an empty
     * shader string and the Empty group.
     */
    Empty,
    Error,

    /**
     * Group-only entries keep the property defaults of washType 0, cube 0 and a null shader.
     */
    Reshape(SurfaceEffectTypeGroup.Reshape),
    Refine(SurfaceEffectTypeGroup.Reshape),
    Resize(SurfaceEffectTypeGroup.Reshape),
    Restore(SurfaceEffectTypeGroup.Reshape),

    /**
     * Brush entries go through the three-argument constructor, which puts them in the Retouch
     * group and prefixes the file name, so Smooth gets "shaders/brush/smooth_fs.txt". These
     * entries all carry washType -1.
     */
    Smooth(-1, R.drawable.texture_cube, "smooth_fs.txt"),
    Smoother(-1, R.drawable.texture_cube, "smoother_fs.txt"),
    Matte(-1, R.drawable.bw_cube, "matte_fs.txt"),
    Texture(-1, R.drawable.texture_cube, "texture_fs.txt"),
    Details(-1, R.drawable.bw_cube, "details_fs.txt"),
    Sharpen(-1, R.drawable.texture_cube, "sharpen_fs.txt"),
    Structure(-1, R.drawable.texture_cube, "structure_fs.txt"),
    Glow(-1, R.drawable.texture_cube, "glow_fs.txt"),
    Whiten(-1, R.drawable.cube_whiten, "whiten_fs.txt"),
    Cleanse(-1, R.drawable.brush_cleanse_ten, "cleanse_fs.txt"),
    Vibrance(-1, R.drawable.adjust_vibrance_pos_3dlut, "vibrance_fs.txt"),
    BW(-1, R.drawable.bw_cube, "bwcube_fs.txt"),

    /**
     * Each Wash entry repeats the cube and shader of its brush counterpart above and differs only
     * by washType 1.
     */
    SmoothWash(1, R.drawable.texture_cube, "smooth_fs.txt"),
    SmootherWash(1, R.drawable.texture_cube, "smoother_fs.txt"),
    MatteWash(1, R.drawable.bw_cube, "matte_fs.txt"),
    StructureWash(1, R.drawable.texture_cube, "structure_fs.txt"),
    TextureWash(1, R.drawable.texture_cube, "texture_fs.txt"),
    DetailsWash(1, R.drawable.bw_cube, "details_fs.txt"),
    SharpenWash(1, R.drawable.texture_cube, "sharpen_fs.txt"),
    GlowWash(1, R.drawable.texture_cube, "glow_fs.txt"),
    CleanseWash(1, R.drawable.brush_cleanse_ten, "cleanse_fs.txt"),
    VibranceWash(1, R.drawable.adjust_vibrance_pos_3dlut, "vibrance_fs.txt"),
    BWWash(1, R.drawable.bw_cube, "bwcube_fs.txt"),

    Eraser(SurfaceEffectTypeGroup.Retouch),

    EyesSizeUp(SurfaceEffectTypeGroup.Eyes),
    EyesWidthUp(SurfaceEffectTypeGroup.Eyes),
    EyesHeightUp(SurfaceEffectTypeGroup.Eyes),
    EyesDistanceUp(SurfaceEffectTypeGroup.Eyes),

    NoseSizeUp(SurfaceEffectTypeGroup.Nose),
    NoseWidthUp(SurfaceEffectTypeGroup.Nose),
    NoseHeightUp(SurfaceEffectTypeGroup.Nose),

    LipsSizeUp(SurfaceEffectTypeGroup.LipsMouth),
    LipsTopBottom(SurfaceEffectTypeGroup.LipsTopBottom),
    LipsWidthUp(SurfaceEffectTypeGroup.LipsWidth),
    LipsHeightUp(SurfaceEffectTypeGroup.LipsMouth),

    FaceWidthUp(SurfaceEffectTypeGroup.FaceWidth),
    FaceHeightUp(SurfaceEffectTypeGroup.Face),
    FaceChinUp(SurfaceEffectTypeGroup.FaceChin),
    FaceJawUp(SurfaceEffectTypeGroup.Face),
    FaceSlimUp(SurfaceEffectTypeGroup.Face),

    /**
     * TeethUp is the only entry that uses the group-plus-washType constructor, so it ends up with
     * washType 1, the texture_cube drawable and an empty shader string.
     */
    TeethUp(SurfaceEffectTypeGroup.Teeth, 1),

    /**
     * Every entry from here to Hair uses the no-argument constructor and so shares Empty's values.
     */
    AdjustClarity,
    AdjustVignette,
    AdjustSharp,

    Exposure,
    Brightness,
    Contrast,
    Saturation,
    HighLights,
    Shadows,
    Tint,
    Temperature,
    Clarity,
    Hair;

    /**
     * Kotlin runs these initializers before any secondary constructor body, so each constructor
     * overrides only the fields it assigns.
     */
    var effectTypeGroup = SurfaceEffectTypeGroup.Empty
    var washType = 0
    var cube = 0
    var effectShader: String? = null



    constructor() {
        this.washType = -1
        this.cube = -1
        this.effectShader = ""
    }

    constructor(effectTypeGroup: SurfaceEffectTypeGroup) {
        this.effectTypeGroup = effectTypeGroup
    }


    constructor(effectTypeGroup: SurfaceEffectTypeGroup, washType: Int) {
        this.effectTypeGroup = effectTypeGroup
        this.washType = washType
        this.cube = R.drawable.texture_cube
        this.effectShader = ""
    }
    /**
     * The shader name becomes a path under shaders/brush/ here, so entries pass only the bare file
     * name.
     */
    constructor(washType: Int, cube: Int, shader: String) {
        this.effectTypeGroup = SurfaceEffectTypeGroup.Retouch
        this.washType = washType
        this.cube = cube
        this.effectShader = "shaders/brush/$shader"
    }

    // ui -->> amplitude
    fun toAmplitude(): String {
        // Only the listed constants get a two-letter code. Any other constant, such as Details,
        // LipsTopBottom or FaceHeightUp, falls through to "empty".
        return when (this) {
            Smooth -> "sm"
            Smoother -> "sr"
            Matte -> "mt"

            Glow -> "gl"

            EyesSizeUp -> "es"
            EyesWidthUp -> "ew"
            EyesHeightUp -> "eh"
            EyesDistanceUp -> "ed"

            NoseSizeUp -> "ns"
            NoseWidthUp -> "nw"
            NoseHeightUp -> "nt"


            LipsSizeUp -> "ls"
            LipsWidthUp -> "lw"


            FaceWidthUp -> "fw"
            FaceChinUp -> "fc"
            FaceJawUp -> "fj"
            FaceSlimUp -> "fs"

            TeethUp -> "tw"

            Exposure -> "ex"
            Brightness -> "br"
            Contrast -> "co"
            Saturation -> "sa"
            HighLights -> "hi"
            Shadows -> "sh"
            Tint -> "ti"
            Temperature -> "te"
            Clarity -> "cl"

            else -> "empty"
        }
    }

    companion object {

        // nav id --->> SurfaceEffectType
        fun getBeautyEffect(itemId: Int): SurfaceEffectType {
            // Each face-shaping navigation item maps to exactly one constant, with
            // navigation_nose_tip giving NoseHeightUp. An id that is not listed throws
            // IllegalArgumentException instead of returning Empty.
            return when (itemId) {
                R.id.navigation_eyes_size -> EyesSizeUp
                R.id.navigation_eyes_width -> EyesWidthUp
                R.id.navigation_eyes_height -> EyesHeightUp
                R.id.navigation_eyes_distance -> EyesDistanceUp

                R.id.navigation_nose_size -> NoseSizeUp
                R.id.navigation_nose_width -> NoseWidthUp
                R.id.navigation_nose_tip -> NoseHeightUp

                R.id.navigation_lips_size -> LipsSizeUp
                R.id.navigation_lips_topbottom -> LipsTopBottom
                R.id.navigation_lips_width -> LipsWidthUp
                R.id.navigation_lips_height -> LipsHeightUp

                R.id.navigation_face_width -> FaceWidthUp
                R.id.navigation_face_chin -> FaceChinUp
                R.id.navigation_face_jaw -> FaceJawUp
                R.id.navigation_face_slim -> FaceSlimUp

                R.id.navigation_teeth_whiten -> TeethUp
                else -> throw IllegalArgumentException("WRONG item$itemId")
            }
        }
    }

}
