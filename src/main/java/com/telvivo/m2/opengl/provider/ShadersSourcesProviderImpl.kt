/*
 * Supplies vertex and fragment shader source text for each editing tool. Most of it is read from
 * app assets through loadSource, but the body mask uses source values imported from
 * com.telvivo.m2.provider. Construction reads nothing. Fixed groups sit in lazy properties,
 * single-pair tools are cached in toolsSources, mask pairs in masksSources, and retouch fragments
 * in retouchToolsShadersStorage. An asset is therefore read on the first request that needs it,
 * and later requests get the cached objects back. Retouch and body mask results are new wrapper
 * objects on each call. None of the caches are locked, so all callers share the same unguarded
 * state.
 */
package com.telvivo.m2.opengl.provider

import android.content.Context
import com.telvivo.m2.opengl.BeautifyShadersSources
import com.telvivo.m2.opengl.MakeupShadersSources
import com.telvivo.m2.opengl.MaskShadersSources
import com.telvivo.m2.opengl.MasksInstrumentShadersType
import com.telvivo.m2.opengl.ReshapeShadersSources
import com.telvivo.m2.opengl.RetouchShadersSources
import com.telvivo.m2.opengl.RetouchShadersType
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.opengl.SkinShadersSources
import com.telvivo.m2.opengl.SkinSmoothSources
import com.telvivo.m2.provider.bodyMaskBrushFragmentSource
import com.telvivo.m2.provider.bodyMaskEraserFragmentSource
import com.telvivo.m2.provider.bodyMaskInstrumentVertexSource
import com.telvivo.m2.provider.bodyMaskMainFragmentSource
import com.telvivo.m2.provider.bodyMaskMainVertexSource
import com.telvivo.m2.rendering.utils.ShaderHelper

/**
 * The Context is used only by loadSource to reach asset files. Every provides method returns
 * source text wrapped in ShadersSources or a group of them, never a compiled program.
 */
