/*
 * Declares a fixed catalogue of model entries and label lists, all filled in once by the static
 * initializer. Each entry pairs a ModelSpec with a ModelAsset naming a bundled .tflite file,
 * joined through createSpec. A spec holds a name, an input size, a tensor layout, a normalization,
 * optional input and output component types, a resize mode, an optional size list, an optional
 * ImageNormalizer and a trailing integer. Some specs and normalizers are created in the
 * initializer without being kept. The constant bit tests between assignments only set locals, so
 * they never change what the fields hold.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ModelRegistry {

    /**
     * Uses the 1024 input size and is the only registered entry whose size list is non-empty,
     * holding 512.
     */
    public static final SourceEntry HAIR_BEARD_SEG;

    /**
     * Humans D-FINE segmentation.
     */
    public static final SourceEntry HUMANS_DFINE_SEG;

    public static final SourceEntry SKIN_SEG;

    /**
     * Background segmentation.
     */
    public static final SourceEntry BACKGROUND_SEG;

    /**
     * Eye + iris + sclera part segmentation.
     */
    public static final SourceEntry EYE_IRIS_SCLERA;

    public static final SourceEntry DEMOGRAPHICS_TINYVIT;

    public static final List<String> ACCESSORY_LABELS;

    public static final List<String> EMOTION_LABELS;

    /**
     * The only registered entry whose input and output component types differ: FLOAT32 in, UINT8
     * out.
     */
    public static final SourceEntry COLOR_CORRECT;

    public static final SourceEntry DDRNET_SLIM;

    static {
        // Built but not registered.
        new ModelSpec("hair_beard_seg_512", 512, TensorLayout.NHWC, Normalization.SIGNED_BYTE, null, null,
                ResizeMode.LETTERBOX, CollectionsKt.emptyList(), null, 304);
        // Every static final field must be assigned exactly once in this block. Dropping an
        // assignment fails compilation, while reordering independent assignments is harmless.
        HAIR_BEARD_SEG =
                createSpec(new ModelSpec(
                                "hair_beard_seg_1024",
                                1024,
                                TensorLayout.NHWC,
                                Normalization.SIGNED_BYTE,
                                null,
                                null,
                                ResizeMode.LETTERBOX,
                                CollectionsKt.listOf(Integer.valueOf(512)),
                                null,
                                304
                        ),
                        "hair_beard_seg_1024_fp16.tflite");

        // Built but not registered.
        new ModelSpec("humans_instance_seg_640", 640, TensorLayout.NHWC, Normalization.UNSIGNED_BYTE, null, null,
                ResizeMode.LETTERBOX, null, null, 432);
        // Same size, normalization and trailing value as the unkept instance-segmentation spec
        // above. It uses NCHW layout and STRETCH resize instead of NHWC and LETTERBOX.
        HUMANS_DFINE_SEG =
                createSpec(new ModelSpec(
                                "humans_dfine_seg_n_640",
                                640,
                                TensorLayout.NCHW,
                                Normalization.UNSIGNED_BYTE,
                                null,
                                null,
                                ResizeMode.STRETCH,
                                null,
                                null,
                                432
                        ),
                        "humans_dfine_seg_n_640_fused_int8.tflite");

        SKIN_SEG =
                createSpec(new ModelSpec(
                                "skin_seg_512",
                                512,
                                TensorLayout.NHWC,
                                Normalization.IDENTITY,
                                ComponentType.UINT8,
                                ComponentType.UINT8,
                                ResizeMode.LETTERBOX,
                                null,
                                null,
                                384
                        ),
                        "skin_seg_512.tflite");

        // The only registered entry with SCALED normalization, and one of two with NCHW layout
        // alongside HUMANS_DFINE_SEG.
        BACKGROUND_SEG =
                createSpec(new ModelSpec(
                                "background_seg_512",
                                512,
                                TensorLayout.NCHW,
                                Normalization.SCALED,
                                ComponentType.FLOAT32,
                                ComponentType.FLOAT32,
                                ResizeMode.LETTERBOX,
                                null,
                                null,
                                384
                        ),
                        "background_seg_512_fp16.tflite");

        EYE_IRIS_SCLERA =
                createSpec(new ModelSpec(
                                "eye_iris_sclera",
                                256,
                                TensorLayout.NHWC,
                                Normalization.IDENTITY,
                                ComponentType.UINT8,
                                ComponentType.UINT8,
                                ResizeMode.LETTERBOX,
                                null,
                                null,
                                384
                        ),
                        "eye_iris_sclera.tflite");

        DEMOGRAPHICS_TINYVIT =
                createSpec(new ModelSpec(
                                "demographics_tinyvit_224",
                                224,
                                TensorLayout.NHWC,
                                Normalization.IDENTITY,
                                ComponentType.FLOAT32,
                                ComponentType.FLOAT32,
                                ResizeMode.STRETCH,
                                null,
                                null,
                                384
                        ),
                        "demographics_tinyvit_224.tflite");

        // Leftover default-argument handling of specs that are not kept.
        if ((0x180 & 0x10) != 0) {
            ComponentType defaultType = ComponentType.FLOAT32;
        }
        // 0x180 is binary 1_1000_0000, so masking with 0x10 or 0x20 gives 0 and both blocks are
        // skipped. Masking with 0x80 gives 0x80, so the ternary below picks emptyList and getClass
        // runs on a non-null list.
        if ((0x180 & 0x20) != 0) {
            ComponentType defaultType = ComponentType.FLOAT32;
        }
        List<Integer> absentSizes = null;
        ((0x180 & 0x80) != 0 ? CollectionsKt.emptyList() : null).getClass();

        // Index 0 is "covering" and index 3 is "sunglasses". Reordering changes which label an
        // index maps to.
        ACCESSORY_LABELS =
                CollectionsKt.listOf("covering", "glasses", "plain", "sunglasses");

        ImageHelper.createNormalizer();
        // 0x80 & 0x10 and 0x80 & 0x20 are both 0, so these blocks are skipped. 0x80 & 0x80 is
        // 0x80, so the following ternary yields emptyList and getClass cannot throw.
        if ((0x80 & 0x10) != 0) {
            ComponentType defaultType = ComponentType.FLOAT32;
        }
        if ((0x80 & 0x20) != 0) {
            ComponentType defaultType = ComponentType.FLOAT32;
        }
        ((0x80 & 0x80) != 0 ? CollectionsKt.emptyList() : null).getClass();

        // Seven labels in a fixed, non-alphabetical order: "surprise" is index 0, "happy" index 3
        // and "neutral" index 6.
        EMOTION_LABELS =
                CollectionsKt.listOf("surprise", "fear", "disgust", "happy", "sad", "angry", "neutral");

        COLOR_CORRECT =
                createSpec(new ModelSpec(
                                "color_correct_128",
                                128,
                                TensorLayout.NHWC,
                                Normalization.IDENTITY,
                                ComponentType.FLOAT32,
                                ComponentType.UINT8,
                                ResizeMode.STRETCH,
                                null,
                                null,
                                384
                        ),
                        "color_correct_128.tflite");

        // Built but not registered.
        ImageNormalizer bodyPartsNormalizer = ImageHelper.createNormalizer();
        // Shares layout, normalization, component types, resize mode and trailing value 128 with
        // DDRNET_SLIM. It differs only in name, in the 432 input size and in its normalizer.
        new ModelSpec("bodyparts_seg_432", 432, TensorLayout.NHWC, Normalization.UNSIGNED_BYTE,
                ComponentType.FLOAT32, ComponentType.FLOAT32, ResizeMode.LETTERBOX, null, bodyPartsNormalizer, 128);

        ImageHelper.createNormalizer();
        // The same constant masks as before, so the ternary again takes emptyList. It would only
        // reach the null absentSizes if 0x80 & 0x80 were 0, which it never is.
        if ((0x80 & 0x10) != 0) {
            ComponentType defaultType = ComponentType.FLOAT32;
        }
        if ((0x80 & 0x20) != 0) {
            ComponentType defaultType = ComponentType.FLOAT32;
        }
        ((0x80 & 0x80) != 0 ? CollectionsKt.emptyList() : absentSizes).getClass();

        // The normalizer is obtained just before use and passed into the spec, making DDRNET_SLIM
        // the only registered entry that carries one.
        ImageNormalizer ddrnetNormalizer = ImageHelper.createNormalizer();
        DDRNET_SLIM =
                createSpec(new ModelSpec(
                                "ddrnet23_slim_512_int8",
                                512,
                                TensorLayout.NHWC,
                                Normalization.UNSIGNED_BYTE,
                                ComponentType.FLOAT32,
                                ComponentType.FLOAT32,
                                ResizeMode.LETTERBOX,
                                null,
                                ddrnetNormalizer,
                                128
                        ),
                        "ddrnet23_slim_512_int8.tflite");
    }

    /**
     * Builds a new SourceEntry and a new ModelAsset on every call. The asset name is passed
     * through unchanged.
     */
    public static SourceEntry createSpec(ModelSpec spec, String assetName) {
        return new SourceEntry(spec, new ModelAsset(assetName));
    }
}
