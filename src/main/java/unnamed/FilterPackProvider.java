/*
 * Turns an integer fixed at construction into one freshly built value, returned from the Function0
 * invoke method. Indices 0 to 19 give filter packs, 20 a flat list of filter tool entries, 21 and
 * 28 shader source bundles, and 23 to 25 direct NIO coordinate and draw-order buffers. Index 26
 * gives nine FIX tools, 22 and 27 give Unit, and every other index gives a map from tool type to
 * DiffusionRequest. The only state is the final packIndex, so instances share only the static
 * tables and arrays they read. Callers receive Object and must cast it to the type their index
 * produces.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0 interface, so invoke takes no arguments and returns Object. Nothing
 * is cached in a field, so a holder may call invoke any number of times and gets a newly built
 * result on each call, apart from the shared Unit of cases 22 and 27.
 */
public final class FilterPackProvider implements Function0 {
   /**
    * Selects which branch of invoke runs. It is final and set once, so the kind of result an
    * instance produces never changes after construction. Nothing checks its range: any value
    * outside 0 to 28, negative values included, falls to the default branch and yields the
    * diffusion map instead of failing.
    */
   public final int packIndex;

   /**
    * Only stores the index, so creating an instance is cheap. All the work, including the direct
    * buffer allocation of cases 23 to 25, happens later in invoke, and it happens again on every
    * call.
    */
   public FilterPackProvider(int index) {
      this.packIndex = index;
   }

