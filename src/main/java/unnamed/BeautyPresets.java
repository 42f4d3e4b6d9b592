/*
 * Builds, once when the class is loaded, four fixed preset catalogues and three lazily supplied
 * values, all exposed as static finals. Each catalogue is an EffectPack that pairs a title string
 * resource with a list of PresetItem entries. Each entry combines a drawable, a name string, an
 * effect object and an EditorToolTypes value taken from a Companion getter. The original pack
 * holds one entry, and the trendy, male and timeless packs hold ten, six and eight. Trendy and
 * male entries all share one BeautyConcealSettings object, while each timeless entry gets its own
 * effect instance.
 */
package unnamed;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;

import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

/**
 * Declared abstract and given no instance members; all its state lives in static fields that the
 * static block assigns before outside code can read any of them.
 */
public abstract class BeautyPresets {

   public static final EffectPack originalCategory;
   public static final EffectPack trendyCategory;
   public static final EffectPack maleCategory;
   public static final EffectPack timelessCategory;

   /**
    * Three Lazy values built by LazyFactory with the same mode, differing only in the index each
    * IndexedSupplier receives: 12 for skin, 13 for lip and 14 for eye.
    */
   public static final Lazy skinLazy;
   public static final Lazy lipLazy;
   public static final Lazy eyeLazy;