class ShadersSourcesProviderImpl(
    private val context: Context,
) : ShadersSourcesProvider {

    companion object {
        /**
         * Maps each retouch tool type to its fragment shader asset path. providesRetouchSources
         * reads a type's file on its first request and keeps the text in
         * retouchToolsShadersStorage. A type absent from this map makes that lookup throw.
         * TEXTURES maps to the full-size texture shader, and its 512 variant is chosen separately
         * by surface size.
         */
        private val retouchSourcePathsMap = mapOf(
            RetouchShadersType.VIBRANCE to "shaders/brush/vibrance_fs.txt",
            RetouchShadersType.B_W to "shaders/brush/bwcube_fs.txt",
            RetouchShadersType.SMOOTHER to "shaders/brush/smoother_fs.txt",
            RetouchShadersType.WHITTEN to "shaders/brush/whiten_fs.txt",
            RetouchShadersType.SMOOTH to "shaders/brush/smooth_fs.txt",
            RetouchShadersType.MATTE to "shaders/brush/matte_fs.txt",
            RetouchShadersType.TEXTURES to "shaders/brush/texture_fs.txt",
            RetouchShadersType.DETAILS to "shaders/brush/details_fs.txt",
            RetouchShadersType.SHARPEN to "shaders/brush/sharpen_fs.txt",
            RetouchShadersType.STRUCTURE to "shaders/brush/structure_fs.txt",
            RetouchShadersType.GLOW to "shaders/brush/glow_fs.txt",
            RetouchShadersType.CLEANSE to "shaders/brush/cleanse_fs.txt",
        )
    }

    /**
     * Cache for tools built from one vertex file and one fragment file. The provides methods fill
     * it through getOrPut, so each CategoryShadersType key is loaded once and later calls return
     * the very same ShadersSources instance.
     */
    private val toolsSources: MutableMap<CategoryShadersType, ShadersSources> = mutableMapOf()
    /**
     * Cache for mask tools, keyed by a category and instrument pair such as HAIR_BRUSH. Each mask
     * provider fills both the brush and eraser keys of its category at once, so those two entries
     * share one main ShadersSources.
     */
    private val masksSources: MutableMap<MasksShadersType, MaskShadersSources> = mutableMapOf()

    /**
     * Built on the first call to providesMakeupToolsSources. LazyThreadSafetyMode.NONE adds no
     * locking, so concurrent first access could run this block more than once. The main fragment
     * text is read once and used by both mainSources and screenSources, which differ only in their
     * vertex shader.
     */
    private val makeupSources: MakeupShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        val makeupMainFragmentShader = loadSource("shaders/makeup/makeup_main_fragment.glsl")
        MakeupShadersSources(
            mainSources = ShadersSources(
                vertexShader = loadSource("shaders/makeup/makeup_main_vertex.glsl"),
                fragmentShader = makeupMainFragmentShader,
            ),
            screenSources = ShadersSources(
                vertexShader = loadSource("shaders/makeup/makeup_screen_vertex.glsl"),
                fragmentShader = makeupMainFragmentShader,
            ),
            shineSources = ShadersSources(
                vertexShader = loadSource("shaders/makeup/makeup_texture_vertex.glsl"),
                fragmentShader = loadSource("shaders/makeup/makeup_texture_fragment.glsl"),
            ),
            mattSources = ShadersSources(
                vertexShader = loadSource("shaders/makeup/makeup_colored_mask_vertex.glsl"),
                fragmentShader = loadSource("shaders/makeup/makeup_colored_mask_fragment.glsl"),
            ),
            satinSources = ShadersSources(
                vertexShader = loadSource("shaders/makeup/makeup_lips_vertex.glsl"),
                fragmentShader = loadSource("shaders/makeup/makeup_lips_fragment.glsl"),
            ),
            glossSources = ShadersSources(
                vertexShader = loadSource("shaders/makeup/makeup_lips_vertex.glsl"),
                fragmentShader = loadSource("shaders/makeup/makeup_lips_texture_fragment.glsl"),
            )
        )
    }

    /**
     * Built on the first call to providesSkinToolsSources. The main and screen pairs use the same
     * fragment file with different vertex files. The color passes use skin_color_vertex, while
     * evenTone and matte use skin_base_vertex.
     */
    private val skinSources: SkinShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        SkinShadersSources(
            mainShadersSources = ShadersSources(
                vertexShader = loadSource("shaders/skin/skin_main_vertex.glsl"),
                fragmentShader = loadSource("shaders/skin/skin_main_fragment.glsl"),
            ),
            screenShadersSources = ShadersSources(
                vertexShader = loadSource("shaders/skin/skin_screen_vertex.glsl"),
                fragmentShader = loadSource("shaders/skin/skin_main_fragment.glsl"),
            ),
            skinSmoothSources = SkinSmoothSources(
                baseSmoothSources = ShadersSources(
                    loadSource("shaders/skin/skin_color_vertex.glsl"),
                    loadSource("shaders/skin/skin_smooth_base_fragment.glsl")
                ),
                mainSmoothSources = ShadersSources(
                    loadSource("shaders/skin/skin_color_vertex.glsl"),
                    loadSource("shaders/skin/skin_smooth_main_fragment.glsl")
                ),
            ),
            antiRednessSources = ShadersSources(
                loadSource("shaders/skin/skin_color_vertex.glsl"),
                loadSource("shaders/skin/skin_anti_redness_fragment.glsl")
            ),
            softLightSources = ShadersSources(
                loadSource("shaders/skin/skin_color_vertex.glsl"),
                loadSource("shaders/skin/skin_soft_light_fragment.glsl")
            ),
            oneColorBalanceSources = ShadersSources(
                loadSource("shaders/skin/skin_color_vertex.glsl"),
                loadSource("shaders/skin/skin_one_color_fragment.glsl")
            ),
            twoColorsBalanceSources = ShadersSources(
                loadSource("shaders/skin/skin_color_vertex.glsl"),
                loadSource("shaders/skin/skin_two_colors_fragment.glsl")
            ),
            evenToneSources = ShadersSources(
                loadSource("shaders/skin/skin_base_vertex.glsl"),
                loadSource("shaders/skin/skin_even_tone_fragment.glsl")
            ),
            matteSources = ShadersSources(
                loadSource("shaders/skin/skin_base_vertex.glsl"),
                loadSource("shaders/skin/skin_matte_fragment.glsl")
            ),
        )
    }

    /**
     * Vertex text shared by the save, brush, mask and per-type colors passes of every retouch
     * result. Because it is lazy, it is read once no matter how many retouch types are requested.
     */
    private val retouchScreenVertexSource: String by lazy(LazyThreadSafetyMode.NONE) {
        loadSource("shaders/brush/screen_vs.txt")
    }

    /**
     * Used as the main pair of every RetouchShadersSources. It is the only retouch pair with its
     * own vertex file instead of the screen vertex.
     */
    private val retouchMainSources: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        ShadersSources(
            vertexShader = loadSource("shaders/brush/brush_vs.txt"),
            fragmentShader = loadSource("shaders/brush/brush_fs.txt")
        )
    }

    /**
     * This pair and the brush and mask pairs below combine the shared screen vertex text with one
     * fixed fragment file each. All three are built once, and the same instances go into every
     * retouch result.
     */
    private val retouchSaveSources: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        ShadersSources(
            vertexShader = retouchScreenVertexSource,
            fragmentShader = loadSource("shaders/brush/brush_screen_fs.txt")
        )
    }

    private val retouchBrushSources: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        ShadersSources(
            vertexShader = retouchScreenVertexSource,
            fragmentShader = loadSource("shaders/brush/brush_apply_fs.txt")
        )
    }

    private val retouchMaskSource: ShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        ShadersSources(
            vertexShader = retouchScreenVertexSource,
            fragmentShader = loadSource("shaders/brush/bluemask_fs.txt")
        )
    }

    /**
     * Alternate fragment text used in place of the TEXTURES entry when degreeSurface exceeds 1024.
     * It is held here and never stored in retouchToolsShadersStorage, so both texture variants can
     * stay cached side by side.
     */
    private val retouchTexture512Source by lazy(LazyThreadSafetyMode.NONE) {
        loadSource("shaders/brush/texture_fs_512.txt")
    }

    /**
     * Per-type cache of retouch fragment text. It only ever holds entries read through
     * retouchSourcePathsMap.
     */
    private val retouchToolsShadersStorage: MutableMap<RetouchShadersType, String> = mutableMapOf()

    /**
     * Built on the first call to providesReshapeSources. All six passes use the reshape_vertex
     * file and differ only in their fragment file.
     */
    private val reshapeSources: ReshapeShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        ReshapeShadersSources(
            mainShadersSources = ShadersSources(
                vertexShader = loadSource("shaders/reshape/reshape_vertex.glsl"),
                fragmentShader = loadSource("shaders/reshape/reshape_main_fragment.glsl"),
            ),
            warpSources = ShadersSources(
                loadSource("shaders/reshape/reshape_vertex.glsl"),
                loadSource("shaders/reshape/reshape_warp_fragment.glsl")
            ),
            reshapeSources = ShadersSources(
                loadSource("shaders/reshape/reshape_vertex.glsl"),
                loadSource("shaders/reshape/reshape_reshape_fragment.glsl")
            ),
            increaseSources = ShadersSources(
                loadSource("shaders/reshape/reshape_vertex.glsl"),
                loadSource("shaders/reshape/reshape_increase_fragment.glsl")
            ),
            reduceSources = ShadersSources(
                loadSource("shaders/reshape/reshape_vertex.glsl"),
                loadSource("shaders/reshape/reshape_reduce_fragment.glsl")
            ),
            restoreSources = ShadersSources(
                loadSource("shaders/reshape/reshape_vertex.glsl"),
                loadSource("shaders/reshape/reshape_restore_fragment.glsl")
            ),
        )
    }

    /**
     * Built on the first call to providesBeautifySources. Every pass pairs the beautify_vertex
     * file with its own fragment file.
     */
    private val beautifySources: BeautifyShadersSources by lazy(LazyThreadSafetyMode.NONE) {
        BeautifyShadersSources(
            mainShadersSources = ShadersSources(
                vertexShader = loadSource("shaders/beautify/beautify_vertex.glsl"),
                fragmentShader = loadSource("shaders/beautify/beautify_main_fragment.glsl"),
            ),
            softSkinSources = ShadersSources(
                loadSource("shaders/beautify/beautify_vertex.glsl"),
                loadSource("shaders/beautify/beautify_soft_skin_fragment.glsl")
            ),
            shinyHairSources = ShadersSources(
                loadSource("shaders/beautify/beautify_vertex.glsl"),
                loadSource("shaders/beautify/beautify_shiny_hair_fragment.glsl")
            ),
            brightnessEyeBrightSources = ShadersSources(
                loadSource("shaders/beautify/beautify_vertex.glsl"),
                loadSource("shaders/beautify/beautify_brightness_fragment.glsl")
            ),
            brightnessEyeBrowsSources = ShadersSources(
                loadSource("shaders/beautify/beautify_vertex.glsl"),
                loadSource("shaders/beautify/beautify_eyebrows_fragment.glsl")
            ),
            eyeBagsRemoveSources = ShadersSources(
                loadSource("shaders/beautify/beautify_vertex.glsl"),
                loadSource("shaders/beautify/beautify_bags_fragment.glsl")
            ),
            waterInLipsSources = ShadersSources(
                loadSource("shaders/beautify/beautify_vertex.glsl"),
                loadSource("shaders/beautify/beautify_juiciness_fragment.glsl")
            ),
            whiteTeethSources = ShadersSources(
                loadSource("shaders/beautify/beautify_vertex.glsl"),
                loadSource("shaders/beautify/beautify_whiten_fragment.glsl")
            ),
        )
    }

    /**
     * Every cached or lazy value in this class reads its assets through here. Whatever
     * ShaderHelper returns or throws reaches the provider that triggered the load. If it throws,
     * neither getOrPut nor lazy keeps a value, so the next call tries the read again.
     */
    private fun loadSource(path: String): String {
        return ShaderHelper.loadStringFromAssetFile(context, path)
    }

    /**
     * Loaded on the first call and cached under BACKGROUND. Later calls return the same instance
     * without touching assets.
     */
    override fun providesBackgroundToolsSources(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.BACKGROUND) {
            ShadersSources(
                vertexShader = loadSource("shaders/background/background_vertex.glsl"),
                fragmentShader = loadSource("shaders/background/background_fragment.glsl"),
            )
        }
    }

    /**
     * Uses the same getOrPut caching under SCULPT. These two files sit directly under shaders/
     * rather than in a category folder.
     */
    override fun providesSculptToolsSources(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.SCULPT) {
            ShadersSources(
                vertexShader = loadSource("shaders/sculpt_vertex_shader.txt"),
                fragmentShader = loadSource("shaders/sculpt_fragment_shader.txt")
            )
        }
    }

    /**
     * Loaded once and cached under EYES. This pair is separate from the eyes mask sources kept in
     * masksSources.
     */
    override fun providesEyesTools(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.EYES) {
            ShadersSources(
                vertexShader = loadSource("shaders/eyes/eyes_vertex.glsl"),
                fragmentShader = loadSource("shaders/eyes/eyes_fragment.glsl"),
            )
        }
    }

    /**
     * Returns the lazy makeup group. The first call here reads all of the makeup assets at once.
     */
    override fun providesMakeupToolsSources(): MakeupShadersSources {
        return makeupSources
    }

    /**
     * Returns the lazy skin group. The first call reads every skin file, including repeated reads
     * of the shared vertex files.
     */
    override fun providesSkinToolsSources(): SkinShadersSources {
        return skinSources
    }

    /**
     * Cached under ADJUST. The fragment is the common adjust shader for every adjust call.
     */
    override fun providesAdjustSources(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.ADJUST) {
            ShadersSources(
                vertexShader = loadSource("shaders/adjust/adjust_vs.txt"),
                fragmentShader = loadSource("shaders/adjust/adjust_common_fs.txt")
            )
        }
    }

    /**
     * Cached under HAIR. This pair is separate from the hair mask pairs built by
     * providesHairColorMaskSources.
     */
    override fun providesHairColorTools(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.HAIR) {
            ShadersSources(
                vertexShader = loadSource("shaders/hair/hair_vertex.glsl"),
                fragmentShader = loadSource("shaders/hair/hair_fragment.glsl"),
            )
        }
    }

    /**
     * Cached under HAIRSTYLE. It is loaded on the first call only.
     */
    override fun providesHairstyleSources(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.HAIRSTYLE) {
            ShadersSources(
                vertexShader = loadSource("shaders/hairstyle/hairstyle_vertex_shader.glsl"),
                fragmentShader = loadSource("shaders/hairstyle/hairstyle_fragment_shader.glsl"),
            )
        }
    }


    /**
     * Assembles a new RetouchShadersSources on each call. It holds four shared pass pairs plus a
     * new colors pair whose fragment depends on type and degreeSurface. For example, TEXTURES with
     * degreeSurface 2048 gets texture_fs_512. TEXTURES with 1024 is not greater than 1024, so it
     * reads texture_fs.txt through the map and caches it. SHARPEN ignores degreeSurface entirely.
     */
    override fun providesRetouchSources(
        type: RetouchShadersType,
        degreeSurface: Int,
    ): RetouchShadersSources {
        // Surfaces larger than 1024 use the dedicated 512 texture shader
        val brushFragmentSource = if (type == RetouchShadersType.TEXTURES && degreeSurface > 1024)
            retouchTexture512Source
        else
            retouchToolsShadersStorage.getOrPut(type) {
                // The !! throws NullPointerException for a type missing from
                // retouchSourcePathsMap. getOrPut then stores nothing, because the block never
                // returned a value.
                loadSource(retouchSourcePathsMap[type]!!)
            }

        // The wrapper and the colors pair are new objects on each call. The other four pairs and
        // all cached strings are shared instances.
        return RetouchShadersSources(
            mainSources = retouchMainSources,
            saveShadersSources = retouchSaveSources,
            brushShadersSources = retouchBrushSources,
            maskShadersSources = retouchMaskSource,
            colorsShadersSources = ShadersSources(
                vertexShader = retouchScreenVertexSource,
                fragmentShader = brushFragmentSource
            )
        )
    }

    /**
     * Cached under FILTERS after the first call. The vertex file is .txt and the fragment file is
     * .glsl.
     */
    override fun providesFiltersSources(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.FILTERS) {
            ShadersSources(
                vertexShader = loadSource("shaders/filters/filters_vs.txt"),
                fragmentShader = loadSource("shaders/filters/filters_fs.glsl")
            )
        }
    }

    /**
     * Cached under MAIN_GRID. The files sit directly under shaders/, like the sculpt pair.
     */
    override fun providesMainGridSources(): ShadersSources {
        return toolsSources.getOrPut(CategoryShadersType.MAIN_GRID) {
            ShadersSources(
                vertexShader = loadSource("shaders/main_vs.txt"),
                fragmentShader = loadSource("shaders/main_fs.txt"),
            )
        }
    }

    /**
     * Maps the instrument to its hair key. The first request for either key reads five assets and
     * fills both keys, so the other instrument is then served from masksSources. For example,
     * asking for INSTRUMENT_ERASER first stores HAIR_BRUSH and HAIR_ERASER and returns the eraser
     * pair. A later INSTRUMENT_BRUSH call finds HAIR_BRUSH and reads nothing.
     */
    override fun providesHairColorMaskSources(type: MasksInstrumentShadersType): MaskShadersSources {
        // The when is used as a value and must stay exhaustive, so a new instrument value needs a
        // branch here and in each mask provider below.
        val sourceType = when (type) {
            MasksInstrumentShadersType.INSTRUMENT_BRUSH -> MasksShadersType.HAIR_BRUSH
            MasksInstrumentShadersType.INSTRUMENT_ERASER -> MasksShadersType.HAIR_ERASER
        }

        // Only the requested key is checked. That is enough because both keys are always written
        // together below.
        if (!masksSources.containsKey(sourceType)) {
            val mainSources = ShadersSources(
                vertexShader = loadSource("shaders/hair/hair_mask_main_vertex.glsl"),
                fragmentShader = loadSource("shaders/hair/hair_mask_main_fragment.glsl"),
            )

            // Read once and reused as the vertex text of both the brush pair and the eraser pair.
            val instrumentVertexSource = loadSource("shaders/hair/hair_mask_instrument_vertex.glsl")
            val brushSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/hair/hair_mask_brush_fragment.glsl"),
            )
            val eraserSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/hair/hair_mask_eraser_fragment.glsl"),
            )

            // Both stored entries reference the same mainSources instance, and they differ only in
            // their instrument pair.
            masksSources[MasksShadersType.HAIR_BRUSH] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = brushSource
            )
            masksSources[MasksShadersType.HAIR_ERASER] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = eraserSource
            )
        }

        // It is never null here, because the block above writes both keys of this category and
        // sourceType is one of them.
        return masksSources[sourceType]!!
    }

    /**
     * Follows the same fill-both-keys pattern as the hair masks, using the eyes_mask assets and
     * the EYES_ keys. The first call reads five files, and the other instrument is then served
     * from the cache.
     */
    override fun providesEyesMaskSources(type: MasksInstrumentShadersType): MaskShadersSources {
        val sourceType = when (type) {
            MasksInstrumentShadersType.INSTRUMENT_BRUSH -> MasksShadersType.EYES_BRUSH
            MasksInstrumentShadersType.INSTRUMENT_ERASER -> MasksShadersType.EYES_ERASER
        }

        // Only the requested key is checked, since EYES_BRUSH and EYES_ERASER are always written
        // together.
        if (!masksSources.containsKey(sourceType)) {
            val mainSources = ShadersSources(
                vertexShader = loadSource("shaders/eyes/eyes_mask_main_vertex.glsl"),
                fragmentShader = loadSource("shaders/eyes/eyes_mask_main_fragment.glsl"),
            )

            val instrumentVertexSource = loadSource("shaders/eyes/eyes_mask_instrument_vertex.glsl")
            val brushSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/eyes/eyes_mask_brush_fragment.glsl"),
            )
            val eraserSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/eyes/eyes_mask_eraser_fragment.glsl"),
            )

            masksSources[MasksShadersType.EYES_BRUSH] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = brushSource
            )
            masksSources[MasksShadersType.EYES_ERASER] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = eraserSource
            )
        }

        return masksSources[sourceType]!!
    }

    /**
     * Follows the same pattern for makeup, using the makeup_mask assets and the MAKEUP_ keys. This
     * cache is separate from the lazy makeupSources group.
     */
    override fun providesMakeupMaskSources(type: MasksInstrumentShadersType): MaskShadersSources {
        val sourceType = when (type) {
            MasksInstrumentShadersType.INSTRUMENT_BRUSH -> MasksShadersType.MAKEUP_BRUSH
            MasksInstrumentShadersType.INSTRUMENT_ERASER -> MasksShadersType.MAKEUP_ERASER
        }

        // Only the requested key is checked, since MAKEUP_BRUSH and MAKEUP_ERASER are always
        // written together.
        if (!masksSources.containsKey(sourceType)) {
            val mainSources = ShadersSources(
                vertexShader = loadSource("shaders/makeup/makeup_mask_main_vertex.glsl"),
                fragmentShader = loadSource("shaders/makeup/makeup_mask_main_fragment.glsl"),
            )

            val instrumentVertexSource = loadSource("shaders/makeup/makeup_mask_instrument_vertex.glsl")
            val brushSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/makeup/makeup_mask_brush_fragment.glsl"),
            )
            val eraserSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/makeup/makeup_mask_eraser_fragment.glsl"),
            )

            masksSources[MasksShadersType.MAKEUP_BRUSH] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = brushSource
            )
            masksSources[MasksShadersType.MAKEUP_ERASER] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = eraserSource
            )
        }

        return masksSources[sourceType]!!
    }

    /**
     * Follows the same pattern for background, using the background_mask assets and the
     * BACKGROUND_ keys. It is separate from the BACKGROUND entry in toolsSources.
     */
    override fun providesBackgroundMaskSources(type: MasksInstrumentShadersType): MaskShadersSources {
        val sourceType = when (type) {
            MasksInstrumentShadersType.INSTRUMENT_BRUSH -> MasksShadersType.BACKGROUND_BRUSH
            MasksInstrumentShadersType.INSTRUMENT_ERASER -> MasksShadersType.BACKGROUND_ERASER
        }

        // Only the requested key is checked, since BACKGROUND_BRUSH and BACKGROUND_ERASER are
        // always written together.
        if (!masksSources.containsKey(sourceType)) {
            val mainSources = ShadersSources(
                vertexShader = loadSource("shaders/background/background_mask_main_vertex.glsl"),
                fragmentShader = loadSource("shaders/background/background_mask_main_fragment.glsl"),
            )

            val instrumentVertexSource = loadSource("shaders/background/background_mask_instrument_vertex.glsl")
            val brushSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/background/background_mask_brush_fragment.glsl"),
            )
            val eraserSource = ShadersSources(
                vertexShader = instrumentVertexSource,
                fragmentShader = loadSource("shaders/background/background_mask_eraser_fragment.glsl"),
            )

            masksSources[MasksShadersType.BACKGROUND_BRUSH] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = brushSource
            )
            masksSources[MasksShadersType.BACKGROUND_ERASER] = MaskShadersSources(
                mainShadersSources = mainSources,
                instrumentShadersSources = eraserSource
            )
        }

        return masksSources[sourceType]!!
    }

    /**
     * Returns the lazy reshape group. The first call reads all of its assets.
     */
    override fun providesReshapeSources(): ReshapeShadersSources {
        return reshapeSources
    }

    /**
     * Returns the lazy beautify group. The first call reads all of its assets.
     */
    override fun providesBeautifySources(): BeautifyShadersSources {
        return beautifySources
    }

    /**
     * Unlike the other mask providers, this one keeps no cache and reads no asset. Every call
     * builds new ShadersSources from the body mask source values in com.telvivo.m2.provider.
     * Callers get a new instance each time, not a shared one.
     */
    override fun providesBodyMaskSources(type: MasksInstrumentShadersType): MaskShadersSources {
        val mainSources = ShadersSources(
            vertexShader = bodyMaskMainVertexSource,
            fragmentShader = bodyMaskMainFragmentSource,
        )

        // Only the instrument fragment depends on type. The main pair and the instrument vertex
        // text are the same for brush and eraser.
        val instrumentSources = ShadersSources(
            vertexShader = bodyMaskInstrumentVertexSource,
            fragmentShader = when (type) {
                MasksInstrumentShadersType.INSTRUMENT_BRUSH -> bodyMaskBrushFragmentSource
                MasksInstrumentShadersType.INSTRUMENT_ERASER -> bodyMaskEraserFragmentSource
            },
        )

        return MaskShadersSources(
            mainShadersSources = mainSources,
            instrumentShadersSources = instrumentSources
        )
    }

}