   // Every filter tool type: most at intensity 100, the Pro pack at 50 and the Selfie pack at 70.
   private final Object buildToolFilters() {
      // Every delegate below is read with this lookup as receiver and one entry of the static
      // properties array picked by index. That index has to be the one invoke uses for the same
      // delegate, for example 318 for springSp1Delegate in both places. All entries have the same
      // type, so a wrong index still compiles.
      ToolTypeLookup lookup = EditorToolTypes.lookup;
      PropertyInfo[] properties = ToolTypeLookup.properties;
      // The order of this array becomes the order of the first section of the returned list. It
      // holds every tool type of cases 0 to 19 of invoke except Pro and Selfie, which follow below
      // with their own last argument. It also holds the numbered filter types 217 to 221, 232 to
      // 237, 248 to 279, 286 to 317, 365 to 367 and 420 to 431, which no case of invoke groups
      // into an EffectPack. Within this file, this list is the only path by which those types
      // reach a caller.
      EditorToolTypes[] allTypes = new EditorToolTypes[]{
         (EditorToolTypes) EditorToolTypes.springSp1Delegate.getValue(lookup, properties[318]),
         (EditorToolTypes) EditorToolTypes.springSp2Delegate.getValue(lookup, properties[319]),
         (EditorToolTypes) EditorToolTypes.springSp3Delegate.getValue(lookup, properties[320]),
         (EditorToolTypes) EditorToolTypes.springSp4Delegate.getValue(lookup, properties[321]),
         (EditorToolTypes) EditorToolTypes.springSp5Delegate.getValue(lookup, properties[322]),
         (EditorToolTypes) EditorToolTypes.softSkinSk1Delegate.getValue(lookup, properties[337]),
         (EditorToolTypes) EditorToolTypes.softSkinSk2Delegate.getValue(lookup, properties[338]),
         (EditorToolTypes) EditorToolTypes.softSkinSk3Delegate.getValue(lookup, properties[339]),
         (EditorToolTypes) EditorToolTypes.softSkinSk4Delegate.getValue(lookup, properties[340]),
         (EditorToolTypes) EditorToolTypes.softSkinSk5Delegate.getValue(lookup, properties[341]),
         (EditorToolTypes) EditorToolTypes.filter217Delegate.getValue(lookup, properties[217]),
         (EditorToolTypes) EditorToolTypes.filter218Delegate.getValue(lookup, properties[218]),
         (EditorToolTypes) EditorToolTypes.filter219Delegate.getValue(lookup, properties[219]),
         (EditorToolTypes) EditorToolTypes.filter220Delegate.getValue(lookup, properties[220]),
         (EditorToolTypes) EditorToolTypes.filter221Delegate.getValue(lookup, properties[221]),
         (EditorToolTypes) EditorToolTypes.universalU1Delegate.getValue(lookup, properties[342]),
         (EditorToolTypes) EditorToolTypes.universalU2Delegate.getValue(lookup, properties[343]),
         (EditorToolTypes) EditorToolTypes.universalU3Delegate.getValue(lookup, properties[344]),
         (EditorToolTypes) EditorToolTypes.universalU4Delegate.getValue(lookup, properties[345]),
         (EditorToolTypes) EditorToolTypes.universalU5Delegate.getValue(lookup, properties[346]),
         (EditorToolTypes) EditorToolTypes.universalU6Delegate.getValue(lookup, properties[347]),
         (EditorToolTypes) EditorToolTypes.cinemaC1Delegate.getValue(lookup, properties[348]),
         (EditorToolTypes) EditorToolTypes.cinemaC2Delegate.getValue(lookup, properties[349]),
         (EditorToolTypes) EditorToolTypes.cinemaC3Delegate.getValue(lookup, properties[350]),
         (EditorToolTypes) EditorToolTypes.lightL1Delegate.getValue(lookup, properties[351]),
         (EditorToolTypes) EditorToolTypes.lightL2Delegate.getValue(lookup, properties[352]),
         (EditorToolTypes) EditorToolTypes.lightL3Delegate.getValue(lookup, properties[353]),
         (EditorToolTypes) EditorToolTypes.lightL4Delegate.getValue(lookup, properties[354]),
         (EditorToolTypes) EditorToolTypes.brightB1Delegate.getValue(lookup, properties[355]),
         (EditorToolTypes) EditorToolTypes.brightB2Delegate.getValue(lookup, properties[356]),
         (EditorToolTypes) EditorToolTypes.brightB3Delegate.getValue(lookup, properties[357]),
         (EditorToolTypes) EditorToolTypes.minimalM1Delegate.getValue(lookup, properties[358]),
         (EditorToolTypes) EditorToolTypes.minimalM2Delegate.getValue(lookup, properties[359]),
         (EditorToolTypes) EditorToolTypes.minimalM3Delegate.getValue(lookup, properties[360]),
         (EditorToolTypes) EditorToolTypes.minimalM4Delegate.getValue(lookup, properties[361]),
         (EditorToolTypes) EditorToolTypes.minimalM5Delegate.getValue(lookup, properties[362]),
         (EditorToolTypes) EditorToolTypes.minimalM6Delegate.getValue(lookup, properties[363]),
         (EditorToolTypes) EditorToolTypes.minimalM7Delegate.getValue(lookup, properties[364]),
         (EditorToolTypes) EditorToolTypes.bwClassicBw1Delegate.getValue(lookup, properties[280]),
         (EditorToolTypes) EditorToolTypes.bwClassicBw2Delegate.getValue(lookup, properties[281]),
         (EditorToolTypes) EditorToolTypes.bwClassicBw3Delegate.getValue(lookup, properties[282]),
         (EditorToolTypes) EditorToolTypes.bwClassicBw4Delegate.getValue(lookup, properties[283]),
         (EditorToolTypes) EditorToolTypes.bwClassicBw5Delegate.getValue(lookup, properties[284]),
         (EditorToolTypes) EditorToolTypes.bwClassicBw6Delegate.getValue(lookup, properties[285]),
         (EditorToolTypes) EditorToolTypes.filter365Delegate.getValue(lookup, properties[365]),
         (EditorToolTypes) EditorToolTypes.filter366Delegate.getValue(lookup, properties[366]),
         (EditorToolTypes) EditorToolTypes.filter367Delegate.getValue(lookup, properties[367]),
         (EditorToolTypes) EditorToolTypes.coolCl1Delegate.getValue(lookup, properties[368]),
         (EditorToolTypes) EditorToolTypes.coolCl2Delegate.getValue(lookup, properties[369]),
         (EditorToolTypes) EditorToolTypes.coolCl3Delegate.getValue(lookup, properties[370]),
         (EditorToolTypes) EditorToolTypes.deepD1Delegate.getValue(lookup, properties[371]),
         (EditorToolTypes) EditorToolTypes.deepD2Delegate.getValue(lookup, properties[372]),
         (EditorToolTypes) EditorToolTypes.deepD3Delegate.getValue(lookup, properties[373]),
         (EditorToolTypes) EditorToolTypes.moodMd2Delegate.getValue(lookup, properties[238]),
         (EditorToolTypes) EditorToolTypes.moodMd3Delegate.getValue(lookup, properties[239]),
         (EditorToolTypes) EditorToolTypes.moodMd4Delegate.getValue(lookup, properties[240]),
         (EditorToolTypes) EditorToolTypes.moodMd5Delegate.getValue(lookup, properties[241]),
         (EditorToolTypes) EditorToolTypes.moodMd6Delegate.getValue(lookup, properties[242]),
         (EditorToolTypes) EditorToolTypes.moodMd7Delegate.getValue(lookup, properties[243]),
         (EditorToolTypes) EditorToolTypes.moodMd8Delegate.getValue(lookup, properties[244]),
         (EditorToolTypes) EditorToolTypes.moodMd9Delegate.getValue(lookup, properties[245]),
         (EditorToolTypes) EditorToolTypes.moodMd10Delegate.getValue(lookup, properties[246]),
         (EditorToolTypes) EditorToolTypes.moodMd11Delegate.getValue(lookup, properties[247]),
         (EditorToolTypes) EditorToolTypes.filmFm1Delegate.getValue(lookup, properties[374]),
         (EditorToolTypes) EditorToolTypes.filmFm2Delegate.getValue(lookup, properties[375]),
         (EditorToolTypes) EditorToolTypes.filmFm3Delegate.getValue(lookup, properties[376]),
         (EditorToolTypes) EditorToolTypes.filmFm4Delegate.getValue(lookup, properties[377]),
         (EditorToolTypes) EditorToolTypes.filmFm5Delegate.getValue(lookup, properties[378]),
         (EditorToolTypes) EditorToolTypes.lucidLc1Delegate.getValue(lookup, properties[379]),
         (EditorToolTypes) EditorToolTypes.lucidLc2Delegate.getValue(lookup, properties[380]),
         (EditorToolTypes) EditorToolTypes.lucidLc3Delegate.getValue(lookup, properties[381]),
         (EditorToolTypes) EditorToolTypes.lucidLc4Delegate.getValue(lookup, properties[382]),
         (EditorToolTypes) EditorToolTypes.lucidLc5Delegate.getValue(lookup, properties[383]),
         (EditorToolTypes) EditorToolTypes.poshPs1Delegate.getValue(lookup, properties[384]),
         (EditorToolTypes) EditorToolTypes.poshPs2Delegate.getValue(lookup, properties[385]),
         (EditorToolTypes) EditorToolTypes.poshPs3Delegate.getValue(lookup, properties[386]),
         (EditorToolTypes) EditorToolTypes.poshPs4Delegate.getValue(lookup, properties[387]),
         (EditorToolTypes) EditorToolTypes.poshPs5Delegate.getValue(lookup, properties[388]),
         (EditorToolTypes) EditorToolTypes.filter232Delegate.getValue(lookup, properties[232]),
         (EditorToolTypes) EditorToolTypes.filter233Delegate.getValue(lookup, properties[233]),
         (EditorToolTypes) EditorToolTypes.filter234Delegate.getValue(lookup, properties[234]),
         (EditorToolTypes) EditorToolTypes.filter235Delegate.getValue(lookup, properties[235]),
         (EditorToolTypes) EditorToolTypes.filter236Delegate.getValue(lookup, properties[236]),
         (EditorToolTypes) EditorToolTypes.filter237Delegate.getValue(lookup, properties[237]),
         (EditorToolTypes) EditorToolTypes.filter248Delegate.getValue(lookup, properties[248]),
         (EditorToolTypes) EditorToolTypes.filter249Delegate.getValue(lookup, properties[249]),
         (EditorToolTypes) EditorToolTypes.filter250Delegate.getValue(lookup, properties[250]),
         (EditorToolTypes) EditorToolTypes.filter251Delegate.getValue(lookup, properties[251]),
         (EditorToolTypes) EditorToolTypes.filter252Delegate.getValue(lookup, properties[252]),
         (EditorToolTypes) EditorToolTypes.filter253Delegate.getValue(lookup, properties[253]),
         (EditorToolTypes) EditorToolTypes.filter254Delegate.getValue(lookup, properties[254]),
         (EditorToolTypes) EditorToolTypes.filter255Delegate.getValue(lookup, properties[255]),
         (EditorToolTypes) EditorToolTypes.filter256Delegate.getValue(lookup, properties[256]),
         (EditorToolTypes) EditorToolTypes.filter257Delegate.getValue(lookup, properties[257]),
         (EditorToolTypes) EditorToolTypes.filter258Delegate.getValue(lookup, properties[258]),
         (EditorToolTypes) EditorToolTypes.filter259Delegate.getValue(lookup, properties[259]),
         (EditorToolTypes) EditorToolTypes.filter260Delegate.getValue(lookup, properties[260]),
         (EditorToolTypes) EditorToolTypes.filter261Delegate.getValue(lookup, properties[261]),
         (EditorToolTypes) EditorToolTypes.filter262Delegate.getValue(lookup, properties[262]),
         (EditorToolTypes) EditorToolTypes.filter263Delegate.getValue(lookup, properties[263]),
         (EditorToolTypes) EditorToolTypes.filter264Delegate.getValue(lookup, properties[264]),
         (EditorToolTypes) EditorToolTypes.filter265Delegate.getValue(lookup, properties[265]),
         (EditorToolTypes) EditorToolTypes.filter266Delegate.getValue(lookup, properties[266]),
         (EditorToolTypes) EditorToolTypes.filter267Delegate.getValue(lookup, properties[267]),
         (EditorToolTypes) EditorToolTypes.filter268Delegate.getValue(lookup, properties[268]),
         (EditorToolTypes) EditorToolTypes.filter269Delegate.getValue(lookup, properties[269]),
         (EditorToolTypes) EditorToolTypes.filter270Delegate.getValue(lookup, properties[270]),
         (EditorToolTypes) EditorToolTypes.filter271Delegate.getValue(lookup, properties[271]),
         (EditorToolTypes) EditorToolTypes.filter272Delegate.getValue(lookup, properties[272]),
         (EditorToolTypes) EditorToolTypes.filter273Delegate.getValue(lookup, properties[273]),
         (EditorToolTypes) EditorToolTypes.filter274Delegate.getValue(lookup, properties[274]),
         (EditorToolTypes) EditorToolTypes.filter275Delegate.getValue(lookup, properties[275]),
         (EditorToolTypes) EditorToolTypes.filter276Delegate.getValue(lookup, properties[276]),
         (EditorToolTypes) EditorToolTypes.filter277Delegate.getValue(lookup, properties[277]),
         (EditorToolTypes) EditorToolTypes.filter278Delegate.getValue(lookup, properties[278]),
         (EditorToolTypes) EditorToolTypes.filter279Delegate.getValue(lookup, properties[279]),
         (EditorToolTypes) EditorToolTypes.filter286Delegate.getValue(lookup, properties[286]),
         (EditorToolTypes) EditorToolTypes.filter287Delegate.getValue(lookup, properties[287]),
         (EditorToolTypes) EditorToolTypes.filter288Delegate.getValue(lookup, properties[288]),
         (EditorToolTypes) EditorToolTypes.filter289Delegate.getValue(lookup, properties[289]),
         (EditorToolTypes) EditorToolTypes.filter290Delegate.getValue(lookup, properties[290]),
         (EditorToolTypes) EditorToolTypes.filter291Delegate.getValue(lookup, properties[291]),
         (EditorToolTypes) EditorToolTypes.filter292Delegate.getValue(lookup, properties[292]),
         (EditorToolTypes) EditorToolTypes.filter293Delegate.getValue(lookup, properties[293]),
         (EditorToolTypes) EditorToolTypes.filter294Delegate.getValue(lookup, properties[294]),
         (EditorToolTypes) EditorToolTypes.filter295Delegate.getValue(lookup, properties[295]),
         (EditorToolTypes) EditorToolTypes.filter296Delegate.getValue(lookup, properties[296]),
         (EditorToolTypes) EditorToolTypes.filter297Delegate.getValue(lookup, properties[297]),
         (EditorToolTypes) EditorToolTypes.filter298Delegate.getValue(lookup, properties[298]),
         (EditorToolTypes) EditorToolTypes.filter299Delegate.getValue(lookup, properties[299]),
         (EditorToolTypes) EditorToolTypes.filter300Delegate.getValue(lookup, properties[300]),
         (EditorToolTypes) EditorToolTypes.filter301Delegate.getValue(lookup, properties[301]),
         (EditorToolTypes) EditorToolTypes.filter302Delegate.getValue(lookup, properties[302]),
         (EditorToolTypes) EditorToolTypes.filter303Delegate.getValue(lookup, properties[303]),
         (EditorToolTypes) EditorToolTypes.filter304Delegate.getValue(lookup, properties[304]),
         (EditorToolTypes) EditorToolTypes.filter305Delegate.getValue(lookup, properties[305]),
         (EditorToolTypes) EditorToolTypes.filter306Delegate.getValue(lookup, properties[306]),
         (EditorToolTypes) EditorToolTypes.filter307Delegate.getValue(lookup, properties[307]),
         (EditorToolTypes) EditorToolTypes.filter308Delegate.getValue(lookup, properties[308]),
         (EditorToolTypes) EditorToolTypes.filter309Delegate.getValue(lookup, properties[309]),
         (EditorToolTypes) EditorToolTypes.filter310Delegate.getValue(lookup, properties[310]),
         (EditorToolTypes) EditorToolTypes.filter311Delegate.getValue(lookup, properties[311]),
         (EditorToolTypes) EditorToolTypes.filter312Delegate.getValue(lookup, properties[312]),
         (EditorToolTypes) EditorToolTypes.filter313Delegate.getValue(lookup, properties[313]),
         (EditorToolTypes) EditorToolTypes.filter314Delegate.getValue(lookup, properties[314]),
         (EditorToolTypes) EditorToolTypes.filter315Delegate.getValue(lookup, properties[315]),
         (EditorToolTypes) EditorToolTypes.filter316Delegate.getValue(lookup, properties[316]),
         (EditorToolTypes) EditorToolTypes.filter317Delegate.getValue(lookup, properties[317]),
         (EditorToolTypes) EditorToolTypes.kodacK1Delegate.getValue(lookup, properties[389]),
         (EditorToolTypes) EditorToolTypes.kodacK2Delegate.getValue(lookup, properties[390]),
         (EditorToolTypes) EditorToolTypes.kodacK3Delegate.getValue(lookup, properties[391]),
         (EditorToolTypes) EditorToolTypes.kodacK4Delegate.getValue(lookup, properties[392]),
         (EditorToolTypes) EditorToolTypes.kodacK5Delegate.getValue(lookup, properties[393]),
         (EditorToolTypes) EditorToolTypes.kodacK6Delegate.getValue(lookup, properties[394]),
         (EditorToolTypes) EditorToolTypes.kodacK7Delegate.getValue(lookup, properties[395]),
         (EditorToolTypes) EditorToolTypes.fujiF1Delegate.getValue(lookup, properties[396]),
         (EditorToolTypes) EditorToolTypes.fujiF2Delegate.getValue(lookup, properties[397]),
         (EditorToolTypes) EditorToolTypes.fujiF3Delegate.getValue(lookup, properties[398]),
         (EditorToolTypes) EditorToolTypes.fujiF4Delegate.getValue(lookup, properties[399]),
         (EditorToolTypes) EditorToolTypes.fujiF5Delegate.getValue(lookup, properties[400]),
         (EditorToolTypes) EditorToolTypes.fujiF6Delegate.getValue(lookup, properties[401]),
         (EditorToolTypes) EditorToolTypes.fujiF7Delegate.getValue(lookup, properties[402]),
         (EditorToolTypes) EditorToolTypes.fujiF8Delegate.getValue(lookup, properties[403]),
         (EditorToolTypes) EditorToolTypes.fujiF9Delegate.getValue(lookup, properties[404]),
         (EditorToolTypes) EditorToolTypes.fujiF10Delegate.getValue(lookup, properties[405]),
         (EditorToolTypes) EditorToolTypes.fujiF11Delegate.getValue(lookup, properties[406]),
         (EditorToolTypes) EditorToolTypes.fujiF12Delegate.getValue(lookup, properties[407]),
         (EditorToolTypes) EditorToolTypes.newModernNm1Delegate.getValue(lookup, properties[408]),
         (EditorToolTypes) EditorToolTypes.newModernNm2Delegate.getValue(lookup, properties[409]),
         (EditorToolTypes) EditorToolTypes.newModernNm3Delegate.getValue(lookup, properties[410]),
         (EditorToolTypes) EditorToolTypes.newModernNm4Delegate.getValue(lookup, properties[411]),
         (EditorToolTypes) EditorToolTypes.newModernNm5Delegate.getValue(lookup, properties[412]),
         (EditorToolTypes) EditorToolTypes.newModernNm6Delegate.getValue(lookup, properties[413]),
         (EditorToolTypes) EditorToolTypes.newModernNm7Delegate.getValue(lookup, properties[414]),
         (EditorToolTypes) EditorToolTypes.newModernNm8Delegate.getValue(lookup, properties[415]),
         (EditorToolTypes) EditorToolTypes.newModernNm9Delegate.getValue(lookup, properties[416]),
         (EditorToolTypes) EditorToolTypes.newModernNm10Delegate.getValue(lookup, properties[417]),
         (EditorToolTypes) EditorToolTypes.newModernNm11Delegate.getValue(lookup, properties[418]),
         (EditorToolTypes) EditorToolTypes.newModernNm12Delegate.getValue(lookup, properties[419]),
         (EditorToolTypes) EditorToolTypes.filter420Delegate.getValue(lookup, properties[420]),
         (EditorToolTypes) EditorToolTypes.filter421Delegate.getValue(lookup, properties[421]),
         (EditorToolTypes) EditorToolTypes.filter422Delegate.getValue(lookup, properties[422]),
         (EditorToolTypes) EditorToolTypes.filter423Delegate.getValue(lookup, properties[423]),
         (EditorToolTypes) EditorToolTypes.filter424Delegate.getValue(lookup, properties[424]),
         (EditorToolTypes) EditorToolTypes.filter425Delegate.getValue(lookup, properties[425]),
         (EditorToolTypes) EditorToolTypes.filter426Delegate.getValue(lookup, properties[426]),
         (EditorToolTypes) EditorToolTypes.filter427Delegate.getValue(lookup, properties[427]),
         (EditorToolTypes) EditorToolTypes.filter428Delegate.getValue(lookup, properties[428]),
         (EditorToolTypes) EditorToolTypes.filter429Delegate.getValue(lookup, properties[429]),
         (EditorToolTypes) EditorToolTypes.filter430Delegate.getValue(lookup, properties[430]),
         (EditorToolTypes) EditorToolTypes.filter431Delegate.getValue(lookup, properties[431]),
         (EditorToolTypes) EditorToolTypes.fallFl1Delegate.getValue(lookup, properties[432]),
         (EditorToolTypes) EditorToolTypes.fallFl2Delegate.getValue(lookup, properties[433]),
         (EditorToolTypes) EditorToolTypes.fallFl3Delegate.getValue(lookup, properties[434]),
         (EditorToolTypes) EditorToolTypes.fallFl4Delegate.getValue(lookup, properties[435]),
         (EditorToolTypes) EditorToolTypes.fallFl5Delegate.getValue(lookup, properties[436]),
         (EditorToolTypes) EditorToolTypes.fallFl6Delegate.getValue(lookup, properties[437]),
         (EditorToolTypes) EditorToolTypes.fallFl7Delegate.getValue(lookup, properties[438]),
         (EditorToolTypes) EditorToolTypes.fallFl8Delegate.getValue(lookup, properties[439])
      };
      // listOf keeps the array order, so Spring SP1 is the first entry of the result and Fall FL8
      // the last of this section.
      Iterable<EditorToolTypes> allTypesList = CollectionsKt.listOf(allTypes);
      // listOf returns a Collection, so collectionSizeOrDefault returns the real element count and
      // the fallback of 10 is never used here. The ArrayList therefore starts with exactly enough
      // room for one entry per type and never has to grow inside the loop.
      ArrayList<ToolEntry2> filters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allTypesList, 10));

      // Builds one entry per type, in list order. Nothing filters or deduplicates, so a type
      // written twice in the array would appear twice in the result.
      for (EditorToolTypes type : allTypesList) {
         // Each entry gets its own new ColorValue(0, 100, 0) object and the FILTERS category. The
         // three loops of this method differ only in their last argument.
         filters.add(new ToolEntry2(ToolCategory.FILTERS, type, new ColorValue(0, 100, 0), 100));
      }

      // Reads the same static fields as at the top of the method, so proLookup and proProperties
      // are the very objects used above. Indices 323 to 330 below therefore address the same
      // array.
      ToolTypeLookup proLookup = EditorToolTypes.lookup;
      PropertyInfo[] proProperties = ToolTypeLookup.properties;
      // Holds the eight Pro types at properties 323 to 330, the same delegate and index pairs as
      // case 4 of invoke. Keeping them out of the first array lets the loop below build them with
      // a different last argument.
      EditorToolTypes[] proTypes = new EditorToolTypes[]{
         (EditorToolTypes) EditorToolTypes.proP1Delegate.getValue(proLookup, proProperties[323]),
         (EditorToolTypes) EditorToolTypes.proP2Delegate.getValue(proLookup, proProperties[324]),
         (EditorToolTypes) EditorToolTypes.proP3Delegate.getValue(proLookup, proProperties[325]),
         (EditorToolTypes) EditorToolTypes.proP4Delegate.getValue(proLookup, proProperties[326]),
         (EditorToolTypes) EditorToolTypes.proP5Delegate.getValue(proLookup, proProperties[327]),
         (EditorToolTypes) EditorToolTypes.proP6Delegate.getValue(proLookup, proProperties[328]),
         (EditorToolTypes) EditorToolTypes.proP7Delegate.getValue(proLookup, proProperties[329]),
         (EditorToolTypes) EditorToolTypes.proP8Delegate.getValue(proLookup, proProperties[330])
      };
      Iterable<EditorToolTypes> proTypesList = CollectionsKt.listOf(proTypes);
      // The capacity comes out as 8, the length of proTypes, by the same rule as the first list.
      ArrayList<ToolEntry2> proFilters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(proTypesList, 10));

      for (EditorToolTypes type : proTypesList) {
         // Same construction as the first loop except for 50 as the last argument. With eight
         // types this adds eight entries.
         proFilters.add(new ToolEntry2(ToolCategory.FILTERS, type, new ColorValue(0, 100, 0), 50));
      }

      // A third read of the same static lookup and properties; selfieLookup is the same object as
      // lookup.
      ToolTypeLookup selfieLookup = EditorToolTypes.lookup;
      PropertyInfo[] selfieProperties = ToolTypeLookup.properties;
      // Holds the six Selfie types at properties 331 to 336, matching case 6 of invoke.
      EditorToolTypes[] selfieTypes = new EditorToolTypes[]{
         (EditorToolTypes) EditorToolTypes.selfieS1Delegate.getValue(selfieLookup, selfieProperties[331]),
         (EditorToolTypes) EditorToolTypes.selfieS2Delegate.getValue(selfieLookup, selfieProperties[332]),
         (EditorToolTypes) EditorToolTypes.selfieS3Delegate.getValue(selfieLookup, selfieProperties[333]),
         (EditorToolTypes) EditorToolTypes.selfieS4Delegate.getValue(selfieLookup, selfieProperties[334]),
         (EditorToolTypes) EditorToolTypes.selfieS5Delegate.getValue(selfieLookup, selfieProperties[335]),
         (EditorToolTypes) EditorToolTypes.selfieS6Delegate.getValue(selfieLookup, selfieProperties[336])
      };
      Iterable<EditorToolTypes> selfieTypesList = CollectionsKt.listOf(selfieTypes);
      // The capacity comes out as 6, the length of selfieTypes.
      ArrayList<ToolEntry2> selfieFilters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selfieTypesList, 10));

      for (EditorToolTypes type : selfieTypesList) {
         // Same construction again, with 70 as the last argument, giving six entries.
         selfieFilters.add(new ToolEntry2(ToolCategory.FILTERS, type, new ColorValue(0, 100, 0), 70));
      }

      // Each plus builds a new list with the receiver's elements first, so filters, proFilters and
      // selfieFilters are left unchanged. The (Collection) cast selects the overload whose
      // receiver is a Collection. If the first section has N entries, the result has N + 14: the
      // Pro entries sit at positions N to N + 7 and the Selfie entries at N + 8 to N + 13.
      return CollectionsKt.plus((Collection) CollectionsKt.plus(filters, proFilters), selfieFilters);
   }

   /**
    * This method backs packIndex 28. All constructor arguments are positional, and many slots hold
    * ShadersSources pairs of the same type, so swapping two of them still compiles. Every
    * ShadersSources here is a new instance on each call.
    */
   private final Object buildPromptSettings() {
      // The top level takes three ShadersSources and then four grouped objects: HairlineSources
      // with six, EvenTeethSources with two, PromptGroupC with six and AntiAgeSources with five,
      // 22 pairs in all. The third top-level pair is the only one built with flippedVertexShader;
      // every other pair uses vertexShader. linearLightMaskShader fills three slots (first
      // top-level, last of PromptGroupC, last of AntiAgeSources) and multiplyMaskShader fills two,
      // each as a separate object even within one call.
      return new FixShadersSources(new ShadersSources(Defaults.vertexShader, Defaults.linearLightMaskShader), new ShadersSources(Defaults.vertexShader, Defaults.copyShaderTwo), new ShadersSources(Defaults.flippedVertexShader, Defaults.copyShaderTwo), new HairlineSources(new ShadersSources(Defaults.vertexShader, Defaults.hatBlendShader), new ShadersSources(Defaults.vertexShader, Defaults.hairMaskShader), new ShadersSources(Defaults.vertexShader, Defaults.step1BlendShader), new ShadersSources(Defaults.vertexShader, Defaults.baldSpotsCubeShader), new ShadersSources(Defaults.vertexShader, Defaults.thresholdCubeShader), new ShadersSources(Defaults.vertexShader, Defaults.linearLightBlendShader)), new EvenTeethSources(new ShadersSources(Defaults.vertexShader, Defaults.copyShaderThree), new ShadersSources(Defaults.vertexShader, Defaults.whitenShader)), new PromptGroupC(new ShadersSources(Defaults.vertexShader, Defaults.invertShader), new ShadersSources(Defaults.vertexShader, Defaults.dilationShader), new ShadersSources(Defaults.vertexShader, Defaults.bellyMaskShader), new ShadersSources(Defaults.vertexShader, Defaults.multiplyMaskShader), new ShadersSources(Defaults.vertexShader, Defaults.copyShader), new ShadersSources(Defaults.vertexShader, Defaults.linearLightMaskShader)), new AntiAgeSources(new ShadersSources(Defaults.vertexShader, Defaults.maskApplyShader), new ShadersSources(Defaults.vertexShader, Defaults.multiplyMaskShader), new ShadersSources(Defaults.vertexShader, Defaults.maxCombineShader), new ShadersSources(Defaults.vertexShader, Defaults.halfThresholdShader), new ShadersSources(Defaults.vertexShader, Defaults.linearLightMaskShader)));
   }

   /**
    * Dispatches on packIndex without caching, so each call constructs its result anew. The result
    * may be an EffectPack, a List, a ShadersSources, a FloatBuffer, a ShortBuffer, a
    * FixShadersSources, Unit or a Map, which is why the declared return type is Object.
    */
   @Override
   public final Object invoke() {
      switch (this.packIndex) {
         // Cases 0 to 19 follow one pattern. Each builds an EffectPack from a pack-title string id
         // and a list of FilterToolConfig entries. Every entry holds a filter-name string id, a
         // path of the form filters/<pack>/<name>.dat, the matching tool type and 12. For Kodac
         // this gives seven entries, K1 to K7, read through properties 389 to 395: entry Kn uses
         // 388 + n, so K4 uses 392.
         case 0: {
            // The same static fields are read afresh in every case. Each case's property indices
            // must therefore agree with those used in buildToolFilters for the same delegate.
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            // listOf keeps the written order, so K1 comes first and K7 last in the pack. In each
            // entry, the string id, the path and the delegate are written independently and
            // nothing here ties them to each other; when adding or moving an entry, all three have
            // to be kept in step by hand.
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Kodac_K1, "filters/Kodac/K1.dat", (EditorToolTypes) EditorToolTypes.kodacK1Delegate.getValue(lookup, properties[389]), 12),
               new FilterToolConfig(R.string.filter_Kodac_K2, "filters/Kodac/K2.dat", (EditorToolTypes) EditorToolTypes.kodacK2Delegate.getValue(lookup, properties[390]), 12),
               new FilterToolConfig(R.string.filter_Kodac_K3, "filters/Kodac/K3.dat", (EditorToolTypes) EditorToolTypes.kodacK3Delegate.getValue(lookup, properties[391]), 12),
               new FilterToolConfig(R.string.filter_Kodac_K4, "filters/Kodac/K4.dat", (EditorToolTypes) EditorToolTypes.kodacK4Delegate.getValue(lookup, properties[392]), 12),
               new FilterToolConfig(R.string.filter_Kodac_K5, "filters/Kodac/K5.dat", (EditorToolTypes) EditorToolTypes.kodacK5Delegate.getValue(lookup, properties[393]), 12),
               new FilterToolConfig(R.string.filter_Kodac_K6, "filters/Kodac/K6.dat", (EditorToolTypes) EditorToolTypes.kodacK6Delegate.getValue(lookup, properties[394]), 12),
               new FilterToolConfig(R.string.filter_Kodac_K7, "filters/Kodac/K7.dat", (EditorToolTypes) EditorToolTypes.kodacK7Delegate.getValue(lookup, properties[395]), 12)
            });
            // The title comes from filters_pack_Kodac. The list is handed over exactly as built.
            return new EffectPack(R.string.filters_pack_Kodac, filters);
         }
         // Fuji holds twelve entries, F1 to F12, at properties 396 to 407. Entry Fn uses 395 + n,
         // so F10 is read through index 405 and points at filters/Fuji/F10.dat.
         case 1: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Fuji_F1, "filters/Fuji/F1.dat", (EditorToolTypes) EditorToolTypes.fujiF1Delegate.getValue(lookup, properties[396]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F2, "filters/Fuji/F2.dat", (EditorToolTypes) EditorToolTypes.fujiF2Delegate.getValue(lookup, properties[397]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F3, "filters/Fuji/F3.dat", (EditorToolTypes) EditorToolTypes.fujiF3Delegate.getValue(lookup, properties[398]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F4, "filters/Fuji/F4.dat", (EditorToolTypes) EditorToolTypes.fujiF4Delegate.getValue(lookup, properties[399]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F5, "filters/Fuji/F5.dat", (EditorToolTypes) EditorToolTypes.fujiF5Delegate.getValue(lookup, properties[400]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F6, "filters/Fuji/F6.dat", (EditorToolTypes) EditorToolTypes.fujiF6Delegate.getValue(lookup, properties[401]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F7, "filters/Fuji/F7.dat", (EditorToolTypes) EditorToolTypes.fujiF7Delegate.getValue(lookup, properties[402]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F8, "filters/Fuji/F8.dat", (EditorToolTypes) EditorToolTypes.fujiF8Delegate.getValue(lookup, properties[403]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F9, "filters/Fuji/F9.dat", (EditorToolTypes) EditorToolTypes.fujiF9Delegate.getValue(lookup, properties[404]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F10, "filters/Fuji/F10.dat", (EditorToolTypes) EditorToolTypes.fujiF10Delegate.getValue(lookup, properties[405]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F11, "filters/Fuji/F11.dat", (EditorToolTypes) EditorToolTypes.fujiF11Delegate.getValue(lookup, properties[406]), 12),
               new FilterToolConfig(R.string.filter_Fuji_F12, "filters/Fuji/F12.dat", (EditorToolTypes) EditorToolTypes.fujiF12Delegate.getValue(lookup, properties[407]), 12)
            });
            return new EffectPack(R.string.filters_pack_Fuji, filters);
         }
         // NewModern holds twelve entries, NM1 to NM12, at properties 408 to 419. Entry NMn uses
         // 407 + n, so NM12 is read through index 419 with the path filters/NewModern/NM12.dat.
         case 2: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_NewModern_NM1, "filters/NewModern/NM1.dat", (EditorToolTypes) EditorToolTypes.newModernNm1Delegate.getValue(lookup, properties[408]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM2, "filters/NewModern/NM2.dat", (EditorToolTypes) EditorToolTypes.newModernNm2Delegate.getValue(lookup, properties[409]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM3, "filters/NewModern/NM3.dat", (EditorToolTypes) EditorToolTypes.newModernNm3Delegate.getValue(lookup, properties[410]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM4, "filters/NewModern/NM4.dat", (EditorToolTypes) EditorToolTypes.newModernNm4Delegate.getValue(lookup, properties[411]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM5, "filters/NewModern/NM5.dat", (EditorToolTypes) EditorToolTypes.newModernNm5Delegate.getValue(lookup, properties[412]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM6, "filters/NewModern/NM6.dat", (EditorToolTypes) EditorToolTypes.newModernNm6Delegate.getValue(lookup, properties[413]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM7, "filters/NewModern/NM7.dat", (EditorToolTypes) EditorToolTypes.newModernNm7Delegate.getValue(lookup, properties[414]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM8, "filters/NewModern/NM8.dat", (EditorToolTypes) EditorToolTypes.newModernNm8Delegate.getValue(lookup, properties[415]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM9, "filters/NewModern/NM9.dat", (EditorToolTypes) EditorToolTypes.newModernNm9Delegate.getValue(lookup, properties[416]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM10, "filters/NewModern/NM10.dat", (EditorToolTypes) EditorToolTypes.newModernNm10Delegate.getValue(lookup, properties[417]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM11, "filters/NewModern/NM11.dat", (EditorToolTypes) EditorToolTypes.newModernNm11Delegate.getValue(lookup, properties[418]), 12),
               new FilterToolConfig(R.string.filter_NewModern_NM12, "filters/NewModern/NM12.dat", (EditorToolTypes) EditorToolTypes.newModernNm12Delegate.getValue(lookup, properties[419]), 12)
            });
            return new EffectPack(R.string.filters_pack_NewModern, filters);
         }
         // Spring holds five entries, SP1 to SP5, at properties 318 to 322 (SPn uses 317 + n). The
         // same five types open the first array of buildToolFilters.
         case 3: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Spring_SP1, "filters/Spring/SP1.dat", (EditorToolTypes) EditorToolTypes.springSp1Delegate.getValue(lookup, properties[318]), 12),
               new FilterToolConfig(R.string.filter_Spring_SP2, "filters/Spring/SP2.dat", (EditorToolTypes) EditorToolTypes.springSp2Delegate.getValue(lookup, properties[319]), 12),
               new FilterToolConfig(R.string.filter_Spring_SP3, "filters/Spring/SP3.dat", (EditorToolTypes) EditorToolTypes.springSp3Delegate.getValue(lookup, properties[320]), 12),
               new FilterToolConfig(R.string.filter_Spring_SP4, "filters/Spring/SP4.dat", (EditorToolTypes) EditorToolTypes.springSp4Delegate.getValue(lookup, properties[321]), 12),
               new FilterToolConfig(R.string.filter_Spring_SP5, "filters/Spring/SP5.dat", (EditorToolTypes) EditorToolTypes.springSp5Delegate.getValue(lookup, properties[322]), 12)
            });
            return new EffectPack(R.string.filters_pack_Spring, filters);
         }
         // Pro holds eight entries, P1 to P8, at properties 323 to 330. These are the types that
         // buildToolFilters builds with 50 instead of 100.
         case 4: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Pro_P1, "filters/Pro/P1.dat", (EditorToolTypes) EditorToolTypes.proP1Delegate.getValue(lookup, properties[323]), 12),
               new FilterToolConfig(R.string.filter_Pro_P2, "filters/Pro/P2.dat", (EditorToolTypes) EditorToolTypes.proP2Delegate.getValue(lookup, properties[324]), 12),
               new FilterToolConfig(R.string.filter_Pro_P3, "filters/Pro/P3.dat", (EditorToolTypes) EditorToolTypes.proP3Delegate.getValue(lookup, properties[325]), 12),
               new FilterToolConfig(R.string.filter_Pro_P4, "filters/Pro/P4.dat", (EditorToolTypes) EditorToolTypes.proP4Delegate.getValue(lookup, properties[326]), 12),
               new FilterToolConfig(R.string.filter_Pro_P5, "filters/Pro/P5.dat", (EditorToolTypes) EditorToolTypes.proP5Delegate.getValue(lookup, properties[327]), 12),
               new FilterToolConfig(R.string.filter_Pro_P6, "filters/Pro/P6.dat", (EditorToolTypes) EditorToolTypes.proP6Delegate.getValue(lookup, properties[328]), 12),
               new FilterToolConfig(R.string.filter_Pro_P7, "filters/Pro/P7.dat", (EditorToolTypes) EditorToolTypes.proP7Delegate.getValue(lookup, properties[329]), 12),
               new FilterToolConfig(R.string.filter_Pro_P8, "filters/Pro/P8.dat", (EditorToolTypes) EditorToolTypes.proP8Delegate.getValue(lookup, properties[330]), 12)
            });
            return new EffectPack(R.string.filters_pack_Pro, filters);
         }
         // Bright holds three entries, B1 to B3, at properties 355 to 357.
         case 5: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Bright_B1, "filters/Bright/B1.dat", (EditorToolTypes) EditorToolTypes.brightB1Delegate.getValue(lookup, properties[355]), 12),
               new FilterToolConfig(R.string.filter_Bright_B2, "filters/Bright/B2.dat", (EditorToolTypes) EditorToolTypes.brightB2Delegate.getValue(lookup, properties[356]), 12),
               new FilterToolConfig(R.string.filter_Bright_B3, "filters/Bright/B3.dat", (EditorToolTypes) EditorToolTypes.brightB3Delegate.getValue(lookup, properties[357]), 12)
            });
            return new EffectPack(R.string.filters_pack_Bright, filters);
         }
         // Selfie holds six entries, S1 to S6, at properties 331 to 336. These are the types that
         // buildToolFilters builds with 70.
         case 6: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Selfie_S1, "filters/Selfie/S1.dat", (EditorToolTypes) EditorToolTypes.selfieS1Delegate.getValue(lookup, properties[331]), 12),
               new FilterToolConfig(R.string.filter_Selfie_S2, "filters/Selfie/S2.dat", (EditorToolTypes) EditorToolTypes.selfieS2Delegate.getValue(lookup, properties[332]), 12),
               new FilterToolConfig(R.string.filter_Selfie_S3, "filters/Selfie/S3.dat", (EditorToolTypes) EditorToolTypes.selfieS3Delegate.getValue(lookup, properties[333]), 12),
               new FilterToolConfig(R.string.filter_Selfie_S4, "filters/Selfie/S4.dat", (EditorToolTypes) EditorToolTypes.selfieS4Delegate.getValue(lookup, properties[334]), 12),
               new FilterToolConfig(R.string.filter_Selfie_S5, "filters/Selfie/S5.dat", (EditorToolTypes) EditorToolTypes.selfieS5Delegate.getValue(lookup, properties[335]), 12),
               new FilterToolConfig(R.string.filter_Selfie_S6, "filters/Selfie/S6.dat", (EditorToolTypes) EditorToolTypes.selfieS6Delegate.getValue(lookup, properties[336]), 12)
            });
            return new EffectPack(R.string.filters_pack_Selfie, filters);
         }
         // SoftSkin holds five entries, SK1 to SK5, at properties 337 to 341 (SKn uses 336 + n).
         case 7: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_SoftSkin_SK1, "filters/SoftSkin/SK1.dat", (EditorToolTypes) EditorToolTypes.softSkinSk1Delegate.getValue(lookup, properties[337]), 12),
               new FilterToolConfig(R.string.filter_SoftSkin_SK2, "filters/SoftSkin/SK2.dat", (EditorToolTypes) EditorToolTypes.softSkinSk2Delegate.getValue(lookup, properties[338]), 12),
               new FilterToolConfig(R.string.filter_SoftSkin_SK3, "filters/SoftSkin/SK3.dat", (EditorToolTypes) EditorToolTypes.softSkinSk3Delegate.getValue(lookup, properties[339]), 12),
               new FilterToolConfig(R.string.filter_SoftSkin_SK4, "filters/SoftSkin/SK4.dat", (EditorToolTypes) EditorToolTypes.softSkinSk4Delegate.getValue(lookup, properties[340]), 12),
               new FilterToolConfig(R.string.filter_SoftSkin_SK5, "filters/SoftSkin/SK5.dat", (EditorToolTypes) EditorToolTypes.softSkinSk5Delegate.getValue(lookup, properties[341]), 12)
            });
            return new EffectPack(R.string.filters_pack_SoftSkin, filters);
         }
         // Fall holds eight entries, FL1 to FL8, at properties 432 to 439. The same eight types
         // close the first array of buildToolFilters.
         case 8: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Fall_FL1, "filters/Fall/FL1.dat", (EditorToolTypes) EditorToolTypes.fallFl1Delegate.getValue(lookup, properties[432]), 12),
               new FilterToolConfig(R.string.filter_Fall_FL2, "filters/Fall/FL2.dat", (EditorToolTypes) EditorToolTypes.fallFl2Delegate.getValue(lookup, properties[433]), 12),
               new FilterToolConfig(R.string.filter_Fall_FL3, "filters/Fall/FL3.dat", (EditorToolTypes) EditorToolTypes.fallFl3Delegate.getValue(lookup, properties[434]), 12),
               new FilterToolConfig(R.string.filter_Fall_FL4, "filters/Fall/FL4.dat", (EditorToolTypes) EditorToolTypes.fallFl4Delegate.getValue(lookup, properties[435]), 12),
               new FilterToolConfig(R.string.filter_Fall_FL5, "filters/Fall/FL5.dat", (EditorToolTypes) EditorToolTypes.fallFl5Delegate.getValue(lookup, properties[436]), 12),
               new FilterToolConfig(R.string.filter_Fall_FL6, "filters/Fall/FL6.dat", (EditorToolTypes) EditorToolTypes.fallFl6Delegate.getValue(lookup, properties[437]), 12),
               new FilterToolConfig(R.string.filter_Fall_FL7, "filters/Fall/FL7.dat", (EditorToolTypes) EditorToolTypes.fallFl7Delegate.getValue(lookup, properties[438]), 12),
               new FilterToolConfig(R.string.filter_Fall_FL8, "filters/Fall/FL8.dat", (EditorToolTypes) EditorToolTypes.fallFl8Delegate.getValue(lookup, properties[439]), 12)
            });
            return new EffectPack(R.string.filters_pack_Fall, filters);
         }
         // Universal holds six entries, U1 to U6, at properties 342 to 347 (Un uses 341 + n).
         case 9: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Universal_U1, "filters/Universal/U1.dat", (EditorToolTypes) EditorToolTypes.universalU1Delegate.getValue(lookup, properties[342]), 12),
               new FilterToolConfig(R.string.filter_Universal_U2, "filters/Universal/U2.dat", (EditorToolTypes) EditorToolTypes.universalU2Delegate.getValue(lookup, properties[343]), 12),
               new FilterToolConfig(R.string.filter_Universal_U3, "filters/Universal/U3.dat", (EditorToolTypes) EditorToolTypes.universalU3Delegate.getValue(lookup, properties[344]), 12),
               new FilterToolConfig(R.string.filter_Universal_U4, "filters/Universal/U4.dat", (EditorToolTypes) EditorToolTypes.universalU4Delegate.getValue(lookup, properties[345]), 12),
               new FilterToolConfig(R.string.filter_Universal_U5, "filters/Universal/U5.dat", (EditorToolTypes) EditorToolTypes.universalU5Delegate.getValue(lookup, properties[346]), 12),
               new FilterToolConfig(R.string.filter_Universal_U6, "filters/Universal/U6.dat", (EditorToolTypes) EditorToolTypes.universalU6Delegate.getValue(lookup, properties[347]), 12)
            });
            return new EffectPack(R.string.filters_pack_Universal, filters);
         }
         // Cinema holds three entries, C1 to C3, at properties 348 to 350.
         case 10: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Cinema_C1, "filters/Cinema/C1.dat", (EditorToolTypes) EditorToolTypes.cinemaC1Delegate.getValue(lookup, properties[348]), 12),
               new FilterToolConfig(R.string.filter_Cinema_C2, "filters/Cinema/C2.dat", (EditorToolTypes) EditorToolTypes.cinemaC2Delegate.getValue(lookup, properties[349]), 12),
               new FilterToolConfig(R.string.filter_Cinema_C3, "filters/Cinema/C3.dat", (EditorToolTypes) EditorToolTypes.cinemaC3Delegate.getValue(lookup, properties[350]), 12)
            });
            return new EffectPack(R.string.filters_pack_Cinema, filters);
         }
         // Light holds four entries, L1 to L4, at properties 351 to 354.
         case 11: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Light_L1, "filters/Light/L1.dat", (EditorToolTypes) EditorToolTypes.lightL1Delegate.getValue(lookup, properties[351]), 12),
               new FilterToolConfig(R.string.filter_Light_L2, "filters/Light/L2.dat", (EditorToolTypes) EditorToolTypes.lightL2Delegate.getValue(lookup, properties[352]), 12),
               new FilterToolConfig(R.string.filter_Light_L3, "filters/Light/L3.dat", (EditorToolTypes) EditorToolTypes.lightL3Delegate.getValue(lookup, properties[353]), 12),
               new FilterToolConfig(R.string.filter_Light_L4, "filters/Light/L4.dat", (EditorToolTypes) EditorToolTypes.lightL4Delegate.getValue(lookup, properties[354]), 12)
            });
            return new EffectPack(R.string.filters_pack_Light, filters);
         }
         // Minimal holds seven entries, M1 to M7, at properties 358 to 364 (Mn uses 357 + n).
         case 12: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Minimal_M1, "filters/Minimal/M1.dat", (EditorToolTypes) EditorToolTypes.minimalM1Delegate.getValue(lookup, properties[358]), 12),
               new FilterToolConfig(R.string.filter_Minimal_M2, "filters/Minimal/M2.dat", (EditorToolTypes) EditorToolTypes.minimalM2Delegate.getValue(lookup, properties[359]), 12),
               new FilterToolConfig(R.string.filter_Minimal_M3, "filters/Minimal/M3.dat", (EditorToolTypes) EditorToolTypes.minimalM3Delegate.getValue(lookup, properties[360]), 12),
               new FilterToolConfig(R.string.filter_Minimal_M4, "filters/Minimal/M4.dat", (EditorToolTypes) EditorToolTypes.minimalM4Delegate.getValue(lookup, properties[361]), 12),
               new FilterToolConfig(R.string.filter_Minimal_M5, "filters/Minimal/M5.dat", (EditorToolTypes) EditorToolTypes.minimalM5Delegate.getValue(lookup, properties[362]), 12),
               new FilterToolConfig(R.string.filter_Minimal_M6, "filters/Minimal/M6.dat", (EditorToolTypes) EditorToolTypes.minimalM6Delegate.getValue(lookup, properties[363]), 12),
               new FilterToolConfig(R.string.filter_Minimal_M7, "filters/Minimal/M7.dat", (EditorToolTypes) EditorToolTypes.minimalM7Delegate.getValue(lookup, properties[364]), 12)
            });
            return new EffectPack(R.string.filters_pack_Minimal, filters);
         }
         // BWClassic holds six entries, BW1 to BW6, at properties 280 to 285. This range sits
         // between filter279 and filter286 in the properties array, not among the 300s like most
         // packs.
         case 13: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_BWClassic_BW1, "filters/BWClassic/BW1.dat", (EditorToolTypes) EditorToolTypes.bwClassicBw1Delegate.getValue(lookup, properties[280]), 12),
               new FilterToolConfig(R.string.filter_BWClassic_BW2, "filters/BWClassic/BW2.dat", (EditorToolTypes) EditorToolTypes.bwClassicBw2Delegate.getValue(lookup, properties[281]), 12),
               new FilterToolConfig(R.string.filter_BWClassic_BW3, "filters/BWClassic/BW3.dat", (EditorToolTypes) EditorToolTypes.bwClassicBw3Delegate.getValue(lookup, properties[282]), 12),
               new FilterToolConfig(R.string.filter_BWClassic_BW4, "filters/BWClassic/BW4.dat", (EditorToolTypes) EditorToolTypes.bwClassicBw4Delegate.getValue(lookup, properties[283]), 12),
               new FilterToolConfig(R.string.filter_BWClassic_BW5, "filters/BWClassic/BW5.dat", (EditorToolTypes) EditorToolTypes.bwClassicBw5Delegate.getValue(lookup, properties[284]), 12),
               new FilterToolConfig(R.string.filter_BWClassic_BW6, "filters/BWClassic/BW6.dat", (EditorToolTypes) EditorToolTypes.bwClassicBw6Delegate.getValue(lookup, properties[285]), 12)
            });
            return new EffectPack(R.string.filters_pack_BWClassic, filters);
         }
         // Cool holds three entries, CL1 to CL3, at properties 368 to 370.
         case 14: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Cool_CL1, "filters/Cool/CL1.dat", (EditorToolTypes) EditorToolTypes.coolCl1Delegate.getValue(lookup, properties[368]), 12),
               new FilterToolConfig(R.string.filter_Cool_CL2, "filters/Cool/CL2.dat", (EditorToolTypes) EditorToolTypes.coolCl2Delegate.getValue(lookup, properties[369]), 12),
               new FilterToolConfig(R.string.filter_Cool_CL3, "filters/Cool/CL3.dat", (EditorToolTypes) EditorToolTypes.coolCl3Delegate.getValue(lookup, properties[370]), 12)
            });
            return new EffectPack(R.string.filters_pack_Cool, filters);
         }
         // Deep holds three entries, D1 to D3, at properties 371 to 373.
         case 15: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Deep_D1, "filters/Deep/D1.dat", (EditorToolTypes) EditorToolTypes.deepD1Delegate.getValue(lookup, properties[371]), 12),
               new FilterToolConfig(R.string.filter_Deep_D2, "filters/Deep/D2.dat", (EditorToolTypes) EditorToolTypes.deepD2Delegate.getValue(lookup, properties[372]), 12),
               new FilterToolConfig(R.string.filter_Deep_D3, "filters/Deep/D3.dat", (EditorToolTypes) EditorToolTypes.deepD3Delegate.getValue(lookup, properties[373]), 12)
            });
            return new EffectPack(R.string.filters_pack_Deep, filters);
         }
         // Mood holds ten entries, MD2 to MD11; there is no MD1. They sit at properties 238 to
         // 247, with MDn using 236 + n. The file names use the prefix M rather than MD, so
         // R.string.filter_Mood_MD5 pairs with filters/Mood/M5.dat and the delegate
         // moodMd5Delegate at index 241.
         case 16: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Mood_MD2, "filters/Mood/M2.dat", (EditorToolTypes) EditorToolTypes.moodMd2Delegate.getValue(lookup, properties[238]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD3, "filters/Mood/M3.dat", (EditorToolTypes) EditorToolTypes.moodMd3Delegate.getValue(lookup, properties[239]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD4, "filters/Mood/M4.dat", (EditorToolTypes) EditorToolTypes.moodMd4Delegate.getValue(lookup, properties[240]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD5, "filters/Mood/M5.dat", (EditorToolTypes) EditorToolTypes.moodMd5Delegate.getValue(lookup, properties[241]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD6, "filters/Mood/M6.dat", (EditorToolTypes) EditorToolTypes.moodMd6Delegate.getValue(lookup, properties[242]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD7, "filters/Mood/M7.dat", (EditorToolTypes) EditorToolTypes.moodMd7Delegate.getValue(lookup, properties[243]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD8, "filters/Mood/M8.dat", (EditorToolTypes) EditorToolTypes.moodMd8Delegate.getValue(lookup, properties[244]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD9, "filters/Mood/M9.dat", (EditorToolTypes) EditorToolTypes.moodMd9Delegate.getValue(lookup, properties[245]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD10, "filters/Mood/M10.dat", (EditorToolTypes) EditorToolTypes.moodMd10Delegate.getValue(lookup, properties[246]), 12),
               new FilterToolConfig(R.string.filter_Mood_MD11, "filters/Mood/M11.dat", (EditorToolTypes) EditorToolTypes.moodMd11Delegate.getValue(lookup, properties[247]), 12)
            });
            return new EffectPack(R.string.filters_pack_Mood, filters);
         }
         // Film holds five entries, FM1 to FM5, at properties 374 to 378.
         case 17: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Film_FM1, "filters/Film/FM1.dat", (EditorToolTypes) EditorToolTypes.filmFm1Delegate.getValue(lookup, properties[374]), 12),
               new FilterToolConfig(R.string.filter_Film_FM2, "filters/Film/FM2.dat", (EditorToolTypes) EditorToolTypes.filmFm2Delegate.getValue(lookup, properties[375]), 12),
               new FilterToolConfig(R.string.filter_Film_FM3, "filters/Film/FM3.dat", (EditorToolTypes) EditorToolTypes.filmFm3Delegate.getValue(lookup, properties[376]), 12),
               new FilterToolConfig(R.string.filter_Film_FM4, "filters/Film/FM4.dat", (EditorToolTypes) EditorToolTypes.filmFm4Delegate.getValue(lookup, properties[377]), 12),
               new FilterToolConfig(R.string.filter_Film_FM5, "filters/Film/FM5.dat", (EditorToolTypes) EditorToolTypes.filmFm5Delegate.getValue(lookup, properties[378]), 12)
            });
            return new EffectPack(R.string.filters_pack_Film, filters);
         }
         // Lucid holds five entries, LC1 to LC5, at properties 379 to 383.
         case 18: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Lucid_LC1, "filters/Lucid/LC1.dat", (EditorToolTypes) EditorToolTypes.lucidLc1Delegate.getValue(lookup, properties[379]), 12),
               new FilterToolConfig(R.string.filter_Lucid_LC2, "filters/Lucid/LC2.dat", (EditorToolTypes) EditorToolTypes.lucidLc2Delegate.getValue(lookup, properties[380]), 12),
               new FilterToolConfig(R.string.filter_Lucid_LC3, "filters/Lucid/LC3.dat", (EditorToolTypes) EditorToolTypes.lucidLc3Delegate.getValue(lookup, properties[381]), 12),
               new FilterToolConfig(R.string.filter_Lucid_LC4, "filters/Lucid/LC4.dat", (EditorToolTypes) EditorToolTypes.lucidLc4Delegate.getValue(lookup, properties[382]), 12),
               new FilterToolConfig(R.string.filter_Lucid_LC5, "filters/Lucid/LC5.dat", (EditorToolTypes) EditorToolTypes.lucidLc5Delegate.getValue(lookup, properties[383]), 12)
            });
            return new EffectPack(R.string.filters_pack_Lucid, filters);
         }
         // Posh holds five entries, PS1 to PS5, at properties 384 to 388.
         case 19: {
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            PropertyInfo[] properties = ToolTypeLookup.properties;
            List<FilterToolConfig> filters = CollectionsKt.listOf(new FilterToolConfig[]{
               new FilterToolConfig(R.string.filter_Posh_PS1, "filters/Posh/PS1.dat", (EditorToolTypes) EditorToolTypes.poshPs1Delegate.getValue(lookup, properties[384]), 12),
               new FilterToolConfig(R.string.filter_Posh_PS2, "filters/Posh/PS2.dat", (EditorToolTypes) EditorToolTypes.poshPs2Delegate.getValue(lookup, properties[385]), 12),
               new FilterToolConfig(R.string.filter_Posh_PS3, "filters/Posh/PS3.dat", (EditorToolTypes) EditorToolTypes.poshPs3Delegate.getValue(lookup, properties[386]), 12),
               new FilterToolConfig(R.string.filter_Posh_PS4, "filters/Posh/PS4.dat", (EditorToolTypes) EditorToolTypes.poshPs4Delegate.getValue(lookup, properties[387]), 12),
               new FilterToolConfig(R.string.filter_Posh_PS5, "filters/Posh/PS5.dat", (EditorToolTypes) EditorToolTypes.poshPs5Delegate.getValue(lookup, properties[388]), 12)
            });
            return new EffectPack(R.string.filters_pack_Posh, filters);
         }
         // Unlike cases 0 to 19, this returns a flat List of ToolEntry2 with no pack title. It
         // covers every pack type plus the numbered filter types.
         case 20:
            return this.buildToolFilters();
         case 21:
            // Builds a new ShadersSources from the two static BasicShaderSources strings,
            // vertexShader first, in the same argument order as the pairs in buildPromptSettings.
            return new ShadersSources(BasicShaderSources.vertexShader, BasicShaderSources.fragmentShader);
         case 22:
            // Returns the Unit singleton, the same object as case 27; a caller gets nothing to use
            // from it but the fact that the call finished.
            return Unit.INSTANCE;
         case 23: {
            // 48 bytes is room for 12 floats of 4 bytes each. FloatBuffer.put(float[]) writes from
            // the current position and throws BufferOverflowException when the array is longer
            // than the remaining space, so vertexCoords must fit within that room. allocateDirect
            // places the memory outside the Java heap, and each call allocates a new block.
            FloatBuffer buffer = BufferUtils.asNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(BufferFactory2.vertexCoords);
            // put leaves the position just after the last written float. rewind moves it back to
            // 0, so a reader that consumes from the current position sees every coordinate instead
            // of none.
            buffer.rewind();
            return buffer;
         }
         case 24: {
            // Same 48-byte size as case 23, so textureCoords has to fit in the same 12 floats.
            FloatBuffer buffer = BufferUtils.asNativeFloatBuffer(ByteBuffer.allocateDirect(48)).put(BufferFactory2.textureCoords);
            buffer.rewind();
            return buffer;
         }
         case 25: {
            // 12 bytes is room for six shorts. The byte order is set to nativeOrder before
            // asShortBuffer because a new ByteBuffer starts big-endian and the short view takes
            // the order in effect when it is created. Calling order after asShortBuffer would
            // leave the shorts big-endian.
            ShortBuffer buffer = ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer().put(BufferFactory2.drawOrder);
            // Same reason as case 23: without the rewind the position would sit after the
            // drawOrder values and a reader would find nothing left.
            buffer.rewind();
            return buffer;
         }
         case 26: {
            // Only the lookup's getters are used here, not the property delegates, so no
            // properties index is involved.
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            // Nine FIX types, in the same order as the keys of the default branch's map: jawline,
            // hairline, evenTeeth, naturalSmile, removeObject, removeObjectDetailed, lips, nose
            // and antiAge.
            EditorToolTypes[] fixTypes = new EditorToolTypes[]{lookup.getJawline(), lookup.getHairline(), lookup.getEvenTeeth(), lookup.getNaturalSmile(), lookup.getRemoveObject(), lookup.getRemoveObjectDetailed(), lookup.getLips(), lookup.getNose(), lookup.getAntiAge()};
            ArrayList<SimpleTool> tools = new ArrayList<>(9);

            // The bound 9 is written out instead of taken from fixTypes.length. A tenth type added
            // to the array would be left out unless this bound changes too, and removing one
            // without lowering it would throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < 9; i++) {
               // Each SimpleTool pairs the FIX category with one type, and no color or numeric
               // value is attached, unlike the ToolEntry2 filters of buildToolFilters.
               tools.add(new SimpleTool(ToolCategory.FIX, fixTypes[i]));
            }

            // Hands back the ArrayList itself. Each call builds a new one, so a change a caller
            // makes to it never reaches later calls.
            return tools;
         }
         case 27:
            // Returns the shared Unit singleton, like case 22.
            return Unit.INSTANCE;
         case 28:
            // Delegates to buildPromptSettings; every ShadersSources in the result is newly built
            // on each call.
            return this.buildPromptSettings();
         // Reached by index 29 and above and by every negative index.
         default: {
            // The keys come from the same getters as case 26, so the two branches cover the same
            // nine FIX types. Kotlin's mapOf over several pairs keeps insertion order. If two
            // getters ever returned the same type, the later pair would replace the earlier one
            // and the map would hold fewer than nine entries.
            ToolTypeLookup lookup = EditorToolTypes.lookup;
            // Each DiffusionRequest takes, in order: a text describing the wanted result, a text
            // listing what to avoid, a float, an int, a float and 65472, which is the same in all
            // nine. The first floats are 4, 7, 4, 5, 7, 7, 7, 7 and 3, and the ints are 20, 30,
            // 20, 20, 20, 30, 35, 35 and 10, in key order. removeObject and removeObjectDetailed
            // share both texts and the first float and differ only in the int, 20 versus 30. nose
            // is the only entry whose second float is 0.5656069, where most others have 1.0.
            return MapsKt.mapOf(new Pair[]{new Pair<>(lookup.getJawline(), new DiffusionRequest("Ultra-realistic beautiful detailed jawline, well-defined chin and jaw contour, smooth skin texture, symmetrical lower face structure, natural, proportional, high-quality, photorealism, refined facial features", "Bad anatomy, square chin, bad chin, bad neck, ugly, deformed chin, deformed jawline, stubble, white hair, beard, blurred, deformed, unrealistic, low-quality, over-sharpened, line, contour, black line, unnatural shadow, artificial, plastic-like, uneven jawline, asymmetry, double chin, sagging skin, unnatural smoothing, distorted facial features, bad anatomy, artifacts", 4.0F, 20, 1.0F, 65472)), new Pair<>(lookup.getHairline(), new DiffusionRequest("Ultra-realistic detailed natural hairline, realistic thick hair, well-defined even hairline, seamless transition, natural hair density, realistic hair strands, smooth gradient, soft edges, high-quality, photorealism, detailed, natural hair texture, proportional hairline, harmonious blend with existing hair color", "Bald, blurred, unrealistic, baldness, bald spot, bald patch, low-quality, over-sharpened, artificial, plastic, uneven hairline, visible patches, unnatural density, incorrect hair color, clumped hair strands, bad anatomy, harsh edges, excessive smoothing, distorted textures, glitch, artifacts, unnatural patterns, abrupt transitions", 7.0F, 30, 1.0F, 65472)), new Pair<>(lookup.getEvenTeeth(), new DiffusionRequest("A close-up portrait of a person smiling with perfect, straight, white upper and lower teeth, highly detailed, ultra-realistic, well-lit, smooth skin, photorealistic, 8K resolution, professional photography, depth of field, cinematic lighting", "crooked teeth, missing teeth, yellow teeth, broken teeth, deformed face, asymmetry, blurry, low quality, bad anatomy, extra teeth, extra fingers (deformed iris, deformed pupils, semi-realistic, cgi, 3d, render, sketch, cartoon, drawing, anime), text, cropped, out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, mutilated, extra fingers, mutated hands, poorly drawn hands, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, extra limbs, cloned face, disfigured, gross proportions, malformed limbs, missing arms, missing legs, extra arms, extra legs, fused fingers, too many fingers, long neck", 4.0F, 20, 0.9F, 65472)), new Pair<>(lookup.getNaturalSmile(), new DiffusionRequest("person with light smile, closed mouth, realistic smile, ultra realistic, photorealistic, soft natural smile, gentle expression, gentle smile, smooth skin, realistic skin texture, high detailed skin, healthy skin, realistic lips, realistic smile, natural tones, detailed face, symmetrical smile", "teeth, open mouth, exaggerated smile, under-eye bags, eye wrinkles, puffy eyes, cartoon, anime, 3d, cgi, painting, blurry, distorted, bad anatomy, extra limbs, overexposed, lowres, watermark, text, jpeg artifacts, plastic skin, doll-like, unnatural skin, glossy skin, cropped, out of frame, worst quality, low quality, jpeg artifacts, ugly, duplicate, morbid, mutilated, poorly drawn face, mutation, deformed, blurry, dehydrated, bad anatomy, bad proportions, cloned face, disfigured, gross proportions, contour", 5.0F, 20, 0.7F, 65472)), new Pair<>(lookup.getRemoveObject(), new DiffusionRequest("A seamless continuation of the surrounding area with removing object inside, remove objects, delete all objects, deleting, empty background, emptiness, seamless, high quality, background, only background, clothes, underwear", "NSFW, deformed, new objects, text, deformed objects, nudity, naked, nsfw, people, woman, man, nipples, new objects, hands, extra hands, nipples, naked skin, blurred, blur, holes, frame, line, contour", 7.0F, 20, 1.0F, 65472)), new Pair<>(lookup.getRemoveObjectDetailed(), new DiffusionRequest("A seamless continuation of the surrounding area with removing object inside, remove objects, delete all objects, deleting, empty background, emptiness, seamless, high quality, background, only background, clothes, underwear", "NSFW, deformed, new objects, text, deformed objects, nudity, naked, nsfw, people, woman, man, nipples, new objects, hands, extra hands, nipples, naked skin, blurred, blur, holes, frame, line, contour", 7.0F, 30, 1.0F, 65472)), new Pair<>(lookup.getLips(), new DiffusionRequest("Smooth symmetrical lips, natural shape, proportional and beautiful lips, flawless and even skin surface, moisturized appearance, soft gradient color, subtle natural shine, photo-realistic quality, no visible texture, clean and healthy look, natural symmetry, perfect proportions, focus on lips only, ensure no distortion to the rest of the face", "wrinkles, cracks, chapped lips, dryness, scars, spots, harsh shadows, exaggerated gloss, swollen lips, distorted shape, asymmetry, unnatural saturation, visible pores, rough texture, cartoon, blurry, low resolution, deformed, artificial texture, unrealistic plastic look, alterations outside the lip area", 7.0F, 35, 1.0F, 65472)), new Pair<>(lookup.getNose(), new DiffusionRequest("Original natural nose with natural skin texture, symmetrical and proportional, balanced shape, no visible defects, bulges, or curves, proportional and natural nostrils, natural skin texture, photorealistic quality, aesthetic improvement without drastic changes, focus only on the nose, no distortion on the rest of the face", "crooked nose, bump on nasal bridge, hump, asymmetrical nostrils, scars, uneven shape, distortion, deformed, unnatural contour, exaggerated surgery look, cartoon, blurry, low resolution, harsh shadows, unrealistic plastic look, alterations outside the nose area", 7.0F, 35, 0.5656069F, 65472)), new Pair<>(lookup.getAntiAge(), new DiffusionRequest("young neutral face, tight skin, tight jawline, smooth lifted face, lifted, full face botox, extra smooth realistic skin, smoothed edges, even skin", " nasolabial fold, periorial lines, creases, folds, jowls, smile lines, under eyes bags, wrinkles, lines, artefacts, smile, line", 3.0F, 10, 1.0F, 65472))});
         }
      }
   }
}
