/*
 * Builds, on each call, the value selected by an integer fixed at construction. The values include
 * editor tool entries for eye colours, eye and filter effect packs, GLSL shader sources for a mask
 * preview, draw and erase pipeline, and results of static factory calls on other classes. invoke()
 * is the only entry point: it switches on variant and hands the value back as a plain Object, so
 * each caller must cast to the type its own variant yields. The immutable variant is the only
 * state. Many branches allocate new arrays, lists and holders on every call, so nothing is cached
 * here. Variants 0 to 28 have their own branches; every other int falls to the skin-shade filter
 * pack.
 */
package unnamed;

import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;
import com.inmobi.media.E3;
import com.inmobi.media.F0;
import com.inmobi.media.F5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

// Supplies one of several presets, picked by the variant given at construction.
public final class PresetSupplier implements Function0 {
   /**
    * Chooses the branch of invoke(). Because it is final, a given supplier always takes the same
    * branch on every call. Negative values and values above 28 are not errors; they take the
    * default branch.
    */
   public final int variant;

   /**
    * Stores the selector without any range check, so an out-of-range value is only noticed at
    * invoke() time, where it silently produces the default filter pack.
    */
   public PresetSupplier(int variant) {
      this.variant = variant;
   }

   /**
    * Return types differ by variant. Variants 1 to 4 give Unit and 7 a List. 10 and 24 give
    * EffectPack arrays, while 11, 12, 25 to 28 and the default give single EffectPacks. 8, 9, 22
    * and 23 give shader holders, and the rest give whatever the called factory or singleton
    * returns. A caller that casts to the wrong type for its variant gets a ClassCastException.
    */
   @Override
   public final Object invoke() {
      // Every branch, the default included, assigns result before breaking, so the single return
      // at the end always has a definitely assigned value.
      Object result;
      switch(this.variant) {
      case 0:
         // Variant 0 returns E3.b() unchanged, with no caching or wrapping in this class.
         result = E3.b();
         break;
      // Variants 1 to 4 all return Kotlin's Unit singleton, the no-result value of a Function0.
      // These branches do nothing else, so invoking them has no effect inside this class.
      case 1:
         result = Unit.INSTANCE;
         break;
      case 2:
         result = Unit.INSTANCE;
         break;
      case 3:
         result = Unit.INSTANCE;
         break;
      case 4:
         result = Unit.INSTANCE;
         break;
      case 5: {
         // Reading the static field forces the JVM to initialize SchedulerHolder, if that has not
         // happened yet, before ElevationOverlayColor.INSTANCE is returned.
         Scheduler scheduler = SchedulerHolder.primaryScheduler;
         result = ElevationOverlayColor.INSTANCE;
         break;
      }
      case 6:
         // A new FloatComparison built from 0.0F is allocated on each call, so two invokes never
         // return the same instance.
         result = new FloatComparison(0.0F);
         break;
      case 7: {
         // Holds the 11 natural eye types followed by the 11 bright ones. This is the same order
         // the packs of variants 11 and 12 use, so the entry list and the packs stay aligned by
         // position.
         EditorToolTypes[] eyeTypes = new EditorToolTypes[22];
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         // Each getter is paired with its own delegatedProperties index: 456 for eyesNaturalHazel,
         // rising by one per line up to 477 for eyesBrightPink. Reordering these lines must keep
         // each getter with its index.
         eyeTypes[0] = (EditorToolTypes)EditorToolTypes.eyesNaturalHazel.getValue(lookup, ToolTypeLookup.delegatedProperties[456]);
         eyeTypes[1] = (EditorToolTypes)EditorToolTypes.eyesNaturalLavender.getValue(lookup, ToolTypeLookup.delegatedProperties[457]);
         eyeTypes[2] = (EditorToolTypes)EditorToolTypes.eyesNaturalBrown.getValue(lookup, ToolTypeLookup.delegatedProperties[458]);
         eyeTypes[3] = (EditorToolTypes)EditorToolTypes.eyesNaturalDuo.getValue(lookup, ToolTypeLookup.delegatedProperties[459]);
         eyeTypes[4] = (EditorToolTypes)EditorToolTypes.eyesNaturalYellow.getValue(lookup, ToolTypeLookup.delegatedProperties[460]);
         eyeTypes[5] = (EditorToolTypes)EditorToolTypes.eyesNaturalOcean.getValue(lookup, ToolTypeLookup.delegatedProperties[461]);
         eyeTypes[6] = (EditorToolTypes)EditorToolTypes.eyesNaturalBeer.getValue(lookup, ToolTypeLookup.delegatedProperties[462]);
         eyeTypes[7] = (EditorToolTypes)EditorToolTypes.eyesNaturalStorm.getValue(lookup, ToolTypeLookup.delegatedProperties[463]);
         eyeTypes[8] = (EditorToolTypes)EditorToolTypes.eyesNaturalBois.getValue(lookup, ToolTypeLookup.delegatedProperties[464]);
         eyeTypes[9] = (EditorToolTypes)EditorToolTypes.eyesNaturalBlack.getValue(lookup, ToolTypeLookup.delegatedProperties[465]);
         eyeTypes[10] = (EditorToolTypes)EditorToolTypes.eyesNaturalGasp.getValue(lookup, ToolTypeLookup.delegatedProperties[466]);
         eyeTypes[11] = (EditorToolTypes)EditorToolTypes.eyesBrightGrey.getValue(lookup, ToolTypeLookup.delegatedProperties[467]);
         eyeTypes[12] = (EditorToolTypes)EditorToolTypes.eyesBrightBlue.getValue(lookup, ToolTypeLookup.delegatedProperties[468]);
         eyeTypes[13] = (EditorToolTypes)EditorToolTypes.eyesBrightCosmos.getValue(lookup, ToolTypeLookup.delegatedProperties[469]);
         eyeTypes[14] = (EditorToolTypes)EditorToolTypes.eyesBrightGreen.getValue(lookup, ToolTypeLookup.delegatedProperties[470]);
         eyeTypes[15] = (EditorToolTypes)EditorToolTypes.eyesBrightHusky.getValue(lookup, ToolTypeLookup.delegatedProperties[471]);
         eyeTypes[16] = (EditorToolTypes)EditorToolTypes.eyesBrightStars.getValue(lookup, ToolTypeLookup.delegatedProperties[472]);
         eyeTypes[17] = (EditorToolTypes)EditorToolTypes.eyesBrightHeat.getValue(lookup, ToolTypeLookup.delegatedProperties[473]);
         eyeTypes[18] = (EditorToolTypes)EditorToolTypes.eyesBrightLit.getValue(lookup, ToolTypeLookup.delegatedProperties[474]);
         eyeTypes[19] = (EditorToolTypes)EditorToolTypes.eyesBrightViolet.getValue(lookup, ToolTypeLookup.delegatedProperties[475]);
         eyeTypes[20] = (EditorToolTypes)EditorToolTypes.eyesBrightCrystal.getValue(lookup, ToolTypeLookup.delegatedProperties[476]);
         eyeTypes[21] = (EditorToolTypes)EditorToolTypes.eyesBrightPink.getValue(lookup, ToolTypeLookup.delegatedProperties[477]);
         // listOf views the 22 filled slots as a list in array order, so the entries below come
         // out in that same order.
         Iterable eyeTypeList = CollectionsKt.listOf(eyeTypes);
         // collectionSizeOrDefault returns the real size for any Collection and falls back to 10
         // only for other Iterables. The list here gives 22, so the ArrayList is sized exactly and
         // never has to grow.
         int capacity = CollectionsKt.collectionSizeOrDefault(eyeTypeList, 10);
         Collection entries = (Collection)(new ArrayList(capacity));
         Iterator iterator = eyeTypeList.iterator();

         // The loop visits each of the 22 types once, in order, and appends one entry per type.
         while(iterator.hasNext()) {
            EditorToolTypes type = (EditorToolTypes)iterator.next();
            ToolCategory category = ToolCategory.EYES;
            // A new ColorValue with arguments 0, 100 and 0 is built inside the loop, so no two
            // entries share the same instance.
            ColorValue range = new ColorValue(0, 100, 0);
            // Every entry gets the EYES category, its own tool type, the fresh range and 50; only
            // the tool type varies between entries.
            entries.add(new ToolEntry2(category, type, range, 50));
         }

         // The result is the 22-entry ArrayList, returned under its List type; it is not wrapped
         // as read-only.
         result = (List)entries;
         break;
      }
      case 8: {
         // Variant 8 pairs the shared base vertex and fragment shader strings into one
         // ShaderSource, built anew on each call.
         String vertexShader = BaseShaderSources.vertexShader;
         String fragmentShader = BaseShaderSources.fragmentShader;
         Object source = new ShaderSource(vertexShader, fragmentShader);
         result = source;
         break;
      }
      case 9: {
         // The preview vertex shader flips the texture y coordinate, so 0.25 becomes 0.75, and
         // scales aPosition by uScaleRatio at fixed z and w of 1. In the fragment shader, each
         // axis yields 0 or 1 by its tile; with uBoxSize 4 and x 5.5, mod(5.5, 8) / 4 = 1.375,
         // which floors to 1. The two axis values are summed and taken mod 2, giving a factor of
         // 0.7 or 0.95. The image is then blended toward blue by pass.g × 0.6 × uOriginalFilter,
         // which is 60% blue at full green and a filter value of 1.
         ShaderSource previewSource = new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTextureCoordinate;\n\n        uniform vec2 uScaleRatio;\n\n        out highp vec2 vTextureCoordinate;\n\n        void main() {\n            vTextureCoordinate = vec2(aTextureCoordinate.x, 1.0 - aTextureCoordinate.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uOriginTexture;\n        uniform sampler2D uPrevPass;\n        uniform float uBoxSize;\n        uniform float uOriginalFilter;\n\n        in vec2 vTextureCoordinate;\n\n        out vec4 fragColor;\n\n        float opacity = 0.6;\n\n        void main() {\n            vec4 origin = texture(uOriginTexture, vTextureCoordinate);\n            vec4 pass = texture(uPrevPass, vTextureCoordinate);\n            vec4 blueColor = vec4(0.16015, 0.55859, 0.96093, 1.);\n            //black-blue chess board texture\n            blueColor *= 0.7 + 0.25 * mod(sign(floor(mod(gl_FragCoord.x, 2. * uBoxSize) / uBoxSize)) +\n                sign(floor(mod(gl_FragCoord.y, 2. * uBoxSize) / uBoxSize)), 2.);\n            fragColor = mix(origin, blueColor, pass.g * opacity * uOriginalFilter);\n        }\n    ");
         // uConstrains holds two endpoints, xy and zw. O is derived from k, then snapped to xy
         // when O.x lies left of x, to zw when it lies right of z, and to xy whenever x equals z.
         // That last check also replaces the NaN O produced when both endpoints coincide and k
         // divides by zero. With radius 10 and a squared distance of 100, alpha is 1 and exp(-1) ≈
         // 0.368. Any result above uSoftness becomes 1.0, and uOpacity and uPressedF then scale
         // the blend toward opaque green.
         ShaderSource drawSource = new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(0., 1., 0., 1.), alpha * uPressedF);\n        }\n    ");
         // The erase program is the draw program's text with one difference: it blends toward
         // opaque black instead of green. Erasing therefore pulls the mask's g channel toward 0
         // where drawing pulls it toward 1, and g is the channel the preview reads from uPrevPass.
         ShaderSource eraseSource = new ShaderSource(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n\n        void main() {\n            gl_Position = vec4(aPosition.xy, 1.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uMaskTexture;\n        uniform highp vec2 uResolution;\n        uniform float uPressedF;\n        uniform float uRadius;\n        uniform float uOpacity;\n        uniform float uSoftness;\n\n        uniform vec4 uConstrains; //constrains - xy - left,zw - right\n\n        out vec4 fragColor;\n\n\n        void main(void) {\n            vec2 uvNorm = gl_FragCoord.xy / uResolution;\n            vec2 pos = gl_FragCoord.xy;\n\n            //searching angle of line between constrains.xy and constrains.zw\n            float k = ((uConstrains.w - uConstrains.y) * (pos.x - uConstrains.x) - (uConstrains.z - uConstrains.x) * (pos.y - uConstrains.y)) /\n                ((uConstrains.w - uConstrains.y) * (uConstrains.w - uConstrains.y) + (uConstrains.z - uConstrains.x) * (uConstrains.z - uConstrains.x));\n\n            //crossing point of line from texel position and line connecting  constrains.xy and constrains.zw\n            vec2 O = vec2(pos.x - k * (uConstrains.w - uConstrains.y), pos.y - k * (uConstrains.z - uConstrains.x));\n\n            //from constrains.xy to constrains.zw\n            if (O.x < uConstrains.x) {\n                O = uConstrains.xy;\n            }\n            if (O.x > uConstrains.z) {\n                O = uConstrains.zw;\n            }\n            if (uConstrains.x == uConstrains.z) {\n                O = uConstrains.xy;\n            }\n\n            float dToPt = dot(pos - O, pos - O);\n            vec4 originT = texture(uMaskTexture, uvNorm);\n\n            float alpha = dToPt / (uRadius * uRadius);\n            alpha = exp(-alpha * alpha);\n            if(alpha > uSoftness) alpha = 1.0;\n            alpha = alpha * uOpacity;\n            fragColor = mix(originT, vec4(0., 0., 0., 1.), alpha * uPressedF);\n        }\n    ");
         // Only the preview vertex shader uses aTextureCoordinate and uScaleRatio; the draw and
         // erase vertex shaders take aPosition alone. The three sources are therefore not
         // interchangeable in this constructor call.
         Object programs = new ShaderPrograms3(previewSource, drawSource, eraseSource);
         result = programs;
         break;
      }
      case 10:
         // Builds a new three-slot array on each call. The first pack is read directly, and the
         // second and third come through getValue() and are cast to EffectPack, in first, second,
         // third order.
         result = new EffectPack[]{EyePackCatalog.firstPack, (EffectPack)EyePackCatalog.secondPack.getValue(), (EffectPack)EyePackCatalog.thirdPack.getValue()};
         break;
      case 11: {
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         // The single lookup instance and the toolType local are reused for every item, and each
         // getter is matched with its index, 456 up to 466 for the natural types.
         EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalHazel.getValue(lookup, ToolTypeLookup.delegatedProperties[456]);
         // Each EyesItem2 takes a string resource id, then a texture and a thumbnail asset path
         // under eyes/Natural, then an int, the tool type and another int.
         EyesItem2 hazel = new EyesItem2(R.string.eyes_pack_natural_hazel, "eyes/Natural/hazel_texture.webp", "eyes/Natural/thumb/hazel.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalLavender.getValue(lookup, ToolTypeLookup.delegatedProperties[457]);
         EyesItem2 lavender = new EyesItem2(R.string.eyes_pack_natural_lavender, "eyes/Natural/lavender_texture.webp", "eyes/Natural/thumb/lavender.webp", 6, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalBrown.getValue(lookup, ToolTypeLookup.delegatedProperties[458]);
         EyesItem2 brown = new EyesItem2(R.string.eyes_pack_natural_brown, "eyes/Natural/brown_texture.webp", "eyes/Natural/thumb/brown.webp", 11, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalDuo.getValue(lookup, ToolTypeLookup.delegatedProperties[459]);
         EyesItem2 duo = new EyesItem2(R.string.eyes_pack_natural_duo, "eyes/Natural/duo_texture.webp", "eyes/Natural/thumb/duo.webp", 3, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalYellow.getValue(lookup, ToolTypeLookup.delegatedProperties[460]);
         EyesItem2 yellow = new EyesItem2(R.string.eyes_pack_natural_yellow, "eyes/Natural/yellow_texture.webp", "eyes/Natural/thumb/yellow.webp", 5, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalOcean.getValue(lookup, ToolTypeLookup.delegatedProperties[461]);
         EyesItem2 ocean = new EyesItem2(R.string.eyes_pack_natural_ocean, "eyes/Natural/ocean_texture.webp", "eyes/Natural/thumb/ocean.webp", 2, toolType, 8);
         // The array is filled partly out of build order: items[0] is set here and the other slots
         // after every item exists. The final order follows the indices, from hazel to gasp,
         // matching the first 11 types of variant 7.
         EyesItem2[] items = new EyesItem2[11];
         items[0] = hazel;
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalBeer.getValue(lookup, ToolTypeLookup.delegatedProperties[462]);
         EyesItem2 beer = new EyesItem2(R.string.eyes_pack_natural_beer, "eyes/Natural/beer_texture.webp", "eyes/Natural/thumb/beer.webp", 8, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalStorm.getValue(lookup, ToolTypeLookup.delegatedProperties[463]);
         EyesItem2 storm = new EyesItem2(R.string.eyes_pack_natural_storm_2, "eyes/Natural/storm_texture.webp", "eyes/Natural/thumb/storm_2.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalBois.getValue(lookup, ToolTypeLookup.delegatedProperties[464]);
         EyesItem2 bois = new EyesItem2(R.string.eyes_pack_natural_bois, "eyes/Natural/bois_texture.webp", "eyes/Natural/thumb/bois.webp", 9, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalBlack.getValue(lookup, ToolTypeLookup.delegatedProperties[465]);
         EyesItem2 black = new EyesItem2(R.string.eyes_pack_natural_black, "eyes/Natural/black_texture.webp", "eyes/Natural/thumb/black.webp", 7, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesNaturalGasp.getValue(lookup, ToolTypeLookup.delegatedProperties[466]);
         EyesItem2 gasp = new EyesItem2(R.string.eyes_pack_natural_gasp_2, "eyes/Natural/gasp_2_texture.webp", "eyes/Natural/thumb/gasp_2.webp", 10, toolType, 8);
         // Slots 1 to 10 are assigned in the same colour order as the first 11 getters above, so
         // the pack and the variant 7 list agree by position.
         items[1] = lavender;
         items[2] = brown;
         items[3] = duo;
         items[4] = yellow;
         items[5] = ocean;
         items[6] = beer;
         items[7] = storm;
         items[8] = bois;
         items[9] = black;
         items[10] = gasp;
         List itemList = CollectionsKt.listOf(items);
         // The pack is titled by the Natural_Eyes string resource and holds the 11 natural items
         // in index order.
         result = new EffectPack(R.string.Natural_Eyes, itemList);
         break;
      }
      case 12: {
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         // The bright items read indices 467 to 477, continuing directly after the natural ones,
         // and all use texture and thumbnail paths under eyes/Bright.
         EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.eyesBrightGrey.getValue(lookup, ToolTypeLookup.delegatedProperties[467]);
         EyesItem2 grey = new EyesItem2(R.string.eyes_pack_natural_grey, "eyes/Bright/grey_texture.webp", "eyes/Bright/thumb/grey.webp", 13, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightBlue.getValue(lookup, ToolTypeLookup.delegatedProperties[468]);
         EyesItem2 blue = new EyesItem2(R.string.eyes_pack_bright_blue, "eyes/Bright/blue_texture.webp", "eyes/Bright/thumb/blue.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightCosmos.getValue(lookup, ToolTypeLookup.delegatedProperties[469]);
         EyesItem2 cosmos = new EyesItem2(R.string.eyes_pack_bright_cosmos, "eyes/Bright/cosmos_texture.webp", "eyes/Bright/thumb/cosmos.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightGreen.getValue(lookup, ToolTypeLookup.delegatedProperties[470]);
         EyesItem2 green = new EyesItem2(R.string.eyes_pack_bright_green, "eyes/Bright/green_texture.webp", "eyes/Bright/thumb/green.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightHusky.getValue(lookup, ToolTypeLookup.delegatedProperties[471]);
         EyesItem2 husky = new EyesItem2(R.string.eyes_pack_bright_husky, "eyes/Bright/husky_new_3.webp", "eyes/Bright/thumb/husky.webp", 13, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightStars.getValue(lookup, ToolTypeLookup.delegatedProperties[472]);
         EyesItem2 stars = new EyesItem2(R.string.eyes_pack_bright_stars, "eyes/Bright/stars_texture.webp", "eyes/Bright/thumb/stars.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightHeat.getValue(lookup, ToolTypeLookup.delegatedProperties[473]);
         EyesItem2 heat = new EyesItem2(R.string.eyes_pack_bright_heat, "eyes/Bright/heat_texture.webp", "eyes/Bright/thumb/heat.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightLit.getValue(lookup, ToolTypeLookup.delegatedProperties[474]);
         EyesItem2 lit = new EyesItem2(R.string.eyes_pack_bright_lit, "eyes/Bright/lit_texture.webp", "eyes/Bright/thumb/lit.webp", 13, toolType, 8);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightViolet.getValue(lookup, ToolTypeLookup.delegatedProperties[475]);
         EyesItem2 violet = new EyesItem2(R.string.eyes_pack_bright_violet, "eyes/Bright/violet_texture.webp", "eyes/Bright/thumb/violet.webp", 0, toolType, 24);
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightCrystal.getValue(lookup, ToolTypeLookup.delegatedProperties[476]);
         EyesItem2 crystal = new EyesItem2(R.string.eyes_pack_bright_crystal, "eyes/Bright/crystal_texture.webp", "eyes/Bright/thumb/crystal.webp", 0, toolType, 24);
         // The array is created before pink is built, but every slot is filled only once all 11
         // items exist. The order, grey through pink, matches the last 11 types of variant 7.
         EyesItem2[] items = new EyesItem2[11];
         toolType = (EditorToolTypes)EditorToolTypes.eyesBrightPink.getValue(lookup, ToolTypeLookup.delegatedProperties[477]);
         EyesItem2 pink = new EyesItem2(R.string.eyes_pack_bright_pink, "eyes/Bright/pink_texture.webp", "eyes/Bright/thumb/pink.webp", 0, toolType, 24);
         items[0] = grey;
         items[1] = blue;
         items[2] = cosmos;
         items[3] = green;
         items[4] = husky;
         items[5] = stars;
         items[6] = heat;
         items[7] = lit;
         items[8] = violet;
         items[9] = crystal;
         items[10] = pink;
         List itemList = CollectionsKt.listOf(items);
         // The Bright pack wraps the 11 bright items in index order under the Bright string
         // resource.
         result = new EffectPack(R.string.Bright, itemList);
         break;
      }
      case 13:
         // Variants 13 and 14 return two different static calls on F0, and variants 15 to 20
         // return six different static calls on F5, each unchanged.
         result = F0.a();
         break;
      case 14:
         result = F0.b();
         break;
      case 15:
         result = F5.D();
         break;
      case 16:
         result = F5.d();
         break;
      case 17:
         result = F5.b();
         break;
      case 18:
         result = F5.C();
         break;
      case 19:
         result = F5.c();
         break;
      case 20:
         result = F5.a();
         break;
      case 21: {
         // Reading FaceApplication.instance makes sure that class is initialized before
         // ApplicationScopes.create() runs.
         FaceApplication application = FaceApplication.instance;
         // Variant 21 returns whatever ApplicationScopes.create() produces.
         result = ApplicationScopes.create();
         break;
      }
      case 22: {
         // Both ShaderSources of the pair share one vertex shader string and differ only in their
         // fragment shader. The first fragment shader goes into the pair's first slot.
         String vertexShader = PrimaryPairShaders.vertexShader;
         String firstFragmentShader = PrimaryPairShaders.firstFragmentShader;
         ShaderSource firstSource = new ShaderSource(vertexShader, firstFragmentShader);
         String secondFragmentShader = PrimaryPairShaders.secondFragmentShader;
         ShaderSource secondSource = new ShaderSource(vertexShader, secondFragmentShader);
         result = new ShaderPair(firstSource, secondSource);
         break;
      }
      case 23: {
         // Same shape as variant 22, but every string comes from SecondaryPairShaders. The two
         // variants differ only in which class supplies the three shader texts.
         String vertexShader = SecondaryPairShaders.vertexShader;
         String firstFragmentShader = SecondaryPairShaders.firstFragmentShader;
         ShaderSource firstSource = new ShaderSource(vertexShader, firstFragmentShader);
         String secondFragmentShader = SecondaryPairShaders.secondFragmentShader;
         ShaderSource secondSource = new ShaderSource(vertexShader, secondFragmentShader);
         result = new ShaderPair(firstSource, secondSource);
         break;
      }
      case 24:
         // A new 26-slot array is built on each call. firstPack is read directly; the other 25
         // come through getValue() and are cast to EffectPack, in order from second to
         // twenty-sixth.
         result = new EffectPack[]{FilterPackCatalog.firstPack, (EffectPack)FilterPackCatalog.secondPack.getValue(), (EffectPack)FilterPackCatalog.thirdPack.getValue(), (EffectPack)FilterPackCatalog.fourthPack.getValue(), (EffectPack)FilterPackCatalog.fifthPack.getValue(), (EffectPack)FilterPackCatalog.sixthPack.getValue(), (EffectPack)FilterPackCatalog.seventhPack.getValue(), (EffectPack)FilterPackCatalog.eighthPack.getValue(), (EffectPack)FilterPackCatalog.ninthPack.getValue(), (EffectPack)FilterPackCatalog.tenthPack.getValue(), (EffectPack)FilterPackCatalog.eleventhPack.getValue(), (EffectPack)FilterPackCatalog.twelfthPack.getValue(), (EffectPack)FilterPackCatalog.thirteenthPack.getValue(), (EffectPack)FilterPackCatalog.fourteenthPack.getValue(), (EffectPack)FilterPackCatalog.fifteenthPack.getValue(), (EffectPack)FilterPackCatalog.sixteenthPack.getValue(), (EffectPack)FilterPackCatalog.seventeenthPack.getValue(), (EffectPack)FilterPackCatalog.eighteenthPack.getValue(), (EffectPack)FilterPackCatalog.nineteenthPack.getValue(), (EffectPack)FilterPackCatalog.twentiethPack.getValue(), (EffectPack)FilterPackCatalog.twentyFirstPack.getValue(), (EffectPack)FilterPackCatalog.twentySecondPack.getValue(), (EffectPack)FilterPackCatalog.twentyThirdPack.getValue(), (EffectPack)FilterPackCatalog.twentyFourthPack.getValue(), (EffectPack)FilterPackCatalog.twentyFifthPack.getValue(), (EffectPack)FilterPackCatalog.twentySixthPack.getValue()};
         break;
      case 25: {
         // Holds 12 BeautyFace filters, BF2 to BF13. Their getters use delegatedProperties 248 to
         // 259, rising by one per filter.
         FilterToolConfig[] filters = new FilterToolConfig[12];
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace2.getValue(lookup, ToolTypeLookup.delegatedProperties[248]);
         // Each FilterToolConfig gets a string resource id, a .dat asset path under its pack
         // folder, its tool type and 12. The same arguments appear in every filter pack below.
         FilterToolConfig bf2 = new FilterToolConfig(R.string.filter_BeautyFace_BF2, "filters/BeautyFace/BF2.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace3.getValue(lookup, ToolTypeLookup.delegatedProperties[249]);
         FilterToolConfig bf3 = new FilterToolConfig(R.string.filter_BeautyFace_BF3, "filters/BeautyFace/BF3.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace4.getValue(lookup, ToolTypeLookup.delegatedProperties[250]);
         FilterToolConfig bf4 = new FilterToolConfig(R.string.filter_BeautyFace_BF4, "filters/BeautyFace/BF4.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace5.getValue(lookup, ToolTypeLookup.delegatedProperties[251]);
         FilterToolConfig bf5 = new FilterToolConfig(R.string.filter_BeautyFace_BF5, "filters/BeautyFace/BF5.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace6.getValue(lookup, ToolTypeLookup.delegatedProperties[252]);
         FilterToolConfig bf6 = new FilterToolConfig(R.string.filter_BeautyFace_BF6, "filters/BeautyFace/BF6.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace7.getValue(lookup, ToolTypeLookup.delegatedProperties[253]);
         FilterToolConfig bf7 = new FilterToolConfig(R.string.filter_BeautyFace_BF7, "filters/BeautyFace/BF7.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace8.getValue(lookup, ToolTypeLookup.delegatedProperties[254]);
         FilterToolConfig bf8 = new FilterToolConfig(R.string.filter_BeautyFace_BF8, "filters/BeautyFace/BF8.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace9.getValue(lookup, ToolTypeLookup.delegatedProperties[255]);
         FilterToolConfig bf9 = new FilterToolConfig(R.string.filter_BeautyFace_BF9, "filters/BeautyFace/BF9.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace10.getValue(lookup, ToolTypeLookup.delegatedProperties[256]);
         FilterToolConfig bf10 = new FilterToolConfig(R.string.filter_BeautyFace_BF10, "filters/BeautyFace/BF10.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace11.getValue(lookup, ToolTypeLookup.delegatedProperties[257]);
         FilterToolConfig bf11 = new FilterToolConfig(R.string.filter_BeautyFace_BF11, "filters/BeautyFace/BF11.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace12.getValue(lookup, ToolTypeLookup.delegatedProperties[258]);
         FilterToolConfig bf12 = new FilterToolConfig(R.string.filter_BeautyFace_BF12, "filters/BeautyFace/BF12.dat", toolType, 12);
         toolType = (EditorToolTypes)EditorToolTypes.filterBeautyFace13.getValue(lookup, ToolTypeLookup.delegatedProperties[259]);
         FilterToolConfig bf13 = new FilterToolConfig(R.string.filter_BeautyFace_BF13, "filters/BeautyFace/BF13.dat", toolType, 12);
         // The slots are filled only after all 12 configs are built, giving the order BF2 first
         // through BF13 last.
         filters[0] = bf2;
         filters[1] = bf3;
         filters[2] = bf4;
         filters[3] = bf5;
         filters[4] = bf6;
         filters[5] = bf7;
         filters[6] = bf8;
         filters[7] = bf9;
         filters[8] = bf10;
         filters[9] = bf11;
         filters[10] = bf12;
         filters[11] = bf13;
         List filterList = CollectionsKt.listOf(filters);
         // Wraps the 12 configs as the BeautyFace pack under its string resource, and builds new
         // instances on each call.
         result = new EffectPack(R.string.filters_pack_BeautyFace, filterList);
         break;
      }
      case 26: {
         // Holds 5 SuperSoft filters, with delegatedProperties 217 to 221. Each slot is filled
         // right after its config is built, so the array order matches build order.
         FilterToolConfig[] filters = new FilterToolConfig[5];
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.filterSuperSoft1.getValue(lookup, ToolTypeLookup.delegatedProperties[217]);
         FilterToolConfig ss1 = new FilterToolConfig(R.string.filter_SuperSoft_SS1, "filters/SuperSoft/SS1.dat", toolType, 12);
         filters[0] = ss1;
         toolType = (EditorToolTypes)EditorToolTypes.filterSuperSoft2.getValue(lookup, ToolTypeLookup.delegatedProperties[218]);
         FilterToolConfig ss2 = new FilterToolConfig(R.string.filter_SuperSoft_SS2, "filters/SuperSoft/SS3.dat", toolType, 12);
         filters[1] = ss2;
         toolType = (EditorToolTypes)EditorToolTypes.filterSuperSoft3.getValue(lookup, ToolTypeLookup.delegatedProperties[219]);
         FilterToolConfig ss3 = new FilterToolConfig(R.string.filter_SuperSoft_SS3, "filters/SuperSoft/SS3.dat", toolType, 12);
         filters[2] = ss3;
         toolType = (EditorToolTypes)EditorToolTypes.filterSuperSoft4.getValue(lookup, ToolTypeLookup.delegatedProperties[220]);
         FilterToolConfig ss4 = new FilterToolConfig(R.string.filter_SuperSoft_SS4, "filters/SuperSoft/SS4.dat", toolType, 12);
         filters[3] = ss4;
         toolType = (EditorToolTypes)EditorToolTypes.filterSuperSoft5.getValue(lookup, ToolTypeLookup.delegatedProperties[221]);
         FilterToolConfig ss5 = new FilterToolConfig(R.string.filter_SuperSoft_SS5, "filters/SuperSoft/SS5.dat", toolType, 12);
         filters[4] = ss5;
         List filterList = CollectionsKt.listOf(filters);
         // The SuperSoft pack holds those five configs in slot order.
         result = new EffectPack(R.string.filters_pack_SuperSoft, filterList);
         break;
      }
      case 27: {
         // Holds 10 CoolPortrait filters at delegatedProperties 286 to 295. This is the first
         // block of the contiguous range, 286 to 317, shared with the Retro and SkinShades packs.
         FilterToolConfig[] filters = new FilterToolConfig[10];
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait1.getValue(lookup, ToolTypeLookup.delegatedProperties[286]);
         FilterToolConfig cp1 = new FilterToolConfig(R.string.filter_CoolPortrait_CP1, "filters/CoolPortrait/CP1.dat", toolType, 12);
         filters[0] = cp1;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait2.getValue(lookup, ToolTypeLookup.delegatedProperties[287]);
         FilterToolConfig cp2 = new FilterToolConfig(R.string.filter_CoolPortrait_CP2, "filters/CoolPortrait/CP2.dat", toolType, 12);
         filters[1] = cp2;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait3.getValue(lookup, ToolTypeLookup.delegatedProperties[288]);
         FilterToolConfig cp3 = new FilterToolConfig(R.string.filter_CoolPortrait_CP3, "filters/CoolPortrait/CP3.dat", toolType, 12);
         filters[2] = cp3;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait4.getValue(lookup, ToolTypeLookup.delegatedProperties[289]);
         FilterToolConfig cp4 = new FilterToolConfig(R.string.filter_CoolPortrait_CP4, "filters/CoolPortrait/CP4.dat", toolType, 12);
         filters[3] = cp4;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait5.getValue(lookup, ToolTypeLookup.delegatedProperties[290]);
         FilterToolConfig cp5 = new FilterToolConfig(R.string.filter_CoolPortrait_CP5, "filters/CoolPortrait/CP5.dat", toolType, 12);
         filters[4] = cp5;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait6.getValue(lookup, ToolTypeLookup.delegatedProperties[291]);
         FilterToolConfig cp6 = new FilterToolConfig(R.string.filter_CoolPortrait_CP6, "filters/CoolPortrait/CP6.dat", toolType, 12);
         filters[5] = cp6;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait7.getValue(lookup, ToolTypeLookup.delegatedProperties[292]);
         FilterToolConfig cp7 = new FilterToolConfig(R.string.filter_CoolPortrait_CP7, "filters/CoolPortrait/CP7.dat", toolType, 12);
         filters[6] = cp7;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait8.getValue(lookup, ToolTypeLookup.delegatedProperties[293]);
         FilterToolConfig cp8 = new FilterToolConfig(R.string.filter_CoolPortrait_CP8, "filters/CoolPortrait/CP8.dat", toolType, 12);
         filters[7] = cp8;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait9.getValue(lookup, ToolTypeLookup.delegatedProperties[294]);
         FilterToolConfig cp9 = new FilterToolConfig(R.string.filter_CoolPortrait_CP9, "filters/CoolPortrait/CP9.dat", toolType, 12);
         filters[8] = cp9;
         toolType = (EditorToolTypes)EditorToolTypes.filterCoolPortrait10.getValue(lookup, ToolTypeLookup.delegatedProperties[295]);
         FilterToolConfig cp10 = new FilterToolConfig(R.string.filter_CoolPortrait_CP10, "filters/CoolPortrait/CP10.dat", toolType, 12);
         filters[9] = cp10;
         List filterList = CollectionsKt.listOf(filters);
         // The CoolPortrait pack holds the ten configs from CP1 to CP10 in that order.
         result = new EffectPack(R.string.filters_pack_CoolPortrait, filterList);
         break;
      }
      case 28: {
         // Holds 12 Retro filters, R1 to R12, at delegatedProperties 296 to 307, continuing
         // straight after CoolPortrait.
         FilterToolConfig[] filters = new FilterToolConfig[12];
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.filterRetro1.getValue(lookup, ToolTypeLookup.delegatedProperties[296]);
         FilterToolConfig r1 = new FilterToolConfig(R.string.filter_Retro_R1, "filters/Retro/R1.dat", toolType, 12);
         filters[0] = r1;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro2.getValue(lookup, ToolTypeLookup.delegatedProperties[297]);
         FilterToolConfig r2 = new FilterToolConfig(R.string.filter_Retro_R2, "filters/Retro/R2.dat", toolType, 12);
         filters[1] = r2;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro3.getValue(lookup, ToolTypeLookup.delegatedProperties[298]);
         FilterToolConfig r3 = new FilterToolConfig(R.string.filter_Retro_R3, "filters/Retro/R3.dat", toolType, 12);
         filters[2] = r3;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro4.getValue(lookup, ToolTypeLookup.delegatedProperties[299]);
         FilterToolConfig r4 = new FilterToolConfig(R.string.filter_Retro_R4, "filters/Retro/R4.dat", toolType, 12);
         filters[3] = r4;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro5.getValue(lookup, ToolTypeLookup.delegatedProperties[300]);
         FilterToolConfig r5 = new FilterToolConfig(R.string.filter_Retro_R5, "filters/Retro/R5.dat", toolType, 12);
         filters[4] = r5;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro6.getValue(lookup, ToolTypeLookup.delegatedProperties[301]);
         FilterToolConfig r6 = new FilterToolConfig(R.string.filter_Retro_R6, "filters/Retro/R6.dat", toolType, 12);
         filters[5] = r6;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro7.getValue(lookup, ToolTypeLookup.delegatedProperties[302]);
         FilterToolConfig r7 = new FilterToolConfig(R.string.filter_Retro_R7, "filters/Retro/R7.dat", toolType, 12);
         filters[6] = r7;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro8.getValue(lookup, ToolTypeLookup.delegatedProperties[303]);
         FilterToolConfig r8 = new FilterToolConfig(R.string.filter_Retro_R8, "filters/Retro/R8.dat", toolType, 12);
         filters[7] = r8;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro9.getValue(lookup, ToolTypeLookup.delegatedProperties[304]);
         FilterToolConfig r9 = new FilterToolConfig(R.string.filter_Retro_R9, "filters/Retro/R9.dat", toolType, 12);
         filters[8] = r9;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro10.getValue(lookup, ToolTypeLookup.delegatedProperties[305]);
         FilterToolConfig r10 = new FilterToolConfig(R.string.filter_Retro_R10, "filters/Retro/R10.dat", toolType, 12);
         filters[9] = r10;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro11.getValue(lookup, ToolTypeLookup.delegatedProperties[306]);
         FilterToolConfig r11 = new FilterToolConfig(R.string.filter_Retro_R11, "filters/Retro/R11.dat", toolType, 12);
         filters[10] = r11;
         toolType = (EditorToolTypes)EditorToolTypes.filterRetro12.getValue(lookup, ToolTypeLookup.delegatedProperties[307]);
         FilterToolConfig r12 = new FilterToolConfig(R.string.filter_Retro_R12, "filters/Retro/R12.dat", toolType, 12);
         filters[11] = r12;
         List filterList = CollectionsKt.listOf(filters);
         // The Retro pack wraps all 12 configs in slot order under its own string resource.
         result = new EffectPack(R.string.filters_pack_Retro, filterList);
         break;
      }
      default: {
         // Any variant without its own case, including negatives and values from 29 up, builds 10
         // SkinShades filters at delegatedProperties 308 to 317.
         FilterToolConfig[] filters = new FilterToolConfig[10];
         ToolTypeLookup lookup = EditorToolTypes.lookup;
         EditorToolTypes toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades1.getValue(lookup, ToolTypeLookup.delegatedProperties[308]);
         FilterToolConfig ss1 = new FilterToolConfig(R.string.filter_SkinShades_SS1, "filters/SkinShades/SS1.dat", toolType, 12);
         filters[0] = ss1;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades2.getValue(lookup, ToolTypeLookup.delegatedProperties[309]);
         FilterToolConfig ss2 = new FilterToolConfig(R.string.filter_SkinShades_SS2, "filters/SkinShades/SS3.dat", toolType, 12);
         filters[1] = ss2;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades3.getValue(lookup, ToolTypeLookup.delegatedProperties[310]);
         FilterToolConfig ss3 = new FilterToolConfig(R.string.filter_SkinShades_SS3, "filters/SkinShades/SS3.dat", toolType, 12);
         filters[2] = ss3;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades4.getValue(lookup, ToolTypeLookup.delegatedProperties[311]);
         FilterToolConfig ss4 = new FilterToolConfig(R.string.filter_SkinShades_SS4, "filters/SkinShades/SS4.dat", toolType, 12);
         filters[3] = ss4;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades5.getValue(lookup, ToolTypeLookup.delegatedProperties[312]);
         FilterToolConfig ss5 = new FilterToolConfig(R.string.filter_SkinShades_SS5, "filters/SkinShades/SS5.dat", toolType, 12);
         filters[4] = ss5;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades6.getValue(lookup, ToolTypeLookup.delegatedProperties[313]);
         FilterToolConfig ss6 = new FilterToolConfig(R.string.filter_SkinShades_SS6, "filters/SkinShades/SS6.dat", toolType, 12);
         filters[5] = ss6;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades7.getValue(lookup, ToolTypeLookup.delegatedProperties[314]);
         FilterToolConfig ss7 = new FilterToolConfig(R.string.filter_SkinShades_SS7, "filters/SkinShades/SS7.dat", toolType, 12);
         filters[6] = ss7;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades8.getValue(lookup, ToolTypeLookup.delegatedProperties[315]);
         FilterToolConfig ss8 = new FilterToolConfig(R.string.filter_SkinShades_SS8, "filters/SkinShades/SS8.dat", toolType, 12);
         filters[7] = ss8;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades9.getValue(lookup, ToolTypeLookup.delegatedProperties[316]);
         FilterToolConfig ss9 = new FilterToolConfig(R.string.filter_SkinShades_SS9, "filters/SkinShades/SS9.dat", toolType, 12);
         filters[8] = ss9;
         toolType = (EditorToolTypes)EditorToolTypes.filterSkinShades10.getValue(lookup, ToolTypeLookup.delegatedProperties[317]);
         FilterToolConfig ss10 = new FilterToolConfig(R.string.filter_SkinShades_SS10, "filters/SkinShades/SS10.dat", toolType, 12);
         filters[9] = ss10;
         List filterList = CollectionsKt.listOf(filters);
         // The SkinShades pack is the result for every unmatched variant, and it is rebuilt on
         // each call.
         result = new EffectPack(R.string.filters_pack_SkinShades, filterList);
      }
      }

      // The value goes back as-is, typed Object. The result of one call is not kept, so the next
      // call builds or fetches again.
      return result;
   }
}
