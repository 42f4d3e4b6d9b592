/*
 * Returns one of thirty values from a single Function0, and the integer given to the constructor
 * fixes which branch every invoke call takes. Kinds 0 to 28 each have their own case, and any
 * other kind falls to the last one. The values include a notification channel, editor tool hint
 * tables, uncrop tool lists, a default negative prompt text and a disk cache sized from the
 * storage volume. The highest kinds return the results of library factory calls.
 */
package unnamed;

import android.app.NotificationChannel;
import android.os.StatFs;

import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout;
import com.inmobi.media.Ve;
import com.inmobi.media.Yc;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

// Creates one of several values, chosen by kind.
public final class IndexedSupplier2 implements Function0 {
    /**
     * Selects the branch of invoke. It is fixed at construction, so one instance produces the same
     * kind of value on every call.
     */
    public final int kind;

    public IndexedSupplier2(int i) {
        this.kind = i;
    }

    /**
     * Returns Object because each kind yields a different type, so a caller must cast to the type
     * its kind produces. A mismatched kind fails only at that cast.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Importance 3 is the platform's default importance level. NotificationChannel
                // exists only from API 26, so kind 0 must not run below that level.
                return new NotificationChannel("reminder_channel", "Notification", 3);
            case 1:
                return new FloatEquality(0.0f);
            case 2:
                // The unused local is kept for its side effect: reading the static field runs
                // SurfaceZoomLayout's class initializer on first use. Kinds 2 and 3 behave the
                // same way and both return Unit.
                TouchListener touchListener = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER;
                return Unit.INSTANCE;
            case 3:
                TouchListener touchListener2 = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER;
                return Unit.INSTANCE;
            case 4:
                // Kinds 4, 5 and 8 return the objects held in static fields rather than building
                // new ones on each call.
                return DefaultsHolder.INSTANCE;
            case 5:
                return ThemeDefaults.DEFAULT_STYLE;
            case 6:
                // Kinds 6 and 7 give identical results: a new zero duration on each call.
                return new DurationMillis(0L);
            case 7:
                return new DurationMillis(0L);
            case 8:
                return ConstantsHolder.INSTANCE;
            case 9:
                // Builds a new 32-element array on each call, pairing each tool type with its hint
                // string resource. Each caller gets its own array and can change it without
                // affecting later calls.
                return new CachedFilter[]{new CachedFilter(new StringResource(R.string.UseYourFingerToReshapeTheDesiredArea), EditorToolTypes.Companion.getReshape()), new CachedFilter(new StringResource(R.string.TapTheAreaYouWantToIncreaseUntilYouReachTheOptimumResult), EditorToolTypes.Companion.getReshapeEnlarge()), new CachedFilter(new StringResource(R.string.TapTheAreaYouWantToReduceUntilYouReachTheOptimumResult), EditorToolTypes.Companion.getReshapeReduce()), new CachedFilter(new StringResource(R.string.RunYourFingerAcrossTheAreaYouWantToBringBackToTheOriginalAppearance), EditorToolTypes.Companion.getReshapeRestore()), new CachedFilter(new StringResource(R.string.UsingYourFingerSelectTheAreaThatWontBeAffectedByTheReshapeTools), EditorToolTypes.Companion.getReshapeFreeze()), new CachedFilter(new StringResource(R.string.FreshenYourSkinToneAndMakeImperfectionsLessProminent), EditorToolTypes.Companion.getRetouchSkin()), new CachedFilter(new StringResource(R.string.MakeYourHairLookShinier), EditorToolTypes.Companion.getRetouchHair()), new CachedFilter(new StringResource(R.string.MakeYourEyesMoreVibrantAndProminent), EditorToolTypes.Companion.getRetouchEyes()), new CachedFilter(new StringResource(R.string.MakeYourEyebrowsBrighterAndFillBaldSpots), EditorToolTypes.Companion.getRetouchEyebrows()), new CachedFilter(new StringResource(R.string.RemoveUnder_EyeBagsAndDarkCircles), EditorToolTypes.Companion.getRetouchEyeBags()), new CachedFilter(new StringResource(R.string.MakeYourLipsBrighterSmootherWithAMoreEvenContour), EditorToolTypes.Companion.getRetouchLips()), new CachedFilter(new StringResource(R.string.WhitenYourTeeth), EditorToolTypes.Companion.getRetouchTeeth()), new CachedFilter(new StringResource(R.string.Tighten_sagging_skin_for_a_younger_look), EditorToolTypes.Companion.getRetouchLift()), new CachedFilter(new StringResource(R.string.EvenOutYourSkinTextureAndSmoothImperfections), EditorToolTypes.Companion.getSkinSmoothing()), new CachedFilter(new StringResource(R.string.GetRidOfRednessAndEvenOutYourSkin), EditorToolTypes.Companion.getSkinRedness()), new CachedFilter(new StringResource(R.string.ReduceContrastLightenShadowsAndEvenOutYourSkin), EditorToolTypes.Companion.getSkinShadows()), new CachedFilter(new StringResource(R.string.MoveTheSliderTowardsToTanTheSkinTowards_ToWhitenIt), EditorToolTypes.Companion.getSkinTan()), new CachedFilter(new StringResource(R.string.MoveTheSliderTowardsForAYellowUndertoneTowards_ForAPinkOne), EditorToolTypes.Companion.getSkinUndertone()), new CachedFilter(new StringResource(R.string.EvenOutYourSkinTone), EditorToolTypes.Companion.getSkinTone()), new CachedFilter(new StringResource(R.string.MakeYourSkinShadeBrighterAndMoreSaturated), EditorToolTypes.Companion.getSkinBrightness()), new CachedFilter(new StringResource(R.string.MakeYourSkinMatteWithoutGlaresAndShadows), EditorToolTypes.Companion.getSkinMatte()), new CachedFilter(new StringResource(R.string.EvenOutYourSkinTextureAndGetRidOfCelluliteAndStretchMarks), EditorToolTypes.Companion.getSkinTexture()), new CachedFilter(new StringResource(R.string.DefineYourMusclesForAMoreFitBody), EditorToolTypes.Companion.getBodyMuscles()), new CachedFilter(new StringResource(R.string.EditYourDecollete), EditorToolTypes.Companion.getBodyDecollete()), new CachedFilter(new StringResource(R.string.MakeYourBellyFlatAndToned), EditorToolTypes.Companion.getBodyBelly()), new CachedFilter(new StringResource(R.string.GetThatSixPackYouveBeenDreamingOf), EditorToolTypes.Companion.getBodyAbs()), new CachedFilter(new StringResource(R.string.MakeYourArmsFitAndMuscular), EditorToolTypes.Companion.getBodyArms()), new CachedFilter(new StringResource(R.string.MakeYourLegsFitAndMuscular), EditorToolTypes.Companion.getBodyLegs()), new CachedFilter(new StringResource(R.string.BringOutYourCollarbone), EditorToolTypes.Companion.getBodyCollarbone()), new CachedFilter(new StringResource(R.string.CreateABulkedUpPhysique), EditorToolTypes.Companion.getBodyBulk()), new CachedFilter(new StringResource(R.string.Highlight_objects_you_want_to_remove), EditorToolTypes.Companion.getObjectRemoval()), new CachedFilter(new StringResource(R.string.MoveTheSliderToMakeTheBodySlimmer), EditorToolTypes.Companion.getBodySlim())};
            case 10:
                return Boolean.TRUE;
            case 11:
                return new ToolPresetFactory();
            case 12:
                return new ToolPresetConfig(null, 16383);
            case 13:
                // Lists nine uncrop types in the same order as the options of kind 15. The two
                // lists are written out separately, so adding a ratio to one leaves the other
                // unchanged.
                Iterable iterable = (Iterable) CollectionsKt.listOf((Object[]) new EditorToolTypes[]{EditorToolTypes.Companion.getUncropCustom(), EditorToolTypes.Companion.getUncropSquare(), EditorToolTypes.Companion.getUncrop4x5(), EditorToolTypes.Companion.getUncrop4x3(), EditorToolTypes.Companion.getUncrop2x1(), EditorToolTypes.Companion.getUncrop2x3(), EditorToolTypes.Companion.getUncrop16x9(), EditorToolTypes.Companion.getUncrop9x16(), EditorToolTypes.Companion.getUncrop3x4()});
                // listOf returns a Collection, so the initial capacity is its size of nine. The 10
                // is only the fallback for iterables that are not collections.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Object obj : iterable) {
                    // Every entry gets the UNCROP category and the same ColorValue(0, 100, 0) and
                    // 0 arguments; only the tool type differs.
                    arrayList.add(new ToolEntry2(ToolCategory.UNCROP, (EditorToolTypes) obj, new ColorValue(0, 100, 0), 0));
                }
                return arrayList;
            case 14: {
                // Touches PromptHolder before handing out the default negative prompt
                PromptPreset preset = PromptHolder.DEFAULT_PRESET;
                // A string literal is interned, so each call returns the same String instance.
                return "canvas frame, cartoon, 3d, ((disfigured)), ((bad art)), ((deformed)),((extra limbs)),((close up)),((b&w)), wierd colors, blurry, (((duplicate))), ((morbid)), ((mutilated)), [out of frame], extra fingers, mutated hands, ((poorly drawn hands)), ((poorly drawn face)), (((mutation))), (((deformed))), ((ugly)), blurry, ((bad anatomy)), (((bad proportions))), ((extra limbs)), cloned face, (((disfigured))), out of frame, ugly, extra limbs, (bad anatomy), gross proportions, (malformed limbs), ((missing arms)), ((missing legs)), (((extra arms))), (((extra legs))), mutated hands, (fused fingers), (too many fingers), (((long neck))), Photoshop, video game, ugly, tiling, poorly drawn hands, poorly drawn feet, poorly drawn face, out of frame, mutation, mutated, extra limbs, extra legs, extra arms, disfigured, deformed, cross-eye, body out of frame, blurry, bad art, bad anatomy, 3d render";
            }
            case 15:
                // Creates a fresh array on each call, where each option pairs an icon drawable and
                // a label string with its uncrop type.
                return new UncropOption[]{new UncropOption(R.drawable.ic_uncrop_custom, R.string.Custom, EditorToolTypes.Companion.getUncropCustom()), new UncropOption(R.drawable.ic_uncrop_square, R.string.Uncrop_square, EditorToolTypes.Companion.getUncropSquare()), new UncropOption(R.drawable.ic_uncrop_4_to_5, R.string.Uncrop_4_to_5, EditorToolTypes.Companion.getUncrop4x5()), new UncropOption(R.drawable.ic_uncrop_4_to_3, R.string.Uncrop_4_to_3, EditorToolTypes.Companion.getUncrop4x3()), new UncropOption(R.drawable.ic_uncrop_2_to_1, R.string.Uncrop_2_to_1, EditorToolTypes.Companion.getUncrop2x1()), new UncropOption(R.drawable.ic_uncrop_2_to_3, R.string.Uncrop_2_to_3, EditorToolTypes.Companion.getUncrop2x3()), new UncropOption(R.drawable.ic_uncrop_16_to_9, R.string.Uncrop_16_to_9, EditorToolTypes.Companion.getUncrop16x9()), new UncropOption(R.drawable.ic_uncrop_9_to_16, R.string.Uncrop_9_to_16, EditorToolTypes.Companion.getUncrop9x16()), new UncropOption(R.drawable.ic_uncrop_3_to_4, R.string.Uncrop_3_to_4, EditorToolTypes.Companion.getUncrop3x4())};
            case 16: {
                LocalFileSystem fileSystem = StorageRoots.DEFAULT_SYSTEM;
                kotlin.coroutines.g cleanupContext = kotlin.coroutines.g.b;
                // The cache lives in a fixed subdirectory of the temporary directory, which every
                // instance of kind 16 shares.
                StoragePath directory = StorageRoots.TEMP_DIRECTORY.resolve("coil3_disk_cache");
                // The fallback size is 10 MiB (10 × 1024 × 1024), and it is kept if anything in
                // the try block throws.
                long maxSize = 10485760L;
                try {
                    File file = directory.toFile();
                    // The boolean from mkdir is ignored. It is false when the directory already
                    // exists, which still works, and if creation fails, the StatFs constructor
                    // below throws into the catch.
                    file.mkdir();
                    String absolutePath = file.getAbsolutePath();
                    StatFs stats = new StatFs(absolutePath);
                    // Example: a block size of 4096 and 16,000,000 blocks make 65,536,000,000
                    // bytes, and 2% of that is 1,310,720,000, which is clamped down to
                    // 262,144,000. A 1,073,741,824-byte volume gives 21,474,836, which lies inside
                    // the range and is kept as is.
                    long blockCount = stats.getBlockCountLong();
                    // 2% of the volume, kept between 10 MiB and 250 MiB
                    maxSize = RangeUtils.coerceIn((long) (0.02 * (stats.getBlockSizeLong() * blockCount)), 10485760L, 262144000L);
                } catch (Exception e) {
                }
                // cleanupContext and fileSystem are passed through unchanged; only maxSize depends
                // on the device.
                return new FileDiskCache(fileSystem, directory, cleanupContext, maxSize);
            }
            case 17:
                // Kinds 17 to 28 forward to static no-argument calls in com.inmobi.media and
                // return their results unchanged. Any exception those calls throw reaches the
                // caller.
                return Ve.a();
            case 18:
                return Ve.e();
            case 19:
                return Ve.d();
            case 20:
                return Ve.i();
            case 21:
                return Ve.b();
            case 22:
                return Ve.c();
            case 23:
                return Ve.f();
            case 24:
                return Ve.g();
            case 25:
                return Ve.h();
            case 26:
                return Yc.a();
            case 27:
                return com.inmobi.media.aa.b();
            case 28:
                return com.inmobi.media.bp.a();
            // Every kind above 28 and every negative kind lands here, so an out-of-range kind does
            // not fail but returns the result of this call.
            default:
                return com.inmobi.media.dp.a();
        }
    }
}
