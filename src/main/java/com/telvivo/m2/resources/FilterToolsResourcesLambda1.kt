/*
 * Builds one of two fixed resource sets on each call to invoke, chosen by classId. For 0 it builds
 * a filter group of three bright filters, each tying a title string to an asset path and a tool
 * type. For every other value it builds a map from seven muscle-editing tool types to remote
 * inpainting settings. Nothing is cached, so each call allocates fresh objects and two calls never
 * return the same instance. The result is typed Any, so the caller must cast it according to the
 * classId it passed. The function type declares Any?, but this override never returns null.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig

// classId selects which resource set this instance builds.
class FilterToolsResourcesLambda1(val classId: Int): () -> Any? {
  /**
   * Only 0 is matched explicitly; any other value, negatives included, falls to the inpaint map.
   * Example: FilterToolsResourcesLambda1(5)() yields the same seven-entry map as
   * FilterToolsResourcesLambda1(1)().
   */
  override fun invoke(): Any = when (classId) {
    // The group's content is a read-only list whose order is the order of the add calls, so B1, B2
    // and B3 appear in that order wherever the list is iterated.
    0 -> ToolGroupConfig(
            titleRes = R.string.filter_bright,
            content = buildList {
                // Each entry pairs a string resource with an asset path under filters/Bright and
                // the matching EditorToolTypes constant. All three must change together when a
                // filter is added or renamed, since nothing here checks that path, title and type
                // agree.
                add(FilterToolConfig(titleRes = R.string.filter_b1, localResourcePath = "filters/Bright/B1.dat", toolType = EditorToolTypes.FILTERS_BRIGHT_B1))
                add(FilterToolConfig(titleRes = R.string.filter_b2, localResourcePath = "filters/Bright/B2.dat", toolType = EditorToolTypes.FILTERS_BRIGHT_B2))
                add(FilterToolConfig(titleRes = R.string.filter_b3, localResourcePath = "filters/Bright/B3.dat", toolType = EditorToolTypes.FILTERS_BRIGHT_B3))
            }
        )
    else -> buildMap {
                // buildMap keeps insertion order, so iterating the map yields the seven tool types
                // in the order of these put calls. Putting the same key twice would silently keep
                // only the later config. The prompt fields use plain string concatenation, which
                // adds no separator, so each piece must carry its own comma and space.
                put(
                    EditorToolTypes.MUSCLES_FULL_BODY,
                    RemoteInpaintConfig(
                        promptPrefix = " well built body, muscles, soft lighting, skin, realism",
                        negativePrompt = "contrast light, tattoos, body tattoo, body art, symbols, lowres, age spot, extra fingers, fewer fingers, watermark," +
                                "white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits, cropped," +
                                " worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry, poorly drawn hands," +
                                " poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs, fused fingers, too many fingers," +
                                " long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render," +
                                " fused fingers, bad body",
                        controlStart = 0.35f,
                        numIters = 10,
                        guidanceScale = 3f
                    )
                )
                // This entry uses guidanceScale 8, numIters 20 and controlStart 0.5, the highest
                // or tied-highest of all seven on each of the three. Named arguments make the
                // different argument order and the trailing comma harmless.
                put(
                    EditorToolTypes.MUSCLES_PUSH_UP,
                    RemoteInpaintConfig(
                        promptPrefix = " full and well-shaped breasts, symmetry round breasts, symmetrical, round, perfect breasts, enhanced cleavage, " +
                                "smooth skin, soft lighting, realistic skin texture, beauty photography, subtle glow, high detail, natural skin tone, " +
                                "feminine elegance, aesthetic composition, gentle shadows, perfect curves, perfect symmetrical shape, lifted and firm bust",
                        negativePrompt = "NSFW, nsfw, nipples, small chest, flat chest, asymmetry breasts, sagging, wrinkles, scars, blemishes, " +
                                "age spots, lowres, blurry, extra fingers, extra limbs, body distortion, bad anatomy, unnatural texture, deformed, " +
                                "watermark, cropped, bad lighting, text, poorly drawn details, artificial, artefacts, jpeg artifacts, exaggerated " +
                                "features, asymmetry, square",
                        guidanceScale = 8f,
                        numIters = 20,
                        controlStart = 0.5f,
                    )
                )
                // Arms and legs share guidanceScale 3, numIters 10 and controlStart 0.3 and differ
                // only in their positive prompts, so a tuning change meant for both must be made
                // in both entries.
                put(
                    EditorToolTypes.MUSCLES_ARMS,
                    RemoteInpaintConfig(
                        promptPrefix = "well built body, muscles, pumped up arms, fitness body, soft lighting, skin, realism",
                        negativePrompt = "Contrast light, tattoos, body tattoo, body art, artefacts, plastic skin, symbols, lowres, age spot, extra fingers," +
                                " fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, missing arms, " +
                                "missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, username," +
                                " bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, " +
                                "extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands," +
                                " polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body",
                        guidanceScale = 3f,
                        numIters = 10,
                        controlStart = 0.3f
                    )
                )
                // After concatenation this negative prompt has the same text as the arms and
                // collarbone entries, but each is a separate literal, so editing one leaves the
                // others unchanged.
                put(
                    EditorToolTypes.MUSCLES_LEGS,
                    RemoteInpaintConfig(
                        promptPrefix = "well built body, muscles, pumped up legs, fitness body, soft lighting, skin, realism, beautiful legs",
                        negativePrompt = "Contrast light, tattoos, body tattoo, body art, artefacts, plastic skin, symbols, lowres, age spot," +
                                " extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, " +
                                "missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, " +
                                "username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs," +
                                " extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, " +
                                "polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body",
                        guidanceScale = 3f,
                        numIters = 10,
                        controlStart = 0.3f
                    )
                )
                // The abs negative prompt leaves out the contrast-light and plastic-skin terms
                // that open the arms and legs lists, and it pairs guidanceScale 4 with
                // controlStart 0.35.
                put(
                    EditorToolTypes.MUSCLES_ABS,
                    RemoteInpaintConfig(
                        promptPrefix = "well built body, muscles, six-pack abs, fitness body, smooth skin, realism, fitness",
                        negativePrompt = "tattoos, body tattoo, body art, artefacts, symbols, lowres, age spot, extra fingers," +
                                " fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, " +
                                "missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, " +
                                "username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs," +
                                " extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, " +
                                "polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body",
                        guidanceScale = 4f,
                        numIters = 10,
                        controlStart = 0.35f
                    )
                )
                // The belly entry lists muscles and fitness in its negative prompt, unlike the
                // other entries. It runs 20 iterations at guidanceScale 5.5 with controlStart
                // 0.25, the lowest value here, shared only with collarbone.
                put(
                    EditorToolTypes.MUSCLES_BELLY,
                    RemoteInpaintConfig(
                        promptPrefix = "slim body, slim figure, slim, skinny, soft lighting, skin, realism",
                        negativePrompt = "contrast light, tattoos, body tattoo, body art, muscles, fitness, hanging sides, fat sides, fat belly, artefacts," +
                                " deformed nipples, symbols, lowres, age spot, extra fingers, fewer fingers, watermark, white letters," +
                                " bad anatomy, bad hands, text, error, missing fingers, missing arms, missing legs, extra digit, fewer digits," +
                                " cropped, worst quality, jpeg artifacts, signature, watermark, username, bad feet, multiple people, blurry," +
                                " poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs, extra arms, extra legs, malformed limbs," +
                                " fused fingers, too many fingers, long neck, cross-eyed, mutated hands, polar lowres, bad body, bad proportions," +
                                " gross proportions, wrong feet bottom render, fused fingers, bad body",
                        guidanceScale = 5.5f,
                        numIters = 20,
                        controlStart = 0.25f
                    )
                )
                // The collarbone entry keeps the legs negative prompt text unchanged with
                // guidanceScale 3, numIters 10 and controlStart 0.25. As the last insertion it is
                // the last key when the map is iterated.
                put(
                    EditorToolTypes.MUSCLES_COLLARBONE,
                    RemoteInpaintConfig(
                        promptPrefix = "well built body, collarbone, muscles, soft lighting, skin, realism",
                        negativePrompt = "Contrast light, tattoos, body tattoo, body art, artefacts, plastic skin, symbols, lowres, age spot," +
                                " extra fingers, fewer fingers, watermark, white letters, bad anatomy, bad hands, text, error, missing fingers, " +
                                "missing arms, missing legs, extra digit, fewer digits, cropped, worst quality, jpeg artifacts, signature, watermark, " +
                                "username, bad feet, multiple people, blurry, poorly drawn hands, poorly drawn face, mutation, deformed, extra limbs," +
                                " extra arms, extra legs, malformed limbs, fused fingers, too many fingers, long neck, cross-eyed, mutated hands, " +
                                "polar lowres, bad body, bad proportions, gross proportions, wrong feet bottom render, fused fingers, bad body",
                        guidanceScale = 3f,
                        numIters = 10,
                        controlStart = 0.25f
                    )
                )
            }
    }
}