   static {
      LazyMode mode = LazyMode.NONE;
      skinLazy = LazyFactory.create(mode, new IndexedSupplier(12));
      lipLazy = LazyFactory.create(mode, new IndexedSupplier(13));
      eyeLazy = LazyFactory.create(mode, new IndexedSupplier(14));

      PresetType preset = PresetType.ORIGINAL;
      //     original
      EditorToolTypes it10 = EditorToolTypes.Companion.getOriginal();
      // The single original entry passes 0 as its drawable and null as its effect, and its last
      // argument is 0x19 where every other entry in this class passes 0x14.
      List list1 = CollectionsKt.listOf(
            new PresetItem(0, R.string.Original, null, it10, 0x19)
      );
      // The pack is titled with the same R.string.Original resource that its only item uses.
      originalCategory = new EffectPack(R.string.Original, list1);

      //      trendy
      BeautyConcealSettings bcs = new BeautyConcealSettings();
      EditorToolTypes it3 = EditorToolTypes.Companion.getAiBeautyVelvet();
      PresetItem v1 = new PresetItem(R.drawable.ai_beauty_velvet, R.string.ai_beauty_velvet, bcs, it3, 0x14);
      EditorToolTypes it4 = EditorToolTypes.Companion.getAiBeautySoft();
      PresetItem v2 = new PresetItem(R.drawable.ai_beauty_soft, R.string.ai_beauty_soft, bcs, it4, 0x14);
      EditorToolTypes it5 = EditorToolTypes.Companion.getAiBeautySatin();
      PresetItem v3 = new PresetItem(R.drawable.ai_beauty_satin, R.string.ai_beauty_satin, bcs, it5, 0x14);
      EditorToolTypes it6 = EditorToolTypes.Companion.getAiBeautyJasmin();
      PresetItem v4 = new PresetItem(R.drawable.ai_beauty_jasmin, R.string.ai_beauty_jasmin, bcs, it6, 0x14);
      EditorToolTypes it7 = EditorToolTypes.Companion.getAiBeautyNu();
      PresetItem v5 = new PresetItem(R.drawable.ai_beauty_nu, R.string.ai_beauty_nu, bcs, it7, 0x14);
      EditorToolTypes it8 = EditorToolTypes.Companion.getAiBeautyPeach();
      PresetItem v6 = new PresetItem(R.drawable.ai_beauty_peach, R.string.ai_beauty_peach, bcs, it8, 0x14);
      EditorToolTypes it9 = EditorToolTypes.Companion.getAiBeautyCrimson();
      PresetItem v7 = new PresetItem(R.drawable.ai_beauty_crimson, R.string.ai_beauty_crimson, bcs, it9, 0x14);
      EditorToolTypes it10a = EditorToolTypes.Companion.getAiBeautySilk();
      PresetItem v8 = new PresetItem(R.drawable.ai_beauty_silk, R.string.ai_beauty_silk, bcs, it10a, 0x14);
      EditorToolTypes it11 = EditorToolTypes.Companion.getAiBeautyBlush();
      PresetItem v9 = new PresetItem(R.drawable.ai_beauty_blush, R.string.ai_beauty_blush, bcs, it11, 0x14);
      EditorToolTypes it12 = EditorToolTypes.Companion.getAiBeautyGlimmer();
      PresetItem v10 = new PresetItem(R.drawable.ai_beauty_glimmer, R.string.ai_beauty_glimmer, bcs, it12, 0x14);
      // List positions follow the v1 to v10 order, and the pack takes its title from
      // ai_beauty_trendy rather than from any item.
      List list2 = CollectionsKt.listOf(new PresetItem[]{v1, v2, v3, v4, v5, v6, v7, v8, v9, v10});
      trendyCategory = new EffectPack(R.string.ai_beauty_trendy, list2);

      //      male
      EditorToolTypes it13 = EditorToolTypes.Companion.getAiBeautyVigor();
      PresetItem v11 = new PresetItem(R.drawable.ai_beauty_vigor, R.string.ai_beauty_vigor, bcs, it13, 0x14);
      EditorToolTypes it14 = EditorToolTypes.Companion.getAiBeautySculpt();
      PresetItem v12 = new PresetItem(R.drawable.ai_beauty_sculpt, R.string.ai_beauty_sculpt, bcs, it14, 0x14);
      EditorToolTypes it15 = EditorToolTypes.Companion.getAiBeautyMatte();
      PresetItem v13 = new PresetItem(R.drawable.ai_beauty_matte, R.string.ai_beauty_matte, bcs, it15, 0x14);
      EditorToolTypes it16 = EditorToolTypes.Companion.getAiBeautySharp();
      PresetItem v14 = new PresetItem(R.drawable.ai_beauty_sharp, R.string.ai_beauty_sharp, bcs, it16, 0x14);
      EditorToolTypes it17 = EditorToolTypes.Companion.getAiBeautyBronze();
      PresetItem v15 = new PresetItem(R.drawable.ai_beauty_bronze, R.string.ai_beauty_bronze, bcs, it17, 0x14);
      EditorToolTypes it18 = EditorToolTypes.Companion.getAiBeautyPrime();
      PresetItem v16 = new PresetItem(R.drawable.ai_beauty_prime, R.string.ai_beauty_prime, bcs, it18, 0x14);
      // The six male entries, v11 to v16, reuse the same bcs object as the trendy ones.
      List list3 = CollectionsKt.listOf(new PresetItem[]{v11, v12, v13, v14, v15, v16});
      maleCategory = new EffectPack(R.string.ai_beauty_male, list3);

      //            timeless
      AiBeautyBare e3 = new AiBeautyBare();
      EditorToolTypes it19 = EditorToolTypes.Companion.getAiBeautyBare();
      PresetItem t1 = new PresetItem(R.drawable.ai_beauty_bare, R.string.ai_beauty_bare, e3, it19, 0x14);

      FlawlessEffect e4 = new FlawlessEffect();
      EditorToolTypes it20 = EditorToolTypes.Companion.getAiBeautyFlawless();
      PresetItem t2 = new PresetItem(R.drawable.ai_beauty_flawless, R.string.ai_beauty_flawless, e4, it20, 0x14);

      YouthSkinPreset e5 = new YouthSkinPreset();
      EditorToolTypes it21 = EditorToolTypes.Companion.getAiBeautyYouth();
      PresetItem t3 = new PresetItem(R.drawable.ai_beauty_youth, R.string.ai_beauty_youth, e5, it21, 0x14);

      NaturalEffect2 e6 = new NaturalEffect2();
      EditorToolTypes it22 = EditorToolTypes.Companion.getAiBeautyNatural();
      PresetItem t4 = new PresetItem(R.drawable.ai_beauty_natural, R.string.ai_beauty_natural, e6, it22, 0x14);

      FreshBeautyPreset e7 = new FreshBeautyPreset();
      EditorToolTypes it23 = EditorToolTypes.Companion.getAiBeautyFresh();
      PresetItem t5 = new PresetItem(R.drawable.ai_beauty_fresh, R.string.ai_beauty_fresh, e7, it23, 0x14);

      PolishedEffect e8 = new PolishedEffect();
      EditorToolTypes it24 = EditorToolTypes.Companion.getAiBeautyPolished();
      PresetItem t6 = new PresetItem(R.drawable.ai_beauty_polished, R.string.ai_beauty_polished, e8, it24, 0x14);

      SmokeyPreset e9 = new SmokeyPreset();
      EditorToolTypes it25 = EditorToolTypes.Companion.getAiBeautySmokey();
      PresetItem t7 = new PresetItem(R.drawable.ai_beauty_smokey, R.string.ai_beauty_smokey, e9, it25, 0x14);

      HollywoodBeautyPreset e10 = new HollywoodBeautyPreset();
      EditorToolTypes it26 = EditorToolTypes.Companion.getAiBeautyHollywood();
      PresetItem t8 = new PresetItem(R.drawable.ai_beauty_hollywood, R.string.ai_beauty_hollywood, e10, it26, 0x14);

      // Eight entries, t1 to t8, kept in the order they were built above.
      List list4 = CollectionsKt.listOf(new PresetItem[]{t1, t2, t3, t4, t5, t6, t7, t8});
      timelessCategory = new EffectPack(R.string.ai_beauty_timeless, list4);
   }
}
