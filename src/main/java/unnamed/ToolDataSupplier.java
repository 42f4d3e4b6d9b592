/*
 * Supplies one of many editor values, chosen by an integer id fixed at construction: reflective
 * handles on SQLite session methods, OpenGL ES shader source pairs, hair-colour and hairstyle tool
 * lists, effect packs grouping those tools, and a map from hairstyle tool types to requests. Each
 * request holds a descriptive prompt, a list of unwanted features and numeric settings. invoke()
 * switches on the id and, for most ids, builds a fresh object on every call, so callers wanting
 * one shared instance must keep the result themselves. The colour cases read delegated
 * EditorToolTypes values through the companion lookup and its property array. The pack cases tie
 * those types to asset paths and string resources.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;
import com.inmobi.media.G9;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Implements Kotlin's no-argument Function0, so an instance can be handed to any API that takes a
 * zero-argument function. The id is its only state. Ids 0 to 28 each have their own case, and
 * every other int, negative ones included, falls to the default branch.
 */
public final class ToolDataSupplier implements Function0 {
   // Selects which value invoke() supplies
   public final int id;

   /**
    * Accepts any int without checking it. An id outside 0 to 28 is not rejected here; it only
    * shows up later, when invoke() returns the straight-hairstyle pack from its default branch.
    */
   public ToolDataSupplier(int id) {
      // The id is final, so the kind of value an instance supplies is fixed for its lifetime;
      // supplying a different kind means constructing another supplier.
      this.id = id;
   }

