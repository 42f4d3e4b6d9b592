/*
 * Holds a fixed table of inpainting request settings, one for each hairstyle editor tool, built
 * the first time it is read and reused after that. Each entry pairs an EditorToolTypes key with a
 * RemoteInpaintConfig that carries a positive prompt, a negative prompt, a guidance scale, a step
 * count and further positional values. The property is private at file level, so Kotlin lets only
 * code in this same file read the table. Changing a style means editing its entry here; nothing
 * else in the file derives or adjusts these values.
 */
package com.telvivo.m2.data.configs

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.RemoteInpaintConfig

/**
 * The by lazy delegate runs the mapOf block once, on the first read of this property, and caches
 * the resulting map for every later read. The default lazy mode is synchronized, so concurrent
 * first reads from several threads still build the map only once. If constructing any
 * RemoteInpaintConfig throws, no value is cached and the next read retries the whole block.
 * Nothing is built at class or file load, so the cost of creating all the entries is paid only
 * when the table is first used.
 */
private val hairstyleInpaintConfigs by lazy {
  // mapOf keeps insertion order, so iteration follows the listed order rather than the numeric
  // suffixes: HS16 and HS17 come before HS14, and HS31 comes before HS21. The 31 keys are all
  // distinct; a repeated key would silently keep only the last pair. get on a tool type that is
  // not listed returns null. Every entry names its first four arguments and passes a positional
  // 1.0f fifth. Only HAIRSTYLE_ZOE_HS12 passes a sixth argument, 1024; the others use the
  // constructor's default. Guidance scales run from 5.0 to 10.0 and steps from 21 to 39. Prompt
  // strings are passed exactly as written, including trailing spaces.
  mapOf(
    EditorToolTypes.HAIRSTYLE_AYLA_HS1 to RemoteInpaintConfig(
      prompt = "Hairstyle Hollywood waves, styling Hollywood waves, wavy hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, natural hair colour, ginger ombre",
      negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair ,hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, short hair",
      guidanceScale = 7.0f,
      steps = 35,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_KIRSTEN_HS2 to RemoteInpaintConfig(
      prompt = "Hollywood styling, cold blonde professional hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, shiny, sexy hair",
      negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description",
      guidanceScale = 6.0f,
      steps = 35,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_DAKOTA_HS3 to RemoteInpaintConfig(
      prompt = "Professional haircut, sandy hair, blonde hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
      negativePrompt = "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, extra hands, fingers, bad antomy, deformation, extra details, flattened, black roots, ombre",
      guidanceScale = 7.0f,
      steps = 21,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_MADELAINE_HS4 to RemoteInpaintConfig(
      prompt = "Loose waves ginger hair, medium length hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened",
      guidanceScale = 5.0f,
      steps = 26,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_MICHELLE_HS5 to RemoteInpaintConfig(
      prompt = "Pixie haircut style, pixie short haircut, ultra realistic, real human Hair Structure, super realistic human hair, pixie human hair, pixie hair, white hair",
      negativePrompt = "Hands, hand, extra hands, hands, bad antomy, deformation, extra details, flattened, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, fur, white frame",
      guidanceScale = 7.0f,
      steps = 30,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_MARGOT_HS6 to RemoteInpaintConfig(
      prompt = "Classical straight bob, blonde",
      negativePrompt = "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, extra hands, fingers, bad antomy, deformation, extra details, flattened",
      guidanceScale = 9.0f,
      steps = 28,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_LUCY_HS7 to RemoteInpaintConfig(
      prompt = "Straight square haircut, straight haircut of square, medium length natural human hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, natural hair color, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, shiny hair",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, unnatural hair colour, bangs, white frame",
      guidanceScale = 6.0f,
      steps = 28,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_EMILY_HS8 to RemoteInpaintConfig(
      prompt = "Straight square haircut, straight haircut of square, medium length natural human hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, natural hair color, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, shiny hair, uniform length ",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, unnatural hair colour, bangs, white frame",
      guidanceScale = 6.0f,
      steps = 28,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_MILA_HS9 to RemoteInpaintConfig(
      prompt = "Curly bob hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, Afro hair, blonde hair ",
      guidanceScale = 5.0f,
      steps = 28,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_NATALIE_HS10 to RemoteInpaintConfig(
      prompt = "Loose waves brown hair, short length haircut, medium length hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened",
      guidanceScale = 5.0f,
      steps = 26,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_NAOMI_HS11 to RemoteInpaintConfig(
      prompt = "Bob with a back brush haircut, black hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, short hair, no bangs",
      negativePrompt = "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, long hair, bangs, white, extra hands, fingers, bad antomy, deformation, extra details, flattened",
      guidanceScale = 10.0f,
      steps = 25,
      1.0f
    ),
    EditorToolTypes.HAIRSTYLE_ZOE_HS12 to RemoteInpaintConfig(
      prompt = "Braids hair, braids hairstyle, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, long hair, shiny",
      negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, hands, short hair, yellow hair, coloured hair, extra hands, fingers, bad antomy, deformation, extra details, flattened",
      guidanceScale = 7.0f,
      steps = 39,
      1.0f,
      1024,
    ),
    EditorToolTypes.HAIRSTYLE_TRACY_HS13 to RemoteInpaintConfig(
      prompt = "Black Afro bob hairstyle, black natural hair, Natural human afro Hair, Real afro Hair, Real Strands, Real human Hair Structure",
      negativePrompt = "earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, CGI, coloured hair, brown hair, gray hair, blonde hair, white hair, white frame, white mask",
      guidanceScale = 8.0f,
      steps = 35,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_BLAKE_HS16 to RemoteInpaintConfig(
      prompt = "Super Natural straight cold blonde human hair, long cold blonde human hair, structured strands, volume at the roots of the hair, thick hair, textured hair, ultra realistic, clear face, straight hair, uniform length hair, neat hair tips, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human cold blonde hair",
      negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, black hair, yellow hair, brown hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description",
      guidanceScale = 6.0f,
      steps = 35,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_KIM_HS17 to RemoteInpaintConfig(
      prompt = "Super Natural shiny straight human hair, human straight long dark hair, structured strands, textured hair, ultra realistic, clear face, Natural human Hair, Real Hair, Real Strands, Real human black Hair ",
      negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, blonde hair, white hair, gray hair, brown hair, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description",
      guidanceScale = 6.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_LILI_HS14 to RemoteInpaintConfig(
      prompt = "Super Natural shiny wavy human hair, light ombre human wavy hair, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, clear face, straight hair, uniform length hair, neat hair tips, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic",
      negativePrompt = "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description",
      guidanceScale = 6.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_AMANDA_HS15 to RemoteInpaintConfig(
      prompt = "Professional trend hairstyle, thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, long front strands, ombré",
      negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description",
      guidanceScale = 6.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_SELENA_HS18 to RemoteInpaintConfig(
      prompt = "Selena Gomez brown hairstyle, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, clear face, Neat hair tips, uniform length hair, medium length hair",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, blonde hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description",
      guidanceScale = 6.0f,
      steps = 34,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_GIGI_HS31 to RemoteInpaintConfig(
      prompt = "Hairstyle like Gigi Hadid, ombre, dark roots and light tips, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head",
      guidanceScale = 6.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_JENNIFER_HS21 to RemoteInpaintConfig(
      prompt = "Hairstyle like Jennifer Aniston, Cascade hair, ombre, dark roots and light tips, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, cinematic, Strands, Real Hair Structure, super realistic hair, extremely natural hair",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head",
      guidanceScale = 6.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_HOLLY_HS19 to RemoteInpaintConfig(
      prompt = "Professional styling hair, medium black shiny thick hair, textured hair, voluminous and thick hair, ultra realistic hair, uniform length hair, black hair, uniform length hair, neat hair tips, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, brown hair, blonde hair, black mask, ombré, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head",
      guidanceScale = 8.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_JOLIE_HS20 to RemoteInpaintConfig(
      prompt = "Hairstyle like Angelina Jolie, Professional hairstyle, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, brown hair, ultra realistic hair, clear face, Angelina Jolie hair",
      negativePrompt = "Hands, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the face, Angelina Jolie face, deformed face, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
      guidanceScale = 10.0f,
      steps = 35,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_GRACE_HS30 to RemoteInpaintConfig(
      prompt = "Hairstyle like Gigi Hadid, long wavy hair, ombre, dark roots and light tips, structured strands, super volume at the roots of the hair, extremely thick hair, textured hair, super voluminous and thick hair, ultra realistic hair, uniform length hair",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
      guidanceScale = 7.0f,
      steps = 29,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_CHLOE_HS22 to RemoteInpaintConfig(
      prompt = "Wedding styling of long hair, professional styling, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, Even hair tips of the same length",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
      guidanceScale = 7.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_MEGAN_HS23 to RemoteInpaintConfig(
      prompt = "Hairstyle like Megan Fox, long straight hair, structured strands, super volume at the roots of the hair, extremely thick hair, textured hair, super voluminous and thick hair, ultra realistic hair, uniform length hair",
      negativePrompt = "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, blonde hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
      guidanceScale = 8.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_ARIEL_HS24 to RemoteInpaintConfig(
      prompt = "Straight long crimson color hair, extremely realistic hair, structured strands, volume at the roots of the hair, thick hair, textured hair, super voluminous and thick hair, clear face, Neat hair tips",
      negativePrompt = "Hands, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the face, deformed face, coloured skin, light blonde hair, disgusting, poorly drawn, ugly, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
      guidanceScale = 8.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_ELSA_HS25 to RemoteInpaintConfig(
      prompt = "Long natural two French braids, uniform length of braids, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic hair, clear face, white, two big french braids, two big braids",
      negativePrompt = "Hands, cgi, earrings, big forehead, disgusting, dark hair, white hair, poorly drawn, ugly, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head, hair tips, more then two French braids, many braids, small braids",
      guidanceScale = 7.0f,
      steps = 30,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_ROSIE_HS26 to RemoteInpaintConfig(
      prompt = "Haircut ladder like Taylor Swift, professional styling, thick hair, textured hair, voluminous and thick hair, ultra realistic, Even hair tips of the same length, black hair, short hair",
      negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
      guidanceScale = 7.0f,
      steps = 28,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_EMMA_HS27 to RemoteInpaintConfig(
      prompt = "Medium short bob-haircut hair, professional styling, thick hair, textured hair, voluminous and thick hair, ultra realistic hair, uniform length tips, short hair",
      negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head",
      guidanceScale = 7.0f,
      steps = 27,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_CHARLIZE_HS28 to RemoteInpaintConfig(
      prompt = "Short haircut, textured hair, voluminous and thick hair, ultra arealistic hair, short hair, ombré",
      negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head, short bangs",
      guidanceScale = 6.0f,
      steps = 26,
      1.0f,
    ),
    EditorToolTypes.HAIRSTYLE_SCARLET_HS29 to RemoteInpaintConfig(
      prompt = "Square haircut with long asymmetrical bangs hair, textured hair, voluminous and thick hair, ultra realistic hair, short hair, Long front strands, uniform length hair",
      negativePrompt = "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head, short bangs",
      guidanceScale = 6.0f,
      steps = 26,
      1.0f,
    ),
  )
}
