/*
 * Builds two fixed tables for the photo editor. The first is a group of preset filter tools, where
 * each entry pairs a label string resource, a data file path and a tool type. The second maps
 * hairstyle tool types to the settings of a remote inpainting request: a prompt, a negative
 * prompt, a guidance scale, a step count, a strength and, for two entries, a scheduler. Both
 * functions take no input and read no state, and every value is a literal. Each call constructs
 * new objects, so a caller that wants one shared instance must keep the result itself.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.core_common.model.SchedulerType
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig

/**
 * Returns the pro-filter category group with eight entries, P1 through P8, kept in written order.
 * Each FilterToolConfig is positional: a label resource, then a path under filters/Pro/, then the
 * EditorToolTypes constant. The number stays aligned across all three; for example, entry 3 uses
 * filter_tool_pro_3, P3.dat and FILTERS_PRO_P3. A new filter must keep that triple consistent and
 * go where it should appear in the list. Swapping the path and the type would not compile, because
 * they have different types, but two mismatched label ids of the same type would compile.
 */
fun filterProConfigGroup(): ToolGroupConfig<FilterToolConfig> {
    // The title resource is the first argument and the list is the second. A fresh ToolGroupConfig
    // and fresh FilterToolConfig objects are created on every call, so results from two calls are
    // never the same instance (=== is false), whatever their equals does.
    return ToolGroupConfig(
        R.string.category_filters_pro,
        listOf(
            FilterToolConfig(
                R.string.filter_tool_pro_1,
                "filters/Pro/P1.dat",
                EditorToolTypes.FILTERS_PRO_P1,
            ),
            FilterToolConfig(
                R.string.filter_tool_pro_2,
                "filters/Pro/P2.dat",
                EditorToolTypes.FILTERS_PRO_P2,
            ),
            FilterToolConfig(
                R.string.filter_tool_pro_3,
                "filters/Pro/P3.dat",
                EditorToolTypes.FILTERS_PRO_P3,
            ),
            FilterToolConfig(
                R.string.filter_tool_pro_4,
                "filters/Pro/P4.dat",
                EditorToolTypes.FILTERS_PRO_P4,
            ),
            FilterToolConfig(
                R.string.filter_tool_pro_5,
                "filters/Pro/P5.dat",
                EditorToolTypes.FILTERS_PRO_P5,
            ),
            FilterToolConfig(
                R.string.filter_tool_pro_6,
                "filters/Pro/P6.dat",
                EditorToolTypes.FILTERS_PRO_P6,
            ),
            FilterToolConfig(
                R.string.filter_tool_pro_7,
                "filters/Pro/P7.dat",
                EditorToolTypes.FILTERS_PRO_P7,
            ),
            FilterToolConfig(
                R.string.filter_tool_pro_8,
                "filters/Pro/P8.dat",
                EditorToolTypes.FILTERS_PRO_P8,
            ),
        )
    )
}

/**
 * mapOf keeps insertion order, so iteration follows the written order, not the HS number (HS16 and
 * HS17 come before HS14). A repeated key would silently keep only its last value, and looking up
 * an absent tool type returns null. Every entry except STRAIGHTEN_HS60 and CURL_HS61 uses strength
 * 1f and leaves the scheduler at RemoteInpaintConfig's default; those two use strength 0.3f with
 * EulerDiscreteScheduler. NATURAL_HS32 and EXTREME_HS33 hold identical values, so editing one does
 * not change the other. Across the map, cfgScale spans 3 to 10 and steps span 20 to 39.
 * Concatenation adds no separators, so "black hair ," + "hands" becomes "black hair ,hands".
 */