   /**
    * Builds the request table that id 18 returns. It has one entry per hairstyle, beard and
    * styling tool type, 61 in all, which are the same 61 types that id 16 turns into tool configs.
    * Each DiffusionRequest takes a prompt describing the wanted look, a comma-separated list of
    * features to avoid, a float, an int, a second float and a final int. A hairstyle type added to
    * id 16 without an entry here gets null when looked up in the map.
    */
   private final Map buildPromptPairs() {
      // The companion getters supply the map keys and are called once per build, so the keys are
      // whatever objects those getters return at that moment.
      ToolTypeLookup companion = EditorToolTypes.Companion;
      SchedulerType scheduler = SchedulerType.EulerDiscreteScheduler;
      // The first 47 entries use the Pair constructor and the last 14 go through PairUtils.pairOf,
      // whose result must be a Pair to fit this array. Every entry passes 1.0F and 65472 as its
      // last two arguments, except the final two, for the straighten and curls types, which pass
      // 0.3F and 32640. Across the entries the first float ranges from 3.0F to 10.0F and the int
      // from 20 to 39.
      Pair[] pairs = new Pair[]{
         new Pair(companion.getHollywoodWaves(), new DiffusionRequest("Hairstyle Hollywood waves, styling Hollywood waves, wavy hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, natural hair colour, ginger ombre", "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair ,hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, short hair", 7.0F, 35, 1.0F, 65472)),
         new Pair(companion.getHollywoodBlonde(), new DiffusionRequest("Hollywood styling, cold blonde professional hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, shiny, sexy hair", "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description", 6.0F, 35, 1.0F, 65472)),
         new Pair(companion.getSandyBlonde(), new DiffusionRequest("Professional haircut, sandy hair, blonde hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure", "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, extra hands, fingers, bad antomy, deformation, extra details, flattened, black roots, ombre", 7.0F, 21, 1.0F, 65472)),
         new Pair(companion.getLooseGingerWaves(), new DiffusionRequest("Loose waves ginger hair, medium length hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened", 5.0F, 26, 1.0F, 65472)),
         new Pair(companion.getPixie(), new DiffusionRequest("Pixie haircut style, pixie short haircut, ultra realistic, real human Hair Structure, super realistic human hair, pixie human hair, pixie hair, white hair", "Hands, hand, extra hands, hands, bad antomy, deformation, extra details, flattened, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, fur, white frame", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getClassicBob(), new DiffusionRequest("Classical straight bob, blonde", "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, extra hands, fingers, bad antomy, deformation, extra details, flattened", 9.0F, 28, 1.0F, 65472)),
         new Pair(companion.getStraightSquare(), new DiffusionRequest("Straight square haircut, straight haircut of square, medium length natural human hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, natural hair color, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, shiny hair", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, unnatural hair colour, bangs, white frame", 6.0F, 28, 1.0F, 65472)),
         new Pair(companion.getStraightSquareEven(), new DiffusionRequest("Straight square haircut, straight haircut of square, medium length natural human hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, natural hair color, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, shiny hair, uniform length ", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, unnatural hair colour, bangs, white frame", 6.0F, 28, 1.0F, 65472)),
         new Pair(companion.getCurlyBob(), new DiffusionRequest("Curly bob hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, Afro hair, blonde hair ", 5.0F, 28, 1.0F, 65472)),
         new Pair(companion.getLooseBrownWaves(), new DiffusionRequest("Loose waves brown hair, short length haircut, medium length hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened", 5.0F, 26, 1.0F, 65472)),
         new Pair(companion.getBackBrushBob(), new DiffusionRequest("Bob with a back brush haircut, black hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, short hair, no bangs", "Hands, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, long hair, bangs, white, extra hands, fingers, bad antomy, deformation, extra details, flattened", 10.0F, 25, 1.0F, 65472)),
         new Pair(companion.getBraids(), new DiffusionRequest("Braids hair, braids hairstyle, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, long hair, shiny", "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, hands, short hair, yellow hair, coloured hair, extra hands, fingers, bad antomy, deformation, extra details, flattened", 7.0F, 39, 1.0F, 65472)),
         new Pair(companion.getAfroBob(), new DiffusionRequest("Black Afro bob hairstyle, black natural hair, Natural human afro Hair, Real afro Hair, Real Strands, Real human Hair Structure", "earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, CGI, coloured hair, brown hair, gray hair, blonde hair, white hair, white frame, white mask", 8.0F, 35, 1.0F, 65472)),
         new Pair(companion.getColdBlondeStraight(), new DiffusionRequest("Super Natural straight cold blonde human hair, long cold blonde human hair, structured strands, volume at the roots of the hair, thick hair, textured hair, ultra realistic, clear face, straight hair, uniform length hair, neat hair tips, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human cold blonde hair", "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, black hair, yellow hair, brown hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description", 6.0F, 35, 1.0F, 65472)),
         new Pair(companion.getDarkStraight(), new DiffusionRequest("Super Natural shiny straight human hair, human straight long dark hair, structured strands, textured hair, ultra realistic, clear face, Natural human Hair, Real Hair, Real Strands, Real human black Hair ", "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, blonde hair, white hair, gray hair, brown hair, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description", 6.0F, 30, 1.0F, 65472)),
         new Pair(companion.getWavyOmbre(), new DiffusionRequest("Super Natural shiny wavy human hair, light ombre human wavy hair, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, clear face, straight hair, uniform length hair, neat hair tips, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic", "cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description", 6.0F, 30, 1.0F, 65472)),
         new Pair(companion.getTrendShort(), new DiffusionRequest("Professional trend hairstyle, thick hair, textured hair, voluminous and thick hair, ultra realistic, short hair, long front strands, ombr\u00e9", "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description", 6.0F, 30, 1.0F, 65472)),
         new Pair(companion.getBrownMediumLength(), new DiffusionRequest("Selena Gomez brown hairstyle, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, clear face, Neat hair tips, uniform length hair, medium length hair", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, blonde hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description", 6.0F, 34, 1.0F, 65472)),
         new Pair(companion.getOmbreRoots(), new DiffusionRequest("Hairstyle like Gigi Hadid, ombre, dark roots and light tips, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head", 6.0F, 30, 1.0F, 65472)),
         new Pair(companion.getCascadeOmbre(), new DiffusionRequest("Hairstyle like Jennifer Aniston, Cascade hair, ombre, dark roots and light tips, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, cinematic, Strands, Real Hair Structure, super realistic hair, extremely natural hair", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, black hair, black mask, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head", 6.0F, 30, 1.0F, 65472)),
         new Pair(companion.getMediumBlack(), new DiffusionRequest("Professional styling hair, medium black shiny thick hair, textured hair, voluminous and thick hair, ultra realistic hair, uniform length hair, black hair, uniform length hair, neat hair tips, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, brown hair, blonde hair, black mask, ombr\u00e9, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, dark hair, Elongated crown, Elongated head", 8.0F, 30, 1.0F, 65472)),
         new Pair(companion.getProfessionalBrown(), new DiffusionRequest("Hairstyle like Angelina Jolie, Professional hairstyle, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, brown hair, ultra realistic hair, clear face, Angelina Jolie hair", "Hands, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the face, Angelina Jolie face, deformed face, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head", 10.0F, 35, 1.0F, 65472)),
         new Pair(companion.getLongWavyOmbre(), new DiffusionRequest("Hairstyle like Gigi Hadid, long wavy hair, ombre, dark roots and light tips, structured strands, super volume at the roots of the hair, extremely thick hair, textured hair, super voluminous and thick hair, ultra realistic hair, uniform length hair", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head", 7.0F, 29, 1.0F, 65472)),
         new Pair(companion.getWeddingStyling(), new DiffusionRequest("Wedding styling of long hair, professional styling, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, Even hair tips of the same length", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getLongStraightVolume(), new DiffusionRequest("Hairstyle like Megan Fox, long straight hair, structured strands, super volume at the roots of the hair, extremely thick hair, textured hair, super voluminous and thick hair, ultra realistic hair, uniform length hair", "Hands, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, blonde hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head", 8.0F, 30, 1.0F, 65472)),
         new Pair(companion.getLongCrimson(), new DiffusionRequest("Straight long crimson color hair, extremely realistic hair, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, clear face, Neat hair tips", "Hands, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the face, deformed face, coloured skin, light blonde hair, disgusting, poorly drawn, ugly, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head", 8.0F, 30, 1.0F, 65472)),
         new Pair(companion.getFrenchBraids(), new DiffusionRequest("Long natural two French braids, uniform length of braids, structured strands, volume at the roots of the hair, thick hair, textured hair, voluminous and thick hair, ultra realistic hair, clear face, white, two big french braids, two big braids", "Hands, cgi, earrings, big forehead, disgusting, dark hair, white hair, poorly drawn, ugly, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head, hair tips, more then two French braids, many braids, small braids", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getLadderHaircut(), new DiffusionRequest("Haircut ladder like Taylor Swift, professional styling, thick hair, textured hair, voluminous and thick hair, ultra realistic, Even hair tips of the same length, black hair, short hair", "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head", 7.0F, 28, 1.0F, 65472)),
         new Pair(companion.getMediumBob(), new DiffusionRequest("Medium short bob-haircut hair, professional styling, thick hair, textured hair, voluminous and thick hair, ultra realistic hair, uniform length tips, short hair", "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, dark hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head", 7.0F, 27, 1.0F, 65472)),
         new Pair(companion.getShortOmbre(), new DiffusionRequest("Short haircut, textured hair, voluminous and thick hair, ultra arealistic hair, short hair, ombr\u00e9", "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head, short bangs", 6.0F, 26, 1.0F, 65472)),
         new Pair(companion.getAsymmetricBangs(), new DiffusionRequest("Square haircut with long asymmetrical bangs hair, textured hair, voluminous and thick hair, ultra realistic hair, short hair, Long front strands, uniform length hair", "Hands, long hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, hands, artefacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, Elongated crown, Elongated head, short bangs", 6.0F, 26, 1.0F, 65472)),
         new Pair(companion.getVolumeNatural(), new DiffusionRequest("voluminous hair, voluminous hair, RAW photo, subject, 8k uhd, dslr, soft lighting, high quality, film grain, Fujifilm XT3", "(semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime), text, text, hat, hat,text, hands, cropped, out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, extra limbs, cloned face, disfigured, gross proportions, malformed limbs, missing arms, missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck, UnrealisticDream", 3.0F, 30, 1.0F, 65472)),
         new Pair(companion.getVolumeExtreme(), new DiffusionRequest("voluminous hair, voluminous hair, RAW photo, subject, 8k uhd, dslr, soft lighting, high quality, film grain, Fujifilm XT3", "(semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime), text, text, hat, hat,text, hands, cropped, out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, extra limbs, cloned face, disfigured, gross proportions, malformed limbs, missing arms, missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck, UnrealisticDream", 3.0F, 30, 1.0F, 65472)),
         new Pair(companion.getBluntBangs(), new DiffusionRequest("Long hair with blunt bangs, natural straight bangs, full Straight bangs, beautiful bangs, full bangs, thick bangs, blunt bangs, Ragged bangs, Natural human Hair, natural hair, light hair colour, natural human hair, thick hair, textured hair, voluminous and thick hair, ultra realistic, blonde hair color, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, shiny hair", "Hands, brows, extra brows, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the face, deformed face, coloured skin, disgusting, poorly drawn, ugly, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, text, description, Elongated crown, Elongated head, white frame", 8.0F, 25, 1.0F, 65472)),
         new Pair(companion.getHollywoodWavesBangs(), new DiffusionRequest("Hairstyle Hollywood waves, styling Hollywood waves, two sided curtain bangs, beautiful bands, wavy hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, natural hair colour, ginger ombre", "Cropped, hands, brows, extra brows, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, text, description, short hair", 6.0F, 35, 1.0F, 65472)),
         new Pair(companion.getGingerWavesBangs(), new DiffusionRequest("Loose waves ginger hair with curtain bangs, medium length hair, curtain bangs, natural bangs, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure", " Hands, brows, extra brows, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened", 5.0F, 26, 1.0F, 65472)),
         new Pair(companion.getBackBrushBobBangs(), new DiffusionRequest("Bob with a back brush haircut, black hair, full bangs, blunt bangs, Ragged bangs, black bangs, Straight bangs, beautiful bangs, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, short hair", "Hands, brows, extra brows, cgi, earrings, accessories, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, long hair, bangs, white, extra hands, fingers, bad antomy, deformation, extra details, flattened", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getCrimsonBangs(), new DiffusionRequest("Straight long crimson color hair with curtain bangs, extremely realistic hair, two sided curtain bangs, natural bangs, structured strands, volume at the roots of the hair, thick hair, textured hair, super voluminous and thick hair, clear face, Neat hair tips", " Hands, brows, extra brows, cgi, earrings, big forehead, ombre, edit face, Exhaustion on the face, deformed face, coloured skin, light blonde hair, disgusting, poorly drawn, ugly, blurred, doll hair, hands, artifacts, extra hands, fingers, mask, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, text, description, Elongated crown, Elongated head", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getShortBangsMale(), new DiffusionRequest("Man\u2019s dark short hairstyle with bangs, natural beautiful bangs, sparse bangs, scraggly bangs, Natural human Hair, Real Hair, Real Strands, straight bangs, short length hair, Real human Hair Structure, ultra realistic", "Big head, two heads, extra head, two faces, cgi, earrings, poorly drawn, ugly, deformed ears, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, white hair, dreads ", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getCrewCut(), new DiffusionRequest("crew cut hairstyle, short hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, brown hair color, very short man hairstyle, low hair, flat top hair", "Bangs, long hair, long bangs, fade, fade haircut, shaved, buzz cut, undercut, hair volume, slicked back, volume, two heads, extra head, two faces, Hands, curly, wavy, long hair, unnatural hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, unnatural hair colour, white frame", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getSideCombover(), new DiffusionRequest("man's short hairstyle with side parted combover brown hair, wavy hair combed to one side, side hair parting, side bangs, brown-blond hair, side fringe haircut, beautiful bangs, light hair color, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, natural hair colour, dark blonde hair color, messy hairstyle, short wavy hair", "Cropped, hands, two heads, extra head, two faces, brows, extra brows, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, text, description, long hair", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getPompadour(), new DiffusionRequest("swept back short straight hair, extremely short modern pompadour hairstyle, white blonde hair, hair pulled back, natural blonde hair colour, short man hair, Natural human Hair, natural hair, thick hair", "Hands, round, wave, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, black hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad anatomy, deformation, extra details, flattened, unnatural hair colour, white frame, two heads", 6.0F, 30, 1.0F, 65472)),
         new Pair(companion.getClassicCombOver(), new DiffusionRequest("Classic comb over and side sweep hairstyle, professional hairstyle, side comb, short hair, Natural human Hair, Real Hair, Real Strands, Real human Hair Structure, super realistic human hair, light brown hair color, very short man hair ", "bangs, long hair, two heads, extra head, two faces, Hands, curly, wavy, long hair, unnatural hair, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, cgi, artefacts, text, description, extra hands, bad antomy, deformation, extra details, flattened, unnatural hair colour, bangs, white frame", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getShortTaper(), new DiffusionRequest("classic short taper hairstyle, short top hair, straight top hair, taper, man\u2019s short taper hair, taper haircut, extra short hair, straight hair, Natural human Hair, Real Hair, Real Strands, straight hair, natural light brown hair color, short length hair, light brown hair color, Real human Hair Structure, flat top hair, dapper haircut", "Big head, long hair, shaved, bald, bangs, long bangs, side-swept hair, side part hair, blonde, black hair, undercut, curly, waved hair, two heads, extra head, two faces, hands, too big head, elongated head, tall forehead, big forehead, square head, long hair, hair parting, synthetic hair, wig, cgi, earrings, poorly drawn, ugly, deformed ears, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, text, description", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getSlickedBack(), new DiffusionRequest("short slicked back hairstyle, slicked back hair, man\u2019s slicked back hair, short straight hair, Natural human Hair, Real Hair, Real Strands, straight hair, straight hair slicked back, natural brown hair color, short length hair, dark hair color, Real human Hair Structure", "Big head, long hair, side-swept hair, side part hair, blonde, curly, two heads, extra head, two faces, too big head, elongated head, tall forehead, big forehead, square head, long hair, hair parting, synthetic hair, wig, cgi, earrings, poorly drawn, ugly, deformed ears, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, text, description", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getLongWavyHighlights(), new DiffusionRequest("long wavy brown hair with blonde highlights, light brown hair, messy and unkempt hair, long hair, multicolored hair, straight Natural human Hair, Jared Leto hairstyle, Real Hair, Real Strands, Real human Hair Structure, volume hair, very long hair", "Big head, short hair, square head, woman haircut, woman hairstyle, two heads, extra head, two faces, cgi, earrings, poorly drawn, ugly, deformed ears, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description", 7.0F, 30, 1.0F, 65472)),
         new Pair(companion.getLongCurlyMale(), new DiffusionRequest("man black long curly hairstyle, curly waves long Natural human Hair, Jon Snow hairstyle, Real Hair, Real Strands, Real human Hair Structure, volume hair", "Big head, two heads, extra head, two faces, cgi, earrings, poorly drawn, ugly, deformed ears, disgusting, blurred, doll hair, long hair, black hair, hands, artifacts, extra hands, fingers, masks, bad antomy, deformation, extra limbs, extra details, flattened, frames, thin hair, flattened head, hair without volume, text, description, white hair, dreads ", 7.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getBald(), new DiffusionRequest("Bald man head, naked skin, naked head, baldness, bald, bald, ultra realistic, man bald head", "Two heads, deformed head, deformed, big head, extra head, two faces, Hair, hairstyle, hat, headband, Hands, hand, extra hands, hands, bad antomy, deformation, extra details, flattened, cgi, earrings, big forehead, poorly drawn, ugly, disgusting, blurry, doll hair, unrealistic hair, artefacts, text, description, fur, white frame, hair", 7.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getNecklaceBeard(), new DiffusionRequest("Realistic Short evenly trimmed necklace beard, short chin strap beard style, under jaw beard, even shape, natural hair texture, realistic beard, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, ultra-realistic details, sharp focus, studio lighting, detailed facial features, high-resolution image, realistic hair strands, black hair", "mustache, moustache, stubble, mustache stubble, mustache hair, patchy beard, long beard, full beard, beard on cheeks, circular beard, messy beard, long mustache, patchy hair, blurry hair, messy unkempt appearance, deformed head shape, bad chin, long chin, deformed chin, extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 8.0F, 20, 1.0F, 65472)),
         PairUtils.pairOf(companion.getGaribaldiBeard(), new DiffusionRequest("a full thick well-groomed long garibaldi beard, garibaldi beard style, bangholz beard, trimmed beard, full beard, even shape, natural hair texture, thick well-groomed beard, full realistic beard, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, ultra-realistic details, sharp focus, studio lighting, detailed facial features, high-resolution image, well-groomed appearance, realistic hair strands, brown beard, stylish beard, trendy hairstyle, modern fashionable look", "thin patchy beard, patchy hair, blurry hair, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, stubble, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 6.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getHipsterBeard(), new DiffusionRequest("a full thick well-groomed hipster beard, hipster beard style, bangholz beard, trimmed beard, curly stylish hipster mustache, even shape, natural hair texture, thick well-groomed beard, full realistic beard, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, ultra-realistic details, sharp focus, studio lighting, detailed facial features, high-resolution image, well-groomed appearance, realistic hair strands, brown beard, stylish beard, trendy hairstyle, modern fashionable look", "thin patchy beard, patchy hair, blurry hair, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, stubble, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 6.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getBoxedBeard(), new DiffusionRequest("a full thick well-groomed short boxed beard, short beard style, bangholz beard, trimmed beard, stylish short mustache, downward pointing mustache, even shape, natural hair texture, thick well-groomed beard, full realistic beard, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, ultra-realistic details, sharp focus, studio lighting, detailed facial features, high-resolution image, well-groomed appearance, realistic hair strands, brown beard, stylish beard, trendy hairstyle, modern fashionable look", "thin patchy beard, patchy hair, blurry hair, curly mustache, curled mustache, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, stubble, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 6.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getGoateeBeard(), new DiffusionRequest("Realistic goatee beard, goatee beard style, goatee beard,  chin strip, stamp, natural hair texture, ultra-realistic details, smooth clean cheeks, sharp focus, studio lighting, detailed facial features, high-resolution image, realistic hair strands, black hair, stylish goatee beard", "thin patchy beard, long beard, full beard, beard on cheeks, circular beard, messy beard, long moustache, line between moustache and beard, patchy hair, blurry hair, stubble, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 6.0F, 27, 1.0F, 65472)),
         PairUtils.pairOf(companion.getCircleBeard(), new DiffusionRequest("Realistic goatee beard, goatee beard style, circle beard, circular beard, circle beard style, chin strip, stamp, natural hair texture, symmetrical beard, ultra-realistic details, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, smooth clean cheeks, sharp focus, studio lighting, detailed facial features, high-resolution image, realistic hair strands, black hair, stylish circle beard, Italian beard", "thin patchy beard, long beard, full beard, beard on cheeks, messy beard, patchy hair, blurry hair, stubble, white hair, white beard, grey hair, anchor beard, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, unnatural chin shape, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 4.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getBarbichetteBeard(), new DiffusionRequest("Realistic goatee beard, barbichette beard style, goatee beard, symmetrical beard, chin strip, natural hair texture, ultra-realistic details, smooth clean skin cheeks, shaved cheeks, clean shaved, high-resolution image, realistic hair strands, black hair, stylish goatee beard", "mustache, moustache, stubble, short beard, mustache stubble, beard with mustache, thin patchy beard, long beard, full beard, beard on cheeks, circular beard, messy beard, long moustache, patchy hair, blurry hair, white hair, white beard, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 6.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getRoyalBeard(), new DiffusionRequest("Realistic royal beard, clean shaved cheeks, well-groomed symmetrical mustache, trim short mustache, thick royal beard, natural hair texture, symmetrical beard, ultra-realistic details, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, smooth clean cheeks, sharp focus, studio lighting, detailed facial features, high-resolution image, realistic hair strands, black hair\n", "cheeks hair, stubble, long mustache, thin beard, cheeks stubble, chin strip, thin patchy beard, long beard, full beard, beard on cheeks, sideburns, messy beard, patchy hair, blurry hair, red hair, stubble, white hair, white beard, grey hair, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, unnatural chin shape, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 6.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getMustache(), new DiffusionRequest("Well-groomed mustache above the upper lip, natural hair texture, thick well-groomed mustache, full realistic mustache, symmetrical clean shape, ultra-realistic details, sharp focus, studio lighting, detailed facial features, clean-shaven cheeks and chin, smooth skin, high-resolution image, natural color tones, well-groomed appearance, realistic hair strands\n", "Beard, stubble, thin mustache, spiky mustache, long mustache, patchy hair, styled mustache edges, curled mustache edges, mustache under lip, deformed head shape, bad chin, deformed chin, square chin, extra big chin, extra lips, deformed lips, chin dimple, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, additional facial hair, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 5.0F, 25, 1.0F, 65472)),
         PairUtils.pairOf(companion.getStubble(), new DiffusionRequest("Realistic Short evenly trimmed stubble, short thick beard style, 3 day stubble beard, trimmed styled stubble, even shape, natural hair texture, realistic stubble, symmetrical clean shape, slightly shaped edges, symmetrical dense appearance, ultra-realistic details, sharp focus, studio lighting, detailed facial features, high-resolution image, well-groomed appearance, realistic hair strands, black hair, stylish beard, trendy hairstyle, modern fashionable look", "thin patchy beard, long beard, circled beard, long moustache, patchy hair, blurry hair, messy unkempt appearance, overly styled unnatural edges, beard with gaps, deformed head shape, bad chin, long chin, deformed chin, extra big chin, extra lips, deformed lips, chin dimple, bad anatomy, deformation, extra details, flattened, cgi, artefacts, text, description, fur, doll hair, blurry, poorly drawn, cartoonish details, exaggerated details, messy appearance, blurry image, low resolution, artificial look, plastic look, asymmetry, makeup, unrealistic textures, fantasy elements, exaggerated shadows, distortion, unnatural colors, excessive post-processing, glossy skin, white frame, unnatural hair density", 6.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getCleanShaven(), new DiffusionRequest("Bold skin, realistic skin, ultra realistic man skin, non-beard style, symmetrical face, beautiful chin", "Beard, moustache, hair, stubble, wrinkles, lines, bad chin, deformed chin, square chin, extra lips, deformed lips, chin dimple, Hands, hand, extra hands, bad anatomy, deformation, extra details, flattened, cgi, unrealistic skin, artefacts, text, description, fur, doll hair, blurry, patchy beard, uneven beard, unrealistic facial hair, poorly drawn, artefacts, white frame", 7.0F, 30, 1.0F, 65472)),
         PairUtils.pairOf(companion.getStraighten(), new DiffusionRequest("RAW photo, portrait photo of a person, with (straight hair)+, straight hair style, natural hair texture, straightened hair, natural lighting, realistic texture and skin tones, casual expression, 8k uhd, dslr, soft lighting, high quality, film grain, Fujifilm XT3, proffessional photography modern aesthetics", "(curly)++unnatural hair, plastic hair, doll hair, curly hair, wavy hair, frizzy hair, messy hair, (deformed iris, deformed pupils, semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime)+, text, cropped, out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, extra limbs, cloned face, gross proportions, malformed limbs, missing arms, missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck", 7.0F, 30, 0.3F, 32640)),
         PairUtils.pairOf(companion.getCurls(), new DiffusionRequest("RAW photo, portrait photo of a person, (big voluminous curls cascades)+ hairstyle, realistic wavy hair, big waves hairstyle, detailed, hair styling, natural lighting, realistic texture and skin tones, 8k uhd, dslr, soft lighting, high quality, film grain, Fujifilm XT3, proffessional photography modern aesthetics", "straight unnatural hair, plastic hair, doll hair, straight hair, messy hair, extra curly hair, curly hair, hair color change, (deformed iris, deformed pupils, semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime)+, text, cropped, out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, extra limbs, cloned face, gross proportions, malformed limbs, missing arms, missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck", 7.0F, 30, 0.3F, 32640))
      };
      // MapsKt.mapOf over a vararg of pairs returns a read-only map that iterates in the order the
      // pairs appear here, which differs from id 16's order. If two getters ever returned equal
      // keys, the later pair's request would replace the earlier one and the map would hold fewer
      // than 61 entries. The whole map, with every string and request, is rebuilt on each call.
      return MapsKt.mapOf(pairs);
   }

   /**
    * Dispatches on id and keeps no cache, so repeated calls redo reflection lookups and list
    * building. Callers must cast the Object to the type each id produces: Method or null for 0 and
    * 1; ShaderSource for 3, 4, 7 and 17; Unit for 5; a List of ToolConfig for 6 and 16; EffectPack
    * arrays for 8, 19, 24 and 25; ShaderPrograms3 for 15; a Map for 18; whatever G9.b() returns
    * for 2; and a single EffectPack for every other id.
    */
   @Override
   public final Object invoke() {
      // Starts as null so that cases 0 and 1 return null whenever their reflective lookup does not
      // complete.
      Method method = null;
      // Every case from 0 to 28 ends in a return, so no branch falls through into the next one;
      // any other id runs the default branch.
      switch (this.id) {
      // Looks up SQLiteDatabase's own no-argument getThreadSession method, which the public API
      // does not expose, and returns it with its access check turned off.
      case 0:
         // Throwable is caught rather than only NoSuchMethodException. A missing method, a refused
         // access change or any error during lookup therefore all end the same way: method stays
         // null, and the caller gets null instead of an exception.
         try {
            // getDeclaredMethod searches only methods declared on SQLiteDatabase itself, not
            // inherited ones, and matches the empty parameter list.
            Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
            // This must succeed before the handle is stored. If it throws, the assignment below is
            // skipped and null is returned, so the returned Method is always one on which
            // setAccessible(true) completed.
            declaredMethod.setAccessible(true);
            method = declaredMethod;
         } catch (Throwable e) {
         }

         // Null here means the lookup or the access change failed, so callers must check before
         // invoking.
         return method;
      // Finds beginTransaction(int, SQLiteTransactionListener, int, CancellationSignal) on the
      // class that the cached session getter returns. The result therefore depends on
      // ReflectionCache.lazyMethod resolving to a non-null Method first.
      case 1:
         try {
            String[] names = ReflectionCache.names;
            // Reading the lazy value may run its initializer on first access. Any exception from
            // that run is caught below and turns into a null result.
            Method sessionGetter = (Method) ReflectionCache.lazyMethod.getValue();
            // A null getter leaves the session class unreachable, so the signature lookup is
            // skipped and null is returned.
            if (sessionGetter != null) {
               // The getter's declared return type serves as the session class, so that class is
               // reached without naming it in source.
               Class returnType = sessionGetter.getReturnType();
               if (returnType != null) {
                  // The array must match the target signature exactly, in order and in types with
                  // primitive int included. Otherwise getDeclaredMethod throws, and the case
                  // returns null.
                  Class[] parameterTypes = new Class[4];
                  // The chained assignment stores int.class at index 0 and keeps it in intType for
                  // index 2, so both int parameters use the primitive class rather than Integer.
                  Class intType = parameterTypes[0] = int.class;
                  parameterTypes[1] = SQLiteTransactionListener.class;
                  parameterTypes[2] = intType;
                  parameterTypes[3] = CancellationSignal.class;
                  // Searches only methods declared directly on the session class; on success the
                  // Method is returned as found.
                  method = returnType.getDeclaredMethod("beginTransaction", parameterTypes);
               }
            }
         } catch (Throwable e) {
         }

         // Null when the getter was null or when any step above threw.
         return method;
      // Delegates to the static G9.b() and returns its result unchanged; nothing is cached or
      // wrapped here.
      case 2:
         return G9.b();
      // Pairs MaskShaders' first vertex and fragment shader texts into a new ShaderSource on each
      // call.
      case 3:
         return new ShaderSource(MaskShaders.firstVertexShader, MaskShaders.firstFragmentShader);
      // Same as id 3, but with MaskShaders' second vertex and fragment pair.
      case 4:
         return new ShaderSource(MaskShaders.secondVertexShader, MaskShaders.secondFragmentShader);
      // Returns Kotlin's Unit singleton, so this id yields the same object every time and carries
      // no data.
      case 5:
         return Unit.INSTANCE;
      // Builds one hair-colour ToolConfig per colour tool type, 43 in all, in the order listed
      // below. This order differs from the item order of the colour packs in ids 9 to 14.
      case 6: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         // Each colour type is read from its delegate with getValue(companion, property), and the
         // index picks the matching property descriptor. The indices used here cover 55 to 97,
         // each exactly once. Every type uses the same index wherever this class reads it, for
         // example 66 for the blond-blond type both here and in id 9.
         PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
         // The 43 entries are exactly the colour types spread over the six colour packs of ids 9
         // to 14: 6 blond, 5 brunette, 8 exotic, 11 gradient, 7 natural and 6 red. A colour type
         // added to a pack also needs an entry here to get a ToolConfig.
         EditorToolTypes[] types = new EditorToolTypes[]{
            (EditorToolTypes) EditorToolTypes.hairColorGradientBill.getValue(companion, properties[55]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientRedBlack.getValue(companion, properties[56]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientGreyOmbre.getValue(companion, properties[57]),
            (EditorToolTypes) EditorToolTypes.hairColorBlondBlond.getValue(companion, properties[66]),
            (EditorToolTypes) EditorToolTypes.hairColorBlondDirty.getValue(companion, properties[67]),
            (EditorToolTypes) EditorToolTypes.hairColorBrunetteBlack.getValue(companion, properties[72]),
            (EditorToolTypes) EditorToolTypes.hairColorBrunetteBrunette.getValue(companion, properties[73]),
            (EditorToolTypes) EditorToolTypes.hairColorNaturalLightBrown.getValue(companion, properties[79]),
            (EditorToolTypes) EditorToolTypes.hairColorNaturalMid.getValue(companion, properties[80]),
            (EditorToolTypes) EditorToolTypes.hairColorNaturalSunset.getValue(companion, properties[81]),
            (EditorToolTypes) EditorToolTypes.hairColorRedBlondish.getValue(companion, properties[84]),
            (EditorToolTypes) EditorToolTypes.hairColorRedClassic.getValue(companion, properties[85]),
            (EditorToolTypes) EditorToolTypes.hairColorRedJustRed.getValue(companion, properties[86]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticRainbow.getValue(companion, properties[90]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticYellow.getValue(companion, properties[91]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticToxicRed.getValue(companion, properties[97]),
            (EditorToolTypes) EditorToolTypes.hairColorNaturalSpringBlond.getValue(companion, properties[83]),
            (EditorToolTypes) EditorToolTypes.hairColorNaturalWarmBlond.getValue(companion, properties[82]),
            (EditorToolTypes) EditorToolTypes.hairColorBrunetteGrey.getValue(companion, properties[77]),
            (EditorToolTypes) EditorToolTypes.hairColorBrunetteSilver.getValue(companion, properties[78]),
            (EditorToolTypes) EditorToolTypes.hairColorBlondHoney.getValue(companion, properties[68]),
            (EditorToolTypes) EditorToolTypes.hairColorBlondLight.getValue(companion, properties[69]),
            (EditorToolTypes) EditorToolTypes.hairColorBlondPlatinum.getValue(companion, properties[70]),
            (EditorToolTypes) EditorToolTypes.hairColorBlondStrawberry.getValue(companion, properties[71]),
            (EditorToolTypes) EditorToolTypes.hairColorBrunetteFromBlond.getValue(companion, properties[76]),
            (EditorToolTypes) EditorToolTypes.hairColorBrunetteChestnut.getValue(companion, properties[74]),
            (EditorToolTypes) EditorToolTypes.hairColorBrunetteDarker.getValue(companion, properties[75]),
            (EditorToolTypes) EditorToolTypes.hairColorRedLight.getValue(companion, properties[87]),
            (EditorToolTypes) EditorToolTypes.hairColorRedRed.getValue(companion, properties[88]),
            (EditorToolTypes) EditorToolTypes.hairColorRedRedhead.getValue(companion, properties[89]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientFairy.getValue(companion, properties[63]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientLegit.getValue(companion, properties[65]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientNordic.getValue(companion, properties[60]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientPardon.getValue(companion, properties[61]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientRedRoots.getValue(companion, properties[62]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientTail.getValue(companion, properties[58]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientWig.getValue(companion, properties[59]),
            (EditorToolTypes) EditorToolTypes.hairColorGradientLilac.getValue(companion, properties[64]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticGreen.getValue(companion, properties[92]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticIndigo.getValue(companion, properties[93]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticPink.getValue(companion, properties[94]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticTeal.getValue(companion, properties[95]),
            (EditorToolTypes) EditorToolTypes.hairColorExoticViolet.getValue(companion, properties[96])
         };
         // Wraps the array as a list so it can be walked as an Iterable below; listOf keeps the
         // array order.
         Iterable iterable = (Iterable) CollectionsKt.listOf(types);
         // collectionSizeOrDefault returns the real size when given a Collection, which this list
         // is, so the ArrayList starts with capacity 43. The 10 is only the fallback for iterables
         // that are not collections.
         ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
         // Each type maps to exactly one config, so the result has the same length and order as
         // the types array.
         for (EditorToolTypes type : (Iterable<EditorToolTypes>) iterable) {
            // Every colour tool shares the HAIR_COLOR category, the range arguments 0, 100 and 0,
            // and a final argument of 100. Id 16 builds hairstyle configs the same way but passes
            // 0 there.
            result.add(new ToolConfig(ToolCategory.HAIR_COLOR, type, new ValueRange(0, 100, 0), 100));
         }
         // A new mutable ArrayList is returned on each call, so changes a caller makes do not
         // carry into later calls.
         return result;
      }
      // Pairs PreviewShaders' vertex and fragment texts into a new ShaderSource.
      case 7:
         return new ShaderSource(PreviewShaders.vertexShader, PreviewShaders.fragmentShader);
      // Returns the seven colour packs with the original pack first, then natural, blonde,
      // brunette, red, gradient and exotic. originalPack is read as a plain field; the other six
      // come from getValue() on their holder fields. The array itself is new on every call.
      case 8:
         return new EffectPack[]{ToolDefaults.originalPack, (EffectPack) ToolDefaults.naturalPack.getValue(), (EffectPack) ToolDefaults.blondePack.getValue(), (EffectPack) ToolDefaults.brunettePack.getValue(), (EffectPack) ToolDefaults.redPack.getValue(), (EffectPack) ToolDefaults.gradientPack.getValue(), (EffectPack) ToolDefaults.exoticPack.getValue()};
      // Builds the blond colour pack. It holds six configs for property indices 66 to 71, each
      // with a .dat asset under hair/Blond/, no extra colour data, a fourth argument of 2 and a
      // final argument of 44.
      case 9: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
         // Each colour config takes, in order, a string resource, a .dat asset path, an optional
         // list of extra colour data, an int, the tool type and a final int. The blond entries use
         // hair_color_blond_ string names, while the other packs use hair_pack_ names.
         HairColorToolConfig blond = new HairColorToolConfig(R.string.hair_color_blond_blond, "hair/Blond/HairColor_Blond_Blond.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorBlondBlond.getValue(companion, properties[66]), 44);
         HairColorToolConfig dirty = new HairColorToolConfig(R.string.hair_color_blond_dirty, "hair/Blond/HairColor_Blond_Dirty.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorBlondDirty.getValue(companion, properties[67]), 44);
         HairColorToolConfig honey = new HairColorToolConfig(R.string.hair_color_blond_honey, "hair/Blond/HairColor_Blond_Honey.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorBlondHoney.getValue(companion, properties[68]), 44);
         HairColorToolConfig light = new HairColorToolConfig(R.string.hair_color_blond_light, "hair/Blond/HairColor_Blond_Light.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorBlondLight.getValue(companion, properties[69]), 44);
         HairColorToolConfig platinum = new HairColorToolConfig(R.string.hair_color_blond_platinum, "hair/Blond/HairColor_Blond_Platinum.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorBlondPlatinum.getValue(companion, properties[70]), 44);
         // The strawberry type is fetched into a local before the list is built and is then used
         // exactly like the five types passed inline above.
         EditorToolTypes strawberryType = (EditorToolTypes) EditorToolTypes.hairColorBlondStrawberry.getValue(companion, properties[71]);
         // The list keeps the order blond, dirty, honey, light, platinum, strawberry, which is the
         // order stored in the pack.
         List list = CollectionsKt.listOf(new HairColorToolConfig[]{blond, dirty, honey, light, platinum, new HairColorToolConfig(R.string.hair_color_blond_strawberry, "hair/Blond/HairColor_Blond_Strawberry.dat", null, 2, strawberryType, 44)});
         // The pack takes its title from hair_pack_blonde and receives this list; a new list and
         // pack are made on every call.
         return new EffectPack(R.string.hair_pack_blonde, list);
      }
      // Builds the brunette pack of five configs for indices 72 to 76. All have assets under
      // hair/brunette/, no extra colour data, a fourth argument of 0 and a final argument of 60.
      // The grey and silver brunette types, indices 77 and 78, are not here; id 13 places them in
      // the natural pack.
      case 10: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
         // Items run black, brunette, chestnut, darker and then from-blond, following their
         // property indices 72 to 76 rather than the order used in id 6.
         List list = CollectionsKt.listOf(new HairColorToolConfig[]{
            new HairColorToolConfig(R.string.hair_pack_brunette_black, "hair/brunette/HairColor_Brunette_Black.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorBrunetteBlack.getValue(companion, properties[72]), 60),
            new HairColorToolConfig(R.string.hair_pack_brunette_brunette, "hair/brunette/HairColor_Brunette_Brunette.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorBrunetteBrunette.getValue(companion, properties[73]), 60),
            new HairColorToolConfig(R.string.hair_pack_brunette_chestnut, "hair/brunette/HairColor_Brunette_Chestnut.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorBrunetteChestnut.getValue(companion, properties[74]), 60),
            new HairColorToolConfig(R.string.hair_pack_brunette_darker, "hair/brunette/HairColor_Brunette_Darker.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorBrunetteDarker.getValue(companion, properties[75]), 60),
            new HairColorToolConfig(R.string.hair_pack_brunette_brunette_from_blond, "hair/brunette/HairColor_Brunette_BrunetteFormBlond.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorBrunetteFromBlond.getValue(companion, properties[76]), 60)
         });
         return new EffectPack(R.string.hair_pack_brunette, list);
      }
      // Builds the exotic pack of eight configs for indices 90 to 97. Only rainbow and yellow
      // carry extra colour data: rainbow lists two textures and passes 7, yellow lists one and
      // passes 8, and both end with 36. The other six have null extras, 0 and 60.
      case 11: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
         // Each ExtraColorData pairs an asset path with a flag. Every .png extra in this class
         // passes false, and only the two extra .dat entries of the gradient pack pass true.
         List list = CollectionsKt.listOf(new HairColorToolConfig[]{
            new HairColorToolConfig(R.string.hair_pack_exotic_rainbow, "hair/exotic/Rainbow/HairColor_Psychedelic_Rainbow.dat", CollectionsKt.listOf(new ExtraColorData[]{new ExtraColorData("hair/exotic/Rainbow/HairColor_Psychedelic_Rainbow_Texture_01.png", false), new ExtraColorData("hair/exotic/Rainbow/HairColor_Psychedelic_Rainbow_Texture_02.png", false)}), 7, (EditorToolTypes) EditorToolTypes.hairColorExoticRainbow.getValue(companion, properties[90]), 36),
            new HairColorToolConfig(R.string.hair_pack_exotic_yellow, "hair/exotic/Yellow/HairColor_Brights_Yellow.dat", CollectionsKt.listOf(new ExtraColorData("hair/exotic/Yellow/HairColor_Brights_Yellow.png", false)), 8, (EditorToolTypes) EditorToolTypes.hairColorExoticYellow.getValue(companion, properties[91]), 36),
            new HairColorToolConfig(R.string.hair_pack_exotic_green, "hair/exotic/HairColor_Brights_Green.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorExoticGreen.getValue(companion, properties[92]), 60),
            new HairColorToolConfig(R.string.hair_pack_exotic_indigo, "hair/exotic/HairColor_Brights_Indigo.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorExoticIndigo.getValue(companion, properties[93]), 60),
            new HairColorToolConfig(R.string.hair_pack_exotic_pink, "hair/exotic/HairColor_Brights_Pink.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorExoticPink.getValue(companion, properties[94]), 60),
            new HairColorToolConfig(R.string.hair_pack_exotic_teal, "hair/exotic/HairColor_Brights_Teal.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorExoticTeal.getValue(companion, properties[95]), 60),
            new HairColorToolConfig(R.string.hair_pack_exotic_violet, "hair/exotic/HairColor_Brights_Violet.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorExoticViolet.getValue(companion, properties[96]), 60),
            new HairColorToolConfig(R.string.hair_pack_exotic_toxic_red, "hair/exotic/HairColor_Natur_ToxicRed.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorExoticToxicRed.getValue(companion, properties[97]), 60)
         });
         return new EffectPack(R.string.hair_pack_exotic, list);
      }
      // Builds the gradient pack of eleven configs for indices 55 to 65. Ten of them point at a
      // .dat file plus at least one extra asset in their own subfolder, with fourth arguments
      // between 3 and 9. Lilac alone has no extras and passes 0 and 60, like the plain colours of
      // the other packs.
      case 12: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
         // The legit entry carries the most extras. Its main path is the first cube .dat, followed
         // by one .png flagged false and two further cube .dat files flagged true.
         List list = CollectionsKt.listOf(new HairColorToolConfig[]{
            new HairColorToolConfig(R.string.hair_pack_gradient_bill, "hair/gradient/Bill/HairColor_Psychedelic_Bill.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/Bill/HairColor_Psychedelic_Bill.png", false)), 3, (EditorToolTypes) EditorToolTypes.hairColorGradientBill.getValue(companion, properties[55]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_red_black, "hair/gradient/RedBlack/HairColor_Psychedelic_RedBlack.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/RedBlack/HairColor_Psychedelic_RedBlack.png", false)), 5, (EditorToolTypes) EditorToolTypes.hairColorGradientRedBlack.getValue(companion, properties[56]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_grey_ombre, "hair/gradient/GreyOmbre/HairColor_Pastels_GreyOmbre.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/GreyOmbre/HairColor_Pastels_GreyOmbre.png", false)), 9, (EditorToolTypes) EditorToolTypes.hairColorGradientGreyOmbre.getValue(companion, properties[57]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_tail, "hair/gradient/Tail/HairColor_Pastels_Tail.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/Tail/HairColor_Pastels_Tail.png", false)), 4, (EditorToolTypes) EditorToolTypes.hairColorGradientTail.getValue(companion, properties[58]), 4),
            new HairColorToolConfig(R.string.hair_pack_gradient_wig, "hair/gradient/Wig/HairColor_Pastels_Wig.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/Wig/HairColor_Pastels_Wig.png", false)), 3, (EditorToolTypes) EditorToolTypes.hairColorGradientWig.getValue(companion, properties[59]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_nordic, "hair/gradient/Nordic/HairColor_Pastels_Nordic.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/Nordic/HairColor_Pastels_Nordic.png", false)), 4, (EditorToolTypes) EditorToolTypes.hairColorGradientNordic.getValue(companion, properties[60]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_pardon, "hair/gradient/Pardon/HairColor_Pastels_Pardon.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/Pardon/HairColor_Pastels_Pardon.png", false)), 4, (EditorToolTypes) EditorToolTypes.hairColorGradientPardon.getValue(companion, properties[61]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_red_roots, "hair/gradient/RedRoots/HairColor_Pastels_RedRoots.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/RedRoots/HairColor_Pastels_RedRoots.png", false)), 3, (EditorToolTypes) EditorToolTypes.hairColorGradientRedRoots.getValue(companion, properties[62]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_fairy, "hair/gradient/Fairy/HairColor_Pastels_Fairy.dat", CollectionsKt.listOf(new ExtraColorData("hair/gradient/Fairy/HairColor_Pastels_Fairy.png", false)), 3, (EditorToolTypes) EditorToolTypes.hairColorGradientFairy.getValue(companion, properties[63]), 36),
            new HairColorToolConfig(R.string.hair_pack_gradient_lilac, "hair/gradient/HairColor_Pastels_Lilac.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorGradientLilac.getValue(companion, properties[64]), 60),
            new HairColorToolConfig(R.string.hair_pack_gradient_legit, "hair/gradient/Legit/HairColor_Psychedelic_Legit_Cube01.dat", CollectionsKt.listOf(new ExtraColorData[]{new ExtraColorData("hair/gradient/Legit/HairColor_Psychedelic_Legit.png", false), new ExtraColorData("hair/gradient/Legit/HairColor_Psychedelic_Legit_Cube02.dat", true), new ExtraColorData("hair/gradient/Legit/HairColor_Psychedelic_Legit_Cube03.dat", true)}), 6, (EditorToolTypes) EditorToolTypes.hairColorGradientLegit.getValue(companion, properties[65]), 36)
         });
         // The gradient pack holds the most items, eleven, and every one of its types appears in
         // id 6's tool list.
         return new EffectPack(R.string.hair_pack_gradient, list);
      }
      // Builds the natural pack of seven configs. Five are natural types, indices 79 to 83,
      // followed by the brunette grey and silver types, indices 77 and 78. Those two keep their
      // assets under hair/brunette/ and their hair_pack_brunette_ titles. Light brown and mid pass
      // 0 and 60; the other five pass 2 and 44.
      case 13: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
         HairColorToolConfig lightBrown = new HairColorToolConfig(R.string.hair_pack_natural_light_brown, "hair/Naturar/HairColor_Natur_LightBrown.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorNaturalLightBrown.getValue(companion, properties[79]), 60);
         HairColorToolConfig mid = new HairColorToolConfig(R.string.hair_pack_natural_mid, "hair/Naturar/HairColor_Natur_Mid.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorNaturalMid.getValue(companion, properties[80]), 60);
         HairColorToolConfig sunset = new HairColorToolConfig(R.string.hair_pack_natural_sunset, "hair/Naturar/HairColor_Natur_Sunset.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorNaturalSunset.getValue(companion, properties[81]), 44);
         HairColorToolConfig warmBlond = new HairColorToolConfig(R.string.hair_pack_natural_warm_blond, "hair/Naturar/HairColor_Natur_WarmBlond.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorNaturalWarmBlond.getValue(companion, properties[82]), 44);
         HairColorToolConfig springBlond = new HairColorToolConfig(R.string.hair_pack_natural_spring_blond, "hair/Naturar/HairColor_Natur_SpringBlond.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorNaturalSpringBlond.getValue(companion, properties[83]), 44);
         // greyType is fetched into a local and used in slot 5, while silver is fetched inline for
         // slot 6; both end up in the list the same way.
         EditorToolTypes greyType = (EditorToolTypes) EditorToolTypes.hairColorBrunetteGrey.getValue(companion, properties[77]);
         // The array is filled slot by slot, so listOf below yields lightBrown, mid, sunset,
         // warmBlond, springBlond, grey, silver in that order.
         HairColorToolConfig[] configs = new HairColorToolConfig[7];
         configs[0] = lightBrown;
         configs[1] = mid;
         configs[2] = sunset;
         configs[3] = warmBlond;
         configs[4] = springBlond;
         configs[5] = new HairColorToolConfig(R.string.hair_pack_brunette_grey, "hair/brunette/HairColor_Brunette_Grey.dat", null, 2, greyType, 44);
         configs[6] = new HairColorToolConfig(R.string.hair_pack_brunette_silver, "hair/brunette/HairColor_Brunette_Silver.dat", null, 2, (EditorToolTypes) EditorToolTypes.hairColorBrunetteSilver.getValue(companion, properties[78]), 44);
         List list = CollectionsKt.listOf(configs);
         return new EffectPack(R.string.hair_pack_natural, list);
      }
      // Builds the red pack of six configs for indices 84 to 89. All have assets under hair/red/,
      // no extra colour data, a fourth argument of 0 and a final argument of 60.
      case 14: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         PropertyRef[] properties = ToolTypeLookup.delegatedProperties;
         List list = CollectionsKt.listOf(new HairColorToolConfig[]{
            new HairColorToolConfig(R.string.hair_pack_red_blondish, "hair/red/HairColor_Redhead_Blondish.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorRedBlondish.getValue(companion, properties[84]), 60),
            new HairColorToolConfig(R.string.hair_pack_red_classic, "hair/red/HairColor_Redhead_Classic.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorRedClassic.getValue(companion, properties[85]), 60),
            new HairColorToolConfig(R.string.hair_pack_red_just_red, "hair/red/HairColor_Redhead_JustRed.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorRedJustRed.getValue(companion, properties[86]), 60),
            new HairColorToolConfig(R.string.hair_pack_red_light, "hair/red/HairColor_Redhead_Light.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorRedLight.getValue(companion, properties[87]), 60),
            new HairColorToolConfig(R.string.hair_pack_red_red, "hair/red/HairColor_Redhead_Red.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorRedRed.getValue(companion, properties[88]), 60),
            new HairColorToolConfig(R.string.hair_pack_red_redhead, "hair/red/HairColor_Redhead_Redhead.dat", null, 0, (EditorToolTypes) EditorToolTypes.hairColorRedRedhead.getValue(companion, properties[89]), 60)
         });
         // With this pack, the six colour packs of ids 9 to 14 cover all 43 colour types of id 6,
         // each exactly once.
         return new EffectPack(R.string.hair_pack_red, list);
      }
      // Returns a new ShaderPrograms3 built from three inline GLSL ES 3.00 vertex and fragment
      // pairs. The first vertex shader flips texture y to 1 - y and scales the quad by
      // uScaleRatio. Its fragment shader blends the original toward a blue checkerboard by
      // uPrevPass.r * 0.6 * uOriginalFilter, so with pass.r 1 and filter 1 the weight is 0.6.
      // Cells are uBoxSize pixels wide: with uBoxSize 8, pixel (10, 3) gives cell indices 1 and 0,
      // their sum mod 2 is 1, and the blue is scaled by 0.95; cells with an even sum get 0.7.
      case 15:
         // The second and third programs share a plain vertex shader and a brush fragment shader.
         // It projects each pixel onto the segment from uConstrains.xy to uConstrains.zw and
         // clamps by x to the end points. When both x values are equal it uses the start point,
         // which also covers a zero-length segment. The squared distance over radius squared gives
         // alpha = exp(-t*t), so a pixel at distance uRadius gets about 0.37. Alpha is raised to 1
         // above uSoftness and multiplied by uOpacity. The mask is then mixed toward white in the
         // second program and opaque black in the third, weighted by alpha * uPressedF.
         return new ShaderPrograms3(new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTextureCoordinate;\n\n        uniform vec2 uScaleRatio;\n\n        out highp vec2 vTextureCoordinate;\n\n        void main() {\n            vTextureCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uOriginTexture;\n        uniform sampler2D uPrevPass;\n        uniform float uBoxSize;\n        uniform float uOriginalFilter;\n\n        in vec2 vTextureCoordinate;\n\n        out vec4 fragColor;\n\n        float opacity = 0.6;\n\n        void main() {\n            vec4 origin = texture(uOriginTexture, vTextureCoordinate);\n            vec4 pass = texture(uPrevPass, vTextureCoordinate);\n            vec4 blueColor = vec4(0.16015, 0.55859, 0.96093, 1.);\n            //black-blue chess board texture\n            blueColor *= 0.7 + 0.25 * mod(sign(floor(mod(gl_FragCoord.x, 2. * uBoxSize) / uBoxSize)) +\n                sign(floor(mod(gl_FragCoord.y, 2. * uBoxSize) / uBoxSize)), 2.);\n            fragColor = mix(origin, blueColor, pass.r * opacity * uOriginalFilter);\n        }\n    "), new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(1.), alpha * uPressedF);\n        }\n    "), new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(0., 0., 0., 1.), alpha * uPressedF);\n        }\n    "));
      // Builds one HAIRSTYLE ToolConfig per hairstyle, beard and styling type, 61 in all. These
      // are the same 61 types that key the request map of id 18, listed in a different order.
      case 16: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         // Unlike the colour types, these come from plain companion getters and need no property
         // index.
         EditorToolTypes[] types = new EditorToolTypes[]{companion.getHollywoodWaves(), companion.getHollywoodBlonde(), companion.getSandyBlonde(), companion.getLooseGingerWaves(), companion.getPixie(), companion.getClassicBob(), companion.getStraightSquare(), companion.getStraightSquareEven(), companion.getCurlyBob(), companion.getLooseBrownWaves(), companion.getBackBrushBob(), companion.getBraids(), companion.getAfroBob(), companion.getWavyOmbre(), companion.getTrendShort(), companion.getColdBlondeStraight(), companion.getDarkStraight(), companion.getBrownMediumLength(), companion.getMediumBlack(), companion.getProfessionalBrown(), companion.getCascadeOmbre(), companion.getWeddingStyling(), companion.getLongStraightVolume(), companion.getLongCrimson(), companion.getFrenchBraids(), companion.getLadderHaircut(), companion.getMediumBob(), companion.getShortOmbre(), companion.getAsymmetricBangs(), companion.getLongWavyOmbre(), companion.getOmbreRoots(), companion.getVolumeNatural(), companion.getVolumeExtreme(), companion.getBluntBangs(), companion.getHollywoodWavesBangs(), companion.getGingerWavesBangs(), companion.getBackBrushBobBangs(), companion.getCrimsonBangs(), companion.getShortBangsMale(), companion.getCrewCut(), companion.getSideCombover(), companion.getPompadour(), companion.getClassicCombOver(), companion.getShortTaper(), companion.getSlickedBack(), companion.getLongWavyHighlights(), companion.getLongCurlyMale(), companion.getBald(), companion.getNecklaceBeard(), companion.getGaribaldiBeard(), companion.getHipsterBeard(), companion.getBoxedBeard(), companion.getGoateeBeard(), companion.getCircleBeard(), companion.getBarbichetteBeard(), companion.getRoyalBeard(), companion.getMustache(), companion.getStubble(), companion.getCleanShaven(), companion.getStraighten(), companion.getCurls()};
         Iterable iterable = (Iterable) CollectionsKt.listOf(types);
         // Capacity comes out as 61 because the list is a Collection; 10 is only the fallback for
         // iterables that are not collections.
         ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
         for (EditorToolTypes type : (Iterable<EditorToolTypes>) iterable) {
            // Every hairstyle tool uses the same range arguments as the colour tools of id 6, but
            // passes 0 as the last argument where colour tools pass 100.
            result.add(new ToolConfig(ToolCategory.HAIRSTYLE, type, new ValueRange(0, 100, 0), 0));
         }
         // A new mutable list is returned on each call, so changes a caller makes stay out of
         // later results.
         return result;
      }
      // Pairs OverlayShaders' vertex and fragment texts into a new ShaderSource.
      case 17:
         return new ShaderSource(OverlayShaders.vertexShader, OverlayShaders.fragmentShader);
      // Rebuilds the whole request map on each call; buildPromptPairs holds its contents and key
      // rules.
      case 18:
         return this.buildPromptPairs();
      // Returns the nine hairstyle packs: original first, then straight, short, male, beards,
      // bangs, braids, styling and long. Ids 24 and 25 return the same nine packs in other orders.
      // The array is new on every call, while the packs come from getValue on the HairPacks
      // fields.
      case 19:
         return new EffectPack[]{(EffectPack) HairPacks.originalPack.getValue(), (EffectPack) HairPacks.straightPack.getValue(), (EffectPack) HairPacks.shortPack.getValue(), (EffectPack) HairPacks.malePack.getValue(), (EffectPack) HairPacks.beardsPack.getValue(), (EffectPack) HairPacks.bangsPack.getValue(), (EffectPack) HairPacks.braidsPack.getValue(), (EffectPack) HairPacks.stylingPack.getValue(), (EffectPack) HairPacks.longPack.getValue()};
      // Builds the male hairstyle pack of ten items. Each item takes a string resource, an image
      // under hairstyle/, one hairstyle type and a final argument of 20. Every item in ids 20 to
      // 23, 27, 28 and the default branch uses that same 20.
      case 20: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         // Items run from the short-bangs type through crew cut, side combover, pompadour, classic
         // comb-over, short taper, slicked back, long wavy highlights and long curly, ending with
         // bald. This matches the order of these types in id 16.
         List list = CollectionsKt.listOf(new HairstyleItem[]{new HairstyleItem(R.string.Hairstyle_Ashton, "hairstyle/Ashton.jpg", companion.getShortBangsMale(), 20), new HairstyleItem(R.string.Hairstyle_Jake, "hairstyle/Jake.jpg", companion.getCrewCut(), 20), new HairstyleItem(R.string.Hairstyle_Zac, "hairstyle/Zac.jpg", companion.getSideCombover(), 20), new HairstyleItem(R.string.Hairstyle_Adam, "hairstyle/Adam.jpg", companion.getPompadour(), 20), new HairstyleItem(R.string.Hairstyle_Justin, "hairstyle/Justin.jpg", companion.getClassicCombOver(), 20), new HairstyleItem(R.string.Hairstyle_Henry, "hairstyle/Henry.jpg", companion.getShortTaper(), 20), new HairstyleItem(R.string.Hairstyle_Leonardo, "hairstyle/Leonardo.jpg", companion.getSlickedBack(), 20), new HairstyleItem(R.string.Hairstyle_Jared, "hairstyle/Jared.jpg", companion.getLongWavyHighlights(), 20), new HairstyleItem(R.string.Hairstyle_Kit, "hairstyle/Kit.jpg", companion.getLongCurlyMale(), 20), new HairstyleItem(R.string.Hairstyle_Bruce, "hairstyle/Bruce.jpg", companion.getBald(), 20)});
         return new EffectPack(R.string.hairstyle_pack_male, list);
      }
      // Builds the beards pack of eleven items, from the necklace beard to clean shaven, in the
      // same order as those types appear in id 16.
      case 21: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         List list = CollectionsKt.listOf(new HairstyleItem[]{new HairstyleItem(R.string.Hairstyle_Beards_Chris, "hairstyle/Chris.jpg", companion.getNecklaceBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Jason, "hairstyle/Jason.jpg", companion.getGaribaldiBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Oscar, "hairstyle/Oscar.jpg", companion.getHipsterBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Bradley, "hairstyle/Bradley.jpg", companion.getBoxedBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Robert, "hairstyle/Robert.jpg", companion.getGoateeBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Ethan, "hairstyle/Ethan.jpg", companion.getCircleBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Derek, "hairstyle/Derek.jpg", companion.getBarbichetteBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Pierce, "hairstyle/Pierce.jpg", companion.getRoyalBeard(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Burt, "hairstyle/Burt.jpg", companion.getMustache(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Ryan, "hairstyle/Ryan.jpg", companion.getStubble(), 20), new HairstyleItem(R.string.Hairstyle_Beards_Tom, "hairstyle/Tom.jpg", companion.getCleanShaven(), 20)});
         return new EffectPack(R.string.hairstyle_pack_beards, list);
      }
      // Builds the braids pack of three items: French braids, braids and the afro bob type. The
      // afro bob therefore sits here rather than among the short styles of id 23.
      case 22: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         List list = CollectionsKt.listOf(new HairstyleItem[]{new HairstyleItem(R.string.Hairstyle_Elsa, "hairstyle/Elsa.jpg", companion.getFrenchBraids(), 20), new HairstyleItem(R.string.Hairstyle_Zoe, "hairstyle/Zoe.jpg", companion.getBraids(), 20), new HairstyleItem(R.string.Hairstyle_Tracy, "hairstyle/Tracy.jpg", companion.getAfroBob(), 20)});
         return new EffectPack(R.string.hairstyle_pack_braids, list);
      }
      // Builds the short pack of seven items: pixie, classic bob, curly bob, back-brush bob,
      // ladder haircut, medium bob and short ombre.
      case 23: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         List list = CollectionsKt.listOf(new HairstyleItem[]{new HairstyleItem(R.string.Hairstyle_Michelle, "hairstyle/Michelle.jpg", companion.getPixie(), 20), new HairstyleItem(R.string.Hairstyle_Margot, "hairstyle/Margot.jpg", companion.getClassicBob(), 20), new HairstyleItem(R.string.Hairstyle_Mila, "hairstyle/Mila.jpg", companion.getCurlyBob(), 20), new HairstyleItem(R.string.Hairstyle_Naomi, "hairstyle/Naomi.jpg", companion.getBackBrushBob(), 20), new HairstyleItem(R.string.Hairstyle_Rosie, "hairstyle/Rosie.jpg", companion.getLadderHaircut(), 20), new HairstyleItem(R.string.Hairstyle_Emma, "hairstyle/Emma.jpg", companion.getMediumBob(), 20), new HairstyleItem(R.string.Hairstyle_Charlize, "hairstyle/Charlize.jpg", companion.getShortOmbre(), 20)});
         return new EffectPack(R.string.hairstyle_pack_short, list);
      }
      // Same nine packs as id 19, with male and beards moved up to follow original directly.
      case 24:
         return new EffectPack[]{(EffectPack) HairPacks.originalPack.getValue(), (EffectPack) HairPacks.malePack.getValue(), (EffectPack) HairPacks.beardsPack.getValue(), (EffectPack) HairPacks.straightPack.getValue(), (EffectPack) HairPacks.shortPack.getValue(), (EffectPack) HairPacks.bangsPack.getValue(), (EffectPack) HairPacks.braidsPack.getValue(), (EffectPack) HairPacks.stylingPack.getValue(), (EffectPack) HairPacks.longPack.getValue()};
      // Same nine packs as id 19, with male and beards moved to the end after long.
      case 25:
         return new EffectPack[]{(EffectPack) HairPacks.originalPack.getValue(), (EffectPack) HairPacks.straightPack.getValue(), (EffectPack) HairPacks.shortPack.getValue(), (EffectPack) HairPacks.bangsPack.getValue(), (EffectPack) HairPacks.braidsPack.getValue(), (EffectPack) HairPacks.stylingPack.getValue(), (EffectPack) HairPacks.longPack.getValue(), (EffectPack) HairPacks.malePack.getValue(), (EffectPack) HairPacks.beardsPack.getValue()};
      // Builds the single-item original pack; both the item and the pack title use
      // R.string.Original.
      case 26: {
         HairstyleDetail detail = HairstyleDetail.ORIGINAL;
         // The lone item passes an empty image path, a null tool type, and a final argument of 24
         // where the other hairstyle items pass 20. Code that reads an item's tool type can
         // therefore meet null here.
         List list = CollectionsKt.listOf(new HairstyleItem(R.string.Original, "", null, 24));
         // listOf with one element gives a read-only single-item list, so this pack's item list
         // cannot grow.
         return new EffectPack(R.string.Original, list);
      }
      // Builds the styling pack of four items: natural volume, extreme volume, straighten and
      // curls. The last two are the only types whose requests in id 18 pass 0.3F and 32640.
      case 27: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         List list = CollectionsKt.listOf(new HairstyleItem[]{new HairstyleItem(R.string.Hairstyle_Natural, "hairstyle/Natural.jpg", companion.getVolumeNatural(), 20), new HairstyleItem(R.string.Hairstyle_Extreme, "hairstyle/Extreme.jpg", companion.getVolumeExtreme(), 20), new HairstyleItem(R.string.Hairstyle_Straighten, "hairstyle/Straighten.jpg", companion.getStraighten(), 20), new HairstyleItem(R.string.Hairstyle_Curl, "hairstyle/Curl.jpg", companion.getCurls(), 20)});
         return new EffectPack(R.string.hairstyle_pack_styling, list);
      }
      // Builds the bangs pack of five items, one per bangs variant: blunt bangs, Hollywood waves,
      // ginger waves, back-brush bob and crimson, each with bangs.
      case 28: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         List list = CollectionsKt.listOf(new HairstyleItem[]{new HairstyleItem(R.string.Hairstyle_Charm, "hairstyle/Charm.jpg", companion.getBluntBangs(), 20), new HairstyleItem(R.string.Hairstyle_Taylor, "hairstyle/Taylor.jpg", companion.getHollywoodWavesBangs(), 20), new HairstyleItem(R.string.Hairstyle_Kaia, "hairstyle/Kaia.jpg", companion.getGingerWavesBangs(), 20), new HairstyleItem(R.string.Hairstyle_Mathilda, "hairstyle/Mathilda.jpg", companion.getBackBrushBobBangs(), 20), new HairstyleItem(R.string.Hairstyle_Lindy, "hairstyle/Lindy.jpg", companion.getCrimsonBangs(), 20)});
         return new EffectPack(R.string.hairstyle_pack_bangs, list);
      }
      // Any id not matched above, negatives and values above 28 included, builds the straight pack
      // of nine items. An out-of-range id is therefore never reported as an error and returns this
      // pack instead.
      default: {
         ToolTypeLookup companion = EditorToolTypes.Companion;
         // Items run straight square, straight square even, cold blonde straight, dark straight,
         // long straight volume, long crimson, asymmetric bangs, brown medium length and ombre
         // roots.
         List list = CollectionsKt.listOf(new HairstyleItem[]{new HairstyleItem(R.string.Hairstyle_Lucy, "hairstyle/Lucy.jpg", companion.getStraightSquare(), 20), new HairstyleItem(R.string.Hairstyle_Emily, "hairstyle/Emily.jpg", companion.getStraightSquareEven(), 20), new HairstyleItem(R.string.Hairstyle_Blake, "hairstyle/Blake.jpg", companion.getColdBlondeStraight(), 20), new HairstyleItem(R.string.Hairstyle_Kim, "hairstyle/Kim.jpg", companion.getDarkStraight(), 20), new HairstyleItem(R.string.Hairstyle_Megan, "hairstyle/Megan.jpg", companion.getLongStraightVolume(), 20), new HairstyleItem(R.string.Hairstyle_Ariel, "hairstyle/Ariel.jpg", companion.getLongCrimson(), 20), new HairstyleItem(R.string.Hairstyle_Scarlet, "hairstyle/Scarlet.jpg", companion.getAsymmetricBangs(), 20), new HairstyleItem(R.string.Hairstyle_Selena, "hairstyle/Selena.jpg", companion.getBrownMediumLength(), 20), new HairstyleItem(R.string.Hairstyle_Gigi, "hairstyle/Gigi.jpg", companion.getOmbreRoots(), 20)});
         // The title comes from hairstyle_pack_straight, and a new list and pack are made on every
         // call.
         return new EffectPack(R.string.hairstyle_pack_straight, list);
      }
      }
   }
}