fun hairstyleRemoteInpaintConfigs(): Map<EditorToolTypes, RemoteInpaintConfig> = mapOf(
    EditorToolTypes.HAIRSTYLE_AYLA_HS1 to RemoteInpaintConfig(
        prompt = "Hairstyle Hollywood waves, styling Hollywood waves, wavy hair, Natural human Hair, Real Hair, Real Strands," +
                " Real human Hair Structure, natural hair colour, ginger ombre",
        negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair ," +
                "hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs," +
                " extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, short hair",
        cfgScale = 7f,
        steps = 35,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_KIRSTEN_HS2 to RemoteInpaintConfig(
        prompt = "Hollywood styling, cold blonde professional hair, Natural human Hair, " +
                "Real Hair, Real Strands, Real human Hair Structure, shiny, sexy hair",
        negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair," +
                " hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs," +
                " extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description",
        cfgScale = 6f,
        steps = 35,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_DAKOTA_HS3 to RemoteInpaintConfig(
        prompt = "Professional haircut, sandy hair, blonde hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
        negativePrompt = "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly," +
                " disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description," +
                " extra hands, fingers, bad antomy, deformation, extra details, flattened, black roots, ombre",
        cfgScale = 7f,
        steps = 21,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_MADELAINE_HS4 to RemoteInpaintConfig(
        prompt = "Loose waves ginger hair, medium length hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, " +
                "unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened",
        cfgScale = 5f,
        steps = 26,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_MICHELLE_HS5 to RemoteInpaintConfig(
        prompt = "Pixie haircut style, pixie short haircut, ultra realistic, real human Hair Structure, super realistic human hair, pixie human hair, pixie hair, white hair",
        negativePrompt = "Hands, hand, extra hands, hands, bad antomy, deformation, extra details, flattened, cgi, " +
                "earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, " +
                "artefacts, text, description, fur, white frame",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_MARGOT_HS6 to RemoteInpaintConfig(
        prompt = "Classical straight bob, blonde",
        negativePrompt = "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly," +
                " disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description," +
                " extra hands, fingers, bad antomy, deformation, extra details, flattened",
        cfgScale = 9f,
        steps = 28,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_LUCY_HS7 to RemoteInpaintConfig(
        prompt = "Straight square haircut, straight haircut of square, medium length natural human hair, " +
                "thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, natural hair color, " +
                "Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, " +
                "shiny hair",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair," +
                " unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation," +
                " extra details, flattened, unnatural hair colour, bangs, white frame",
        cfgScale = 6f,
        steps = 28,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_EMILY_HS8 to RemoteInpaintConfig(
        prompt = "Straight square haircut, straight haircut of square, medium length natural human hair, " +
                "thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, natural hair color," +
                " Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair," +
                " shiny hair, uniform length ",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair," +
                " unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation," +
                " extra details, flattened, unnatural hair colour, bangs, white frame",
        cfgScale = 6f,
        steps = 28,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_MILA_HS9 to RemoteInpaintConfig(
        prompt = "Curly bob hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair," +
                " unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation," +
                " extra details, flattened, Afro hair, blonde hair ",
        cfgScale = 5f,
        steps = 28,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_NATALIE_HS10 to RemoteInpaintConfig(
        prompt = "Loose waves brown hair, short length haircut, medium length hair, Natural human Hair," +
                " Real Hair, Real Strands, Real human Hair Structure",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair," +
                " unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation," +
                " extra details, flattened",
        cfgScale = 5f,
        steps = 26,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_NAOMI_HS11 to RemoteInpaintConfig(
        prompt = "Bob with a back brush haircut, black hair, Natural human Hair, Real Hair," +
                " Real Strands, Real human Hair Structure, short hair, no bangs",
        negativePrompt = "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting," +
                " blurry, doll hair, unrealistic hair, artefacts, text, description, long hair, bangs, white," +
                " extra hands, fingers, bad antomy, deformation, extra details, flattened",
        cfgScale = 10f,
        steps = 25,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ZOE_HS12 to RemoteInpaintConfig(
        prompt = "Braids hair, braids hairstyle, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, long hair, shiny",
        negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, " +
                "unrealistic hair, cgi, artefacts, text, description, hands, short hair, yellow hair, " +
                "coloured hair, extra hands, fingers, bad antomy, deformation, extra details, flattened",
        cfgScale = 7f,
        steps = 39,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_TRACY_HS13 to RemoteInpaintConfig(
        prompt = "Black Afro bob hairstyle, black natural hair, Natural human afro Hair," +
                " Real afro Hair, Real Strands, Real human Hair Structure",
        negativePrompt = "earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands," +
                " artifacts, extra hands, fingers, masks, bad antomy, deformation, " +
                "extra details, flattened, frames, thin hair, flattened head," +
                " hair without volume, text, description, CGI, coloured hair, brown hair, gray hair, " +
                "blonde hair, white hair, white frame, white mask",
        cfgScale = 8f,
        steps = 35,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_BLAKE_HS16 to RemoteInpaintConfig(
        prompt = "Super Natural straight cold blonde human hair, long cold blonde human hair, " +
                "structured strands, volume at the roots of the hair, thick hair, " +
                "textured hair, ultra realistic, clear face, straight hair, " +
                "uniform length hair, neat hair tips, " +
                "Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human cold blonde hair",
        negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, black hair," +
                " yellow hair, brown hair, hands, artifacts, extra hands, fingers, " +
                "masks, bad antomy, deformation, extra limbs, " +
                "extra details, flattened, frames, thin hair, flattened head," +
                " hair without volume, text, description",
        cfgScale = 6f,
        steps = 35,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_KIM_HS17 to RemoteInpaintConfig(
        prompt = "Super Natural shiny straight human hair, human straight long dark hair, " +
                "structured strands, textured hair, ultra realistic, " +
                "clear face, Natural human Hair, Real Hair, Real Strands, Real human black Hair ",
        negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands," +
                " blonde hair, white hair, gray hair, brown hair," +
                " artifacts, extra hands, fingers, masks, bad antomy, " +
                "deformation, extra limbs, extra details, flattened, frames," +
                " thin hair, flattened head, hair without volume, text, description",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_LILI_HS14 to RemoteInpaintConfig(
        prompt = "Super Natural shiny wavy human hair, light ombre human wavy hair, " +
                "structured strands, volume at the roots of the hair, thick hair," +
                " textured hair, voluminous and thick hair, ultra realistic, clear face," +
                " straight hair, uniform length hair, neat hair tips," +
                " Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic",
        negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair," +
                " hands, black hair, black mask, artifacts, extra hands, fingers, " +
                "masks, bad antomy, deformation, extra limbs," +
                " extra details, flattened, frames, thin hair, flattened head," +
                " hair without volume, text, description",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_AMANDA_HS15 to RemoteInpaintConfig(
        prompt = "Professional trend hairstyle, thick hair, textured hair, voluminous and thick hair," +
                " ultra realistic, short hair, long front strands, ombr\u00e9",
        negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred," +
                " doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, mask," +
                " bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_SELENA_HS18 to RemoteInpaintConfig(
        prompt = "Selena Gomez brown hairstyle, structured strands, volume at the roots of the hair," +
                " thick hair, textured hair, voluminous and thick hair, ultra realistic," +
                " clear face, Neat hair tips, uniform length hair, medium length hair",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair," +
                " hands, blonde hair, black mask, artifacts, extra hands, fingers, mask," +
                " bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description",
        cfgScale = 6f,
        steps = 34,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_GIGI_HS31 to RemoteInpaintConfig(
        prompt = "Hairstyle like Gigi Hadid, ombre, dark roots and light tips, " +
                "structured strands, volume at the roots of the hair," +
                " thick hair, textured hair, voluminous and thick hair, ultra realistic",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair," +
                " hands, black hair, black mask, artifacts, extra hands, fingers, mask," +
                " bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_JENNIFER_HS21 to RemoteInpaintConfig(
        prompt = "Hairstyle like Jennifer Aniston, Cascade hair, ombre, dark roots and light tips," +
                " structured strands, volume at the roots of the hair," +
                " thick hair, textured hair, voluminous and thick hair," +
                " ultra realistic, cinematic, Strands, Real Hair Structure," +
                " super realistic hair, extremely natural hair",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair," +
                " hands, black hair, black mask, artifacts, extra hands, fingers, mask," +
                " bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_HOLLY_HS19 to RemoteInpaintConfig(
        prompt = "Professional styling hair, medium black shiny thick hair, " +
                "textured hair, voluminous and thick hair, " +
                "ultra realistic hair, uniform length hair, black hair, uniform length hair, neat hair tips," +
                " Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair," +
                " hands, brown hair, blonde hair, black mask, ombr\u00e9, artifacts, extra hands, fingers, mask," +
                " bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head",
        cfgScale = 8f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_JOLIE_HS20 to RemoteInpaintConfig(
        prompt = "Hairstyle like Angelina Jolie, Professional hairstyle, " +
                "structured strands, volume at the roots of the hair, " +
                "thick hair, textured hair, voluminous and thick hair, brown hair," +
                " ultra realistic hair, clear face, Angelina Jolie hair",
        negativePrompt = "Hands, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the " +
                "face, Angelina Jolie face, deformed face," +
                " poorly drawn, ugly, disgusting, blurred, doll hair, hands, artifacts," +
                " extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened," +
                " frames, thin hair, flattened head, hair without volume, text," +
                " description, Elongated crown, Elongated head",
        cfgScale = 10f,
        steps = 35,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_GRACE_HS30 to RemoteInpaintConfig(
        prompt = "Hairstyle like Gigi Hadid, long wavy hair, ombre, dark roots and light tips, " +
                "structured strands, super volume at the roots of the hair, " +
                "extremely thick hair, textured hair, super voluminous and thick hair, ultra realistic hair, uniform length hair",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred," +
                " doll hair, dark hair, hands, artifacts, extra hands, fingers, mask, bad antomy," +
                " deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head," +
                " hair without volume, text, description, Elongated crown, Elongated head",
        cfgScale = 7f,
        steps = 29,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_CHLOE_HS22 to RemoteInpaintConfig(
        prompt = "Wedding styling of long hair, professional styling, " +
                "volume at the roots of the hair, thick hair, " +
                "textured hair, voluminous and thick hair, ultra realistic, Even hair tips of the same length",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred," +
                " doll hair, dark hair, hands, artifacts, extra hands, fingers, " +
                "mask, bad antomy, deformation, extra limbs, extra details," +
                " flattened, frames, thin hair, flattened head, hair without volume," +
                " text, description, Elongated crown, Elongated head",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_MEGAN_HS23 to RemoteInpaintConfig(
        prompt = "Hairstyle like Megan Fox, long straight hair, " +
                "structured strands, super volume at the roots of the hair, " +
                "extremely thick hair, textured hair, super voluminous and thick hair, ultra realistic hair, uniform length hair",
        negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, " +
                "doll hair, blonde hair, hands, artifacts, extra hands, fingers, mask," +
                " bad antomy, deformation, extra limbs, extra details, " +
                "flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
        cfgScale = 8f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ARIEL_HS24 to RemoteInpaintConfig(
        prompt = "Straight long crimson color hair, extremely realistic hair," +
                " structured strands, volume at the roots of the hair, thick hair," +
                " textured hair, voluminous and thick hair, clear face, Neat hair tips",
        negativePrompt = "Hands, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the " +
                "face, deformed face, coloured skin, light blonde hair," +
                " disgusting, poorly drawn, ugly, blurred, doll hair, hands, artifacts," +
                " extra hands, fingers, mask, bad antomy, deformation, extra limbs," +
                " extra details, flattened, frames, thin hair, flattened head, hair without volume," +
                " text, description, Elongated crown, Elongated head",
        cfgScale = 8f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ELSA_HS25 to RemoteInpaintConfig(
        prompt = "Long natural two French braids, uniform length of braids, structured strands, " +
                "volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic hair, clear face, white, two big french braids, two big braids",
        negativePrompt = "Hands, cgi, earrings, big forehead, disgusting, dark hair, white hair, poorly drawn," +
                " ugly, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume," +
                " text, description, Elongated crown, Elongated head, hair tips, more then two French braids, many braids, small braids",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ROSIE_HS26 to RemoteInpaintConfig(
        prompt = "Haircut ladder like Taylor Swift, professional styling, " +
                "thick hair, textured hair, voluminous and thick hair, ultra realistic, " +
                "Even hair tips of the same length, black hair, short hair",
        negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn," +
                " ugly, disgusting, blurred, doll hair, dark hair, hands, artefacts," +
                " extra hands, fingers, mask, bad antomy, deformation, extra limbs," +
                " extra details, flattened, frames, thin hair, flattened head," +
                " hair without volume, text, description, Elongated crown, Elongated head",
        cfgScale = 7f,
        steps = 28,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_EMMA_HS27 to RemoteInpaintConfig(
        prompt = "Medium short bob-haircut hair, professional styling, " +
                "thick hair, textured hair, voluminous and thick hair," +
                " ultra realistic hair, uniform length tips, short hair",
        negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn," +
                " ugly, disgusting, blurred, doll hair, dark hair," +
                " hands, artefacts, extra hands, fingers, mask, bad antomy," +
                " deformation, extra limbs, extra details, flattened, frames," +
                " thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
        cfgScale = 7f,
        steps = 27,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_CHARLIZE_HS28 to RemoteInpaintConfig(
        prompt = "Short haircut, textured hair, voluminous and thick hair, " +
                "ultra arealistic hair, short hair, ombr\u00e9",
        negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn," +
                " ugly, disgusting, blurred, doll hair," +
                " hands, artefacts, extra hands, fingers, mask, bad antomy," +
                " deformation, extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description, Elongated crown, Elongated head, short bangs",
        cfgScale = 6f,
        steps = 26,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_SCARLET_HS29 to RemoteInpaintConfig(
        prompt = "Square haircut with long asymmetrical bangs hair, textured hair," +
                " voluminous and thick hair, ultra realistic hair," +
                " short hair, Long front strands, uniform length hair",
        negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn," +
                " ugly, disgusting, blurred, doll hair," +
                " hands, artefacts, extra hands, fingers, mask, bad antomy," +
                " deformation, extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description, Elongated crown, Elongated head, short bangs",
        cfgScale = 6f,
        steps = 26,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_NATURAL_HS32 to RemoteInpaintConfig(
        prompt = "voluminous hair, voluminous hair, RAW photo, subject, 8k uhd, dslr, " +
                "soft lighting, high quality, film grain, Fujifilm XT3",
        negativePrompt = "(semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime), " +
                "text, text, hat, hat,text, hands, cropped, out of frame, worst quality, low quality, " +
                "jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly " +
                "drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, " +
                "extra limbs, cloned face, disfigured, gross proportions, malformed limbs, missing arms, missing legs, " +
                "extra arms, extra legs, fused fingers, too many fingers, long neck, UnrealisticDream",
        cfgScale = 3f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_EXTREME_HS33 to RemoteInpaintConfig(
        prompt = "voluminous hair, voluminous hair, RAW photo, subject, 8k uhd, dslr, " +
                "soft lighting, high quality, film grain, Fujifilm XT3",
        negativePrompt = "(semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime), " +
                "text, text, hat, hat,text, hands, cropped, out of frame, worst quality, low quality, " +
                "jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly " +
                "drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, " +
                "extra limbs, cloned face, disfigured, gross proportions, malformed limbs, missing arms, missing legs, " +
                "extra arms, extra legs, fused fingers, too many fingers, long neck, UnrealisticDream",
        cfgScale = 3f,
        steps = 30,
        strength = 1f
    ),
    // bangs
    EditorToolTypes.HAIRSTYLE_CHARM_HS34 to RemoteInpaintConfig(
        prompt = "Long hair with blunt bangs, natural straight bangs, full Straight bangs," +
                " beautiful bangs, full bangs, thick bangs, blunt bangs, Ragged bangs, " +
                "Natural human Hair, natural hair, light hair colour, natural human hair, thick hair, " +
                "textured hair, voluminous and thick hair, ultra realistic, blonde hair color, Real Hair, Real Strands, " +
                "Real human Hair Structure, super realistic human hair, shiny hair",
        negativePrompt = "Hands, brows, extra brows, cgi, earrings, big forehead, ombre, edit face, " +
                "Exhaustion on the face, deformed face, coloured skin," +
                " disgusting, poorly drawn, ugly, blurred, doll hair," +
                " hands, artifacts, extra hands, fingers, mask, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, text, description, Elongated crown, Elongated head, white frame",
        cfgScale = 8f,
        steps = 25,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_TAYLOR_HS35 to RemoteInpaintConfig(
        prompt = "Hairstyle Hollywood waves, styling Hollywood waves," +
                " two sided curtain bangs, beautiful bands," +
                " wavy hair, Natural human Hair, Real Hair, Real Strands," +
                " Real human Hair Structure, natural hair colour, ginger ombre",
        negativePrompt = "Cropped, hands, brows, extra brows, cgi, earrings, big forehead, poorly drawn, ugly, " +
                "disgusting, blurred, doll hair, long hair, black hair," +
                " hands, artifacts, extra hands, fingers, masks, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, text, description, short hair",
        cfgScale = 6f,
        steps = 35,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_KAIA_HS36 to RemoteInpaintConfig(
        prompt = "Loose waves ginger hair with curtain bangs," +
                " medium length hair, curtain bangs, natural bangs, " +
                "Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
        negativePrompt = " Hands, brows, extra brows, cgi, earrings, big forehead, poorly drawn," +
                " ugly, disgusting, blurry, doll hair, unrealistic hair, cgi," +
                " artefacts, text, description, extra hands, bad antomy," +
                " deformation, extra details, flattened",
        cfgScale = 5f,
        steps = 26,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_MATHILDA_HS37 to RemoteInpaintConfig(
        prompt = "Bob with a back brush haircut, black hair, full bangs, blunt bangs, " +
                "Ragged bangs, black bangs, Straight bangs, beautiful bangs," +
                " Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, short hair",
        negativePrompt = "Hands, brows, extra brows, cgi, earrings, accessories, big forehead," +
                " poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair," +
                " artefacts, text, description, long hair, bangs, white," +
                " extra hands, fingers, bad antomy, deformation, extra details, flattened",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_LINDY_HS38 to RemoteInpaintConfig(
        prompt = "Straight long crimson color hair with curtain bangs, extremely realistic hair, " +
                "two sided curtain bangs, natural bangs," +
                " structured strands, volume at the roots of the hair, thick hair, " +
                "textured hair, super voluminous and thick hair, clear face, Neat hair tips",
        negativePrompt = " Hands, brows, extra brows, cgi, earrings, big forehead, ombre, edit face, " +
                "Exhaustion on the face, deformed face, coloured skin," +
                " light blonde hair, disgusting, poorly drawn, ugly, blurred, doll hair," +
                " hands, artifacts, extra hands, fingers, mask, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, text, description, Elongated crown, Elongated head",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    // MALE HAIRSTYLES
    EditorToolTypes.HAIRSTYLE_ASHTON_HS39 to RemoteInpaintConfig(
        prompt = "Man\u2019s dark short hairstyle with bangs, natural beautiful bangs, sparse bangs, " +
                "scraggly bangs, Natural human Hair, Real Hair, Real Strands, " +
                "straight bangs, short length hair, Real human Hair Structure, ultra realistic",
        negativePrompt = "Big head, two heads, extra head, two faces, cgi, earrings, " +
                "poorly drawn, ugly, deformed ears, disgusting, blurred, doll hair, long hair, black hair, " +
                "hands, artifacts, extra hands, fingers, masks, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description, white hair, dreads ",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_JAKE_HS40 to RemoteInpaintConfig(
        prompt = "crew cut hairstyle, short hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure," +
                " super realistic human hair, brown hair color, very short man hairstyle, low hair, flat top hair",
        negativePrompt = "Bangs, long hair, long bangs, fade, fade haircut, shaved, buzz cut, undercut," +
                " hair volume, slicked back, volume, two heads, extra head, two faces, " +
                "Hands, curly, wavy, long hair, unnatural hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry," +
                " doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands," +
                " bad antomy, deformation, extra details, flattened, unnatural hair colour, white frame",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ZAC_HS41 to RemoteInpaintConfig(
        prompt = "man's short hairstyle with side parted combover brown hair," +
                " wavy hair combed to one side, side hair parting, side bangs, brown-blond hair," +
                " side fringe haircut, beautiful bangs, " +
                "light hair color, Natural human Hair, Real Hair, Real Strands, " +
                "Real human Hair Structure, natural hair colour," +
                " dark blonde hair color, messy hairstyle, short wavy hair",
        negativePrompt = "Cropped, hands, two heads, extra head, two faces, " +
                "brows, extra brows, cgi, earrings, big forehead," +
                " poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair," +
                " hands, artifacts, extra hands, fingers, masks, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, text, description, long hair",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ADAM_HS42 to RemoteInpaintConfig(
        prompt = "swept back short straight hair, extremely short modern pompadour hairstyle, " +
                "white blonde hair, hair pulled back, natural blonde hair colour, short man hair, Natural human Hair, natural hair, thick hair",
        negativePrompt = "Hands, round, wave, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry," +
                " doll hair, black hair, unrealistic hair, cgi, artefacts, text, description, extra hands," +
                " bad anatomy, deformation, extra details, flattened, unnatural hair colour, white frame, two heads",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_JUSTIN_HS43 to RemoteInpaintConfig(
        prompt = "Classic comb over and side sweep hairstyle, professional hairstyle, " +
                "side comb, short hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure," +
                " super realistic human hair, light brown hair color, very short man hair ",
        negativePrompt = "bangs, long hair, two heads, extra head, two faces, Hands, curly, wavy," +
                " long hair, unnatural hair, cgi, earrings, big forehead, poorly drawn, " +
                "ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, " +
                "text, description, extra hands, bad antomy, deformation, extra details, " +
                "flattened, unnatural hair colour, bangs, white frame",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_HENRY_HS44 to RemoteInpaintConfig(
        prompt = "classic short taper hairstyle, short top hair, straight top hair, taper, man\u2019s short taper hair, taper haircut," +
                " extra short hair, straight hair, Natural human Hair, Real Hair, Real Strands," +
                " straight hair, natural light brown hair color, short length hair, " +
                "light brown hair color, Real human Hair Structure, flat top hair, dapper haircut",
        negativePrompt = "Big head, long hair, shaved, bald, bangs, long bangs, side-swept hair," +
                " side part hair, blonde, black hair, undercut, curly, waved hair," +
                " two heads, extra head, two faces, hands, too big head, elongated head," +
                " tall forehead, big forehead, square head, long hair, hair parting, " +
                "synthetic hair, wig, cgi, earrings, poorly drawn, ugly, deformed ears," +
                " disgusting, blurred, doll hair, long hair, black hair," +
                " hands, artifacts, extra hands, fingers, masks, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " text, description",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_LEONARDO_HS45 to RemoteInpaintConfig(
        prompt = "short slicked back hairstyle, slicked back hair, man\u2019s slicked back hair, short straight hair, Natural human Hair," +
                " Real Hair, Real Strands, straight hair, straight hair slicked back, natural brown hair color, " +
                "short length hair, dark hair color, Real human Hair Structure",
        negativePrompt = "Big head, long hair, side-swept hair, side part hair, blonde," +
                " curly, two heads, extra head, two faces, too big head, elongated head," +
                " tall forehead, big forehead, square head, long hair, hair parting, " +
                "synthetic hair, wig, cgi, earrings, poorly drawn, ugly, deformed ears," +
                " disgusting, blurred, doll hair, long hair, black hair," +
                " hands, artifacts, extra hands, fingers, masks, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " text, description",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_JARED_HS46 to RemoteInpaintConfig(
        prompt = "long wavy brown hair with blonde highlights, light brown hair, messy and unkempt hair, long hair, " +
                "multicolored hair, straight Natural human Hair," +
                " Jared Leto hairstyle, Real Hair, Real Strands, Real human Hair Structure, volume hair, very long hair",
        negativePrompt = "Big head, short hair, square head, woman haircut, woman hairstyle, two heads, extra head," +
                " two faces, cgi, earrings, poorly drawn, ugly, deformed ears, disgusting, blurred," +
                " doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, " +
                "masks, bad antomy, deformation, extra limbs, extra details," +
                " flattened, frames, thin hair, flattened head, hair without volume," +
                " text, description",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_KIT_HS47 to RemoteInpaintConfig(
        prompt = "man black long curly hairstyle, curly waves long Natural human Hair, Jon Snow hairstyle," +
                " Real Hair, Real Strands, Real human Hair Structure, volume hair",
        negativePrompt = "Big head, two heads, extra head, two faces, " +
                "cgi, earrings, poorly drawn, ugly, deformed ears, disgusting, blurred, " +
                "doll hair, long hair, black hair, hands," +
                " artifacts, extra hands, fingers, masks, bad antomy, deformation," +
                " extra limbs, extra details, flattened, frames, thin hair," +
                " flattened head, hair without volume, text, description, white hair, dreads ",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_BRUCE_HS48 to RemoteInpaintConfig(
        prompt = "Bald man head, naked skin, naked head," +
                " baldness, bald, bald, ultra realistic, man bald head",
        negativePrompt = "Two heads, deformed head, deformed, big head, " +
                "extra head, two faces, Hair, hairstyle, hat, headband," +
                " Hands, hand, extra hands, hands, bad antomy," +
                " deformation, extra details, flattened, cgi, earrings, big forehead," +
                " poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair," +
                " artefacts, text, description, fur, white frame, hair",
        cfgScale = 7f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_CHRIS_HS49 to RemoteInpaintConfig(
        prompt = "Realistic Short evenly trimmed necklace beard, short chin strap beard style, under jaw beard, even shape, " +
                "natural hair texture, realistic beard, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, " +
                "ultra-realistic details, sharp focus, studio lighting, detailed facial features, high-resolution image," +
                " realistic hair strands, black hair",
        negativePrompt = "mustache, moustache, stubble, mustache stubble, mustache hair, patchy beard, long beard," +
                " full beard, beard on cheeks, circular beard, messy beard, long mustache, " +
                "patchy hair, blurry hair, messy unkempt appearance," +
                " deformed head shape, bad chin, long chin, deformed chin, extra big chin, " +
                "extra lips, deformed lips, chin dimple, bad anatomy, deformation," +
                " extra details, flattened, cgi, artefacts, text, description, fur, " +
                "doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, " +
                "messy appearance, blurry image, low resolution, artificial look, plastic look, " +
                "asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, " +
                "distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density",
        cfgScale = 8f,
        steps = 20,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_JASON_HS50 to RemoteInpaintConfig(
        prompt = "a full thick well-groomed long garibaldi beard, garibaldi beard style, bangholz beard, trimmed beard, full beard," +
                " even shape," +
                " natural hair texture, thick well-groomed beard, full realistic beard, symmetrical clean shape, slightly shaped edges, " +
                "symmetrical dense appearance, ultra-realistic details, sharp focus, studio lighting," +
                " detailed facial features, high-resolution image, well-groomed appearance, realistic hair strands," +
                " brown beard, stylish beard, trendy hairstyle, modern fashionable look",
        negativePrompt = "thin patchy beard, patchy hair, blurry hair, messy unkempt appearance, " +
                "overly styled unnatural edges, beard with gaps, deformed head shape, bad chin," +
                " long chin, deformed chin, extra big chin, extra lips, deformed lips," +
                " chin dimple, bad anatomy, deformation, extra details, flattened, cgi," +
                " artefacts, text, description, fur, doll hair, blurry, poorly drawn," +
                " cartoonish details, exaggerated details, messy appearance, blurry image," +
                " low resolution, artificial look, plastic look, asymmetry, stubble," +
                " makeup, unrealistic textures, fantasy elements, exaggerated shadows," +
                " distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_OSCAR_HS51 to RemoteInpaintConfig(
        prompt = "a full thick well-groomed hipster beard, hipster beard style, bangholz beard, trimmed beard, " +
                "curly stylish hipster mustache, even shape," +
                " natural hair texture, thick well-groomed beard, full realistic beard, symmetrical clean shape, slightly shaped edges, " +
                "symmetrical dense appearance, ultra-realistic details, sharp focus, studio lighting," +
                " detailed facial features, high-resolution image, well-groomed appearance, realistic hair strands," +
                " brown beard, stylish beard, trendy hairstyle, modern fashionable look",
        negativePrompt = "thin patchy beard, patchy hair, blurry hair, messy unkempt appearance, " +
                "overly styled unnatural edges, beard with gaps, deformed head shape, bad chin," +
                " long chin, deformed chin, extra big chin, extra lips, deformed lips," +
                " chin dimple, bad anatomy, deformation, extra details, flattened, cgi," +
                " artefacts, text, description, fur, doll hair, blurry, poorly drawn," +
                " cartoonish details, exaggerated details, messy appearance, blurry image," +
                " low resolution, artificial look, plastic look, asymmetry, stubble," +
                " makeup, unrealistic textures, fantasy elements, exaggerated shadows," +
                " distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_BRADLEY_HS52 to RemoteInpaintConfig(
        prompt = "a full thick well-groomed short boxed beard, short beard style, bangholz beard, trimmed beard," +
                " stylish short mustache, downward pointing mustache, " +
                "even shape, natural hair texture, thick well-groomed beard, full realistic beard, " +
                "symmetrical clean shape, slightly shaped edges, symmetrical dense appearance," +
                " ultra-realistic details, sharp focus, studio lighting, detailed facial features, " +
                "high-resolution image, well-groomed appearance, realistic hair strands," +
                " brown beard, stylish beard, trendy hairstyle, modern fashionable look",
        negativePrompt = "thin patchy beard, patchy hair, blurry hair, curly mustache," +
                " curled mustache, messy unkempt appearance, overly styled unnatural edges," +
                " beard with gaps, deformed head shape, bad chin, long chin, deformed chin, " +
                "extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation," +
                " extra details, flattened, cgi, artefacts, text, description, fur," +
                " doll hair, blurry, poorly drawn, cartoonish details, exaggerated details," +
                " messy appearance, blurry image, low resolution, artificial look," +
                " plastic look, asymmetry, stubble, makeup, unrealistic textures, " +
                "fantasy elements, exaggerated shadows, distortion, unnatural colors, " +
                "excessive post-processing, glossy skin, white frame, unnatural hair density",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ROBERT_HS53 to RemoteInpaintConfig(
        prompt = "Realistic goatee beard, goatee beard style, goatee beard,  chin strip, stamp," +
                " natural hair texture, ultra-realistic details, smooth clean cheeks, sharp focus," +
                " studio lighting, detailed facial features, high-resolution image," +
                " realistic hair strands, black hair, stylish goatee beard",
        negativePrompt = "thin patchy beard, long beard, full beard, beard on cheeks, circular beard, messy beard," +
                " long moustache, line between moustache and beard, patchy hair, " +
                "blurry hair, stubble, messy unkempt appearance, overly styled unnatural edges," +
                " beard with gaps, deformed head shape, bad chin, long chin, deformed chin, " +
                "extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation," +
                " extra details, flattened, cgi, artefacts, text, description, fur," +
                " doll hair, blurry, poorly drawn, cartoonish details, exaggerated details," +
                " messy appearance, blurry image, low resolution, artificial look," +
                " plastic look, asymmetry, makeup, unrealistic textures, fantasy elements," +
                " exaggerated shadows, distortion, unnatural colors, excessive post-processing," +
                " glossy skin, white frame, unnatural hair density",
        cfgScale = 6f,
        steps = 27,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_ETHAN_HS54 to RemoteInpaintConfig(
        prompt = "Realistic goatee beard, goatee beard style, circle beard, circular beard, circle beard style," +
                " chin strip, stamp, natural hair texture, symmetrical beard," +
                " ultra-realistic details, symmetrical clean shape, slightly shaped edges," +
                " symmetrical dense appearance, smooth clean cheeks, sharp focus, studio lighting, detailed facial features, " +
                "high-resolution image, realistic hair strands, black hair, stylish circle beard, Italian beard",
        negativePrompt = "thin patchy beard, long beard, full beard, beard on cheeks, messy beard," +
                " patchy hair, blurry hair, stubble, white hair, white beard, grey hair, anchor beard, " +
                "messy unkempt appearance, overly styled unnatural edges, beard with gaps," +
                " deformed head shape, bad chin, long chin, deformed chin, extra big chin, " +
                "unnatural chin shape, extra lips, deformed lips, chin dimple, bad anatomy," +
                " deformation, extra details, flattened, cgi, artefacts, text, description," +
                " fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details," +
                " messy appearance, blurry image, low resolution, artificial look, plastic look," +
                " asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows," +
                " distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density",
        cfgScale = 4f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_DEREK_HS55 to RemoteInpaintConfig(
        prompt = "Realistic goatee beard, barbichette beard style, goatee beard," +
                " symmetrical beard, chin strip, natural hair texture," +
                " ultra-realistic details, smooth clean skin cheeks, shaved cheeks, clean shaved," +
                " high-resolution image, realistic hair strands, black hair, stylish goatee beard",
        negativePrompt = "mustache, moustache, stubble, short beard, mustache stubble, beard with mustache, thin patchy beard," +
                " long beard, full beard, beard on cheeks, circular beard, messy beard," +
                " long moustache, patchy hair, blurry hair, white hair, white beard, " +
                "messy unkempt appearance, overly styled unnatural edges, beard with gaps, " +
                "deformed head shape, bad chin, long chin, deformed chin, extra big chin, " +
                "extra lips, deformed lips, chin dimple, bad anatomy, deformation," +
                " extra details, flattened, cgi, artefacts, text, description, fur," +
                " doll hair, blurry, poorly drawn, cartoonish details, exaggerated details," +
                " messy appearance, blurry image, low resolution, artificial look," +
                " plastic look, asymmetry, makeup, unrealistic textures, fantasy elements," +
                " exaggerated shadows, distortion, unnatural colors, excessive post-processing," +
                " glossy skin, white frame, unnatural hair density",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_PIERCE_HS56 to RemoteInpaintConfig(
        prompt = "Realistic royal beard, clean shaved cheeks, well-groomed symmetrical mustache, trim short mustache, thick royal beard," +
                " natural hair texture, symmetrical beard, ultra-realistic details, " +
                "symmetrical clean shape, slightly shaped edges, symmetrical dense appearance," +
                " smooth clean cheeks, sharp focus, studio lighting, detailed facial features," +
                " high-resolution image, realistic hair strands, black hair\n",
        negativePrompt = "cheeks hair, stubble, long mustache, thin beard, cheeks stubble, chin strip, thin patchy beard, " +
                "long beard, full beard, beard on cheeks, sideburns, messy beard, patchy hair, blurry hair, red hair, stubble, " +
                "white hair, white beard, grey hair, messy unkempt appearance, overly styled unnatural edges, beard with gaps, " +
                "deformed head shape, bad chin, long chin, deformed chin, extra big chin, unnatural chin shape, extra lips, " +
                "deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, " +
                "description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, " +
                "blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures," +
                " fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin," +
                " white frame, unnatural hair density",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_BURT_HS57 to RemoteInpaintConfig(
        prompt = "Well-groomed mustache above the upper lip, natural hair texture, thick well-groomed mustache, full realistic mustache," +
                " symmetrical clean shape, ultra-realistic details, sharp focus, studio lighting, detailed facial features, " +
                "clean-shaven cheeks and chin, smooth skin, high-resolution image, natural color tones, well-groomed appearance," +
                " realistic hair strands\n",
        negativePrompt = "Beard, stubble, thin mustache, " +
                "spiky mustache, long mustache, patchy hair, styled mustache edges, curled mustache edges, " +
                "mustache under lip, deformed head shape, bad chin, deformed chin, square chin, extra big chin, " +
                "extra lips, deformed lips, chin dimple, cartoonish details, exaggerated details, " +
                "messy appearance, blurry image, low resolution, artificial look, plastic look, " +
                "asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows," +
                " distortion, additional facial hair, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density",
        cfgScale = 5f,
        steps = 25,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_RYAN_HS58 to RemoteInpaintConfig(
        prompt = "Realistic Short evenly trimmed stubble, short thick beard style, 3 day stubble beard, trimmed styled stubble, even shape," +
                " natural hair texture, realistic stubble, symmetrical clean shape, " +
                "slightly shaped edges, symmetrical dense appearance, ultra-realistic details, " +
                "sharp focus, studio lighting, detailed facial features, high-resolution image, " +
                "well-groomed appearance, realistic hair strands, black hair, stylish beard, trendy hairstyle, modern fashionable look",
        negativePrompt = "thin patchy beard, long beard, circled beard, long moustache, patchy hair, blurry hair, messy unkempt appearance, " +
                "overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, " +
                "extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, " +
                "cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details," +
                " messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, " +
                "unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, " +
                "excessive post-processing, glossy skin, white frame, unnatural hair density",
        cfgScale = 6f,
        steps = 30,
        strength = 1f
    ),
    EditorToolTypes.HAIRSTYLE_TOM_HS59 to RemoteInpaintConfig(
        prompt = "Bold skin, realistic skin, ultra realistic man skin, non-beard style, symmetrical face, beautiful chin",
        negativePrompt = "Beard, moustache, hair, stubble, wrinkles, lines, bad chin, deformed chin, square chin, " +
                "extra lips, deformed lips, chin dimple, Hands, hand, extra hands, bad anatomy, deformation, " +
                "extra details, flattened, cgi, unrealistic skin, artefacts, text, description, fur, doll hair, " +
                "blurry, patchy beard, uneven beard, unrealistic facial hair, poorly drawn, artefacts, white frame",
        cfgScale = 7f,
        steps = 30,
        strength = 1f,
    ),
    EditorToolTypes.HAIRSTYLE_STRAIGHTEN_HS60 to RemoteInpaintConfig(
        cfgScale = 7f,
        steps = 30,
        schedulerType = SchedulerType.EulerDiscreteScheduler,
        strength = .3f,
        prompt = "RAW photo, portrait photo of a person, with (straight hair)+, straight hair style, natural hair texture, " +
                "straightened hair, natural lighting, realistic texture and skin tones, casual expression, " +
                "8k uhd, dslr, soft lighting, high quality, film grain, Fujifilm XT3, proffessional photography modern aesthetics",
        negativePrompt = "(curly)++unnatural hair, plastic hair, doll hair, curly hair, wavy hair, frizzy hair, messy hair, (deformed iris, " +
                "deformed pupils, semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime)+, text, cropped, " +
                "out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, mutilated, extra " +
                "fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, " +
                "bad anatomy, bad proportions, extra limbs, cloned face, gross proportions, malformed limbs, missing arms, " +
                "missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck"
    ),
    EditorToolTypes.HAIRSTYLE_CURL_HS61 to RemoteInpaintConfig(
        cfgScale = 7f,
        steps = 30,
        schedulerType = SchedulerType.EulerDiscreteScheduler,
        strength = .3f,
        prompt = "RAW photo, portrait photo of a person, (big voluminous curls cascades)+ hairstyle, realistic wavy hair, " +
                "big waves hairstyle, detailed, hair styling, natural lighting," +
                " realistic texture and skin tones, 8k uhd, dslr, soft lighting, high quality, film grain, " +
                "Fujifilm XT3, proffessional photography modern aesthetics",
        negativePrompt = "straight unnatural hair, plastic hair, doll hair, straight hair, messy hair," +
                " extra curly hair, curly hair, hair color change, (deformed iris, deformed pupils," +
                " semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime)+, text, cropped," +
                " out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, " +
                "mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face," +
                " mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions," +
                " extra limbs, cloned face, gross proportions, malformed limbs, missing arms," +
                " missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck"
    )
)
