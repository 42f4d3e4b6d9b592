/*
 * Supplies a fixed set of editor objects through one no-argument Kotlin function: the id given at
 * construction picks one branch of invoke, which builds or reads that branch's value each time it
 * is called. The values include default states, ordered lists of sculpt, shape and skin tool
 * entries with their ColorValue settings, grouped sculpt tool packs with their asset paths, GLSL
 * shader source bundles, share options and service-loaded providers. Several ids only touch a
 * static field or return Unit. Calls share no state apart from static fields of other classes, and
 * anything thrown, checked or not, reaches the caller unchanged through sneakyThrow.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.R;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Implements Kotlin's Function0, the type of a () -> R lambda, so an instance can stand wherever a
 * no-argument function is expected; it uses the raw type, so invoke returns Object and each caller
 * must cast the result to the type its id produces.
 */
public final class EditorDataSupplier implements Function0 {
    /**
     * Selects the switch branch in invoke; because it is final, one instance always yields the
     * same kind of value, and any id outside 0 to 28 falls to the default branch and yields Unit.
     */
    public final int id;

    /**
     * The id is stored without any range check, so a negative or unknown id is accepted here and
     * only shows up later as a Unit result.
     */
    public EditorDataSupplier(int i) {
        this.id = i;
    }

    /**
     * Most branches construct new objects on each call, so two calls with the same id return
     * separate instances; ids 6 and 10 return null, id 26 returns 0f, and the static fields read
     * in other branches are shared.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Assigned in every branch, including default, which is what lets the single return after
        // the try compile.
        Object obj;
        // Used only by branch 3, but declared outside the switch because switch cases share one
        // scope.
        Method method;
        // The try covers the whole switch, so getMethod's checked NoSuchMethodException, errors
        // raised while other classes initialize, and ServiceLoader failures all reach the single
        // catch.
        try {
            switch (this.id) {
                case 0:
                    obj = EditorDefaults.createDefault();
                    break;
                case 1:
                    obj = EditorDefaults.createEmpty();
                    break;
                case 2:
                    obj = EditorDefaults.createInitial();
                    break;
                case 3:
                    // getMethod with an empty parameter array finds only a public no-argument
                    // method named "a", including inherited ones; when there is none it throws
                    // NoSuchMethodException, which is rethrown rather than turned into false.
                    method = ReflectedApi.class.getMethod("a", new Class[0]);
                    // True only when SqlStrings.isCallable accepts the method and its declared
                    // return type is exactly String; because String is final, equals is an exact
                    // type match.
                    obj = Boolean.valueOf(SqlStrings.isCallable(method) && method.getReturnType().equals(String.class));
                    break;
                case 4:
                    obj = EditorDefaults.createBlank();
                    break;
                case 5:
                    // A new insertion-ordered map on each call, so a returned MapState never
                    // shares its backing map with another call's result.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    obj = new MapState(linkedHashMap);
                    break;
                case 6:
                    // Only reads the field so that its holder gets initialized
                    ConfigWrapper configWrapper = ConfigRegistry.config;
                    // Callers of ids 6 and 10 receive null, not Unit, so they must accept a null
                    // result.
                    obj = null;
                    break;
                case 7:
                    // Thirty-six slots filled positionally from 0 to 35, while the toolProperties
                    // indexes run one ahead, from 1 to 36; slot 6 uses getFaceForehead and slot 27
                    // uses getLipsSmile, so toolProperties entries 7 and 28 are never read here.
                    EditorToolTypes[] toolTypes = new EditorToolTypes[36];
                    ToolTypeLookup toolTypeLookup = EditorToolTypes.INSTANCE;
                    PropertyDelegate propertyDelegate = EditorToolTypes.faceJawWidth;
                    PropertyInfo[] toolProperties = ToolTypeLookup.toolProperties;
                    // Each delegate is read with getValue(thisRef, property), the Kotlin
                    // delegated-property pattern, and always with the same property index that
                    // case 9 uses for it, for example faceJawWidth with 1 and faceHeight with 5.
                    toolTypes[0] = (EditorToolTypes) propertyDelegate.getValue(toolTypeLookup, toolProperties[1]);
                    toolTypes[1] = (EditorToolTypes) EditorToolTypes.faceJawSize.getValue(toolTypeLookup, toolProperties[2]);
                    toolTypes[2] = (EditorToolTypes) EditorToolTypes.faceChin.getValue(toolTypeLookup, toolProperties[3]);
                    toolTypes[3] = (EditorToolTypes) EditorToolTypes.faceSlim.getValue(toolTypeLookup, toolProperties[4]);
                    toolTypes[4] = (EditorToolTypes) EditorToolTypes.faceHeight.getValue(toolTypeLookup, toolProperties[5]);
                    toolTypes[5] = (EditorToolTypes) EditorToolTypes.faceCheekbones.getValue(toolTypeLookup, toolProperties[6]);
                    toolTypes[6] = toolTypeLookup.getFaceForehead();
                    toolTypes[7] = (EditorToolTypes) EditorToolTypes.eyesSize.getValue(toolTypeLookup, toolProperties[8]);
                    toolTypes[8] = (EditorToolTypes) EditorToolTypes.eyesWidth.getValue(toolTypeLookup, toolProperties[9]);
                    toolTypes[9] = (EditorToolTypes) EditorToolTypes.eyesHeight.getValue(toolTypeLookup, toolProperties[10]);
                    toolTypes[10] = (EditorToolTypes) EditorToolTypes.eyesDistance.getValue(toolTypeLookup, toolProperties[11]);
                    toolTypes[11] = (EditorToolTypes) EditorToolTypes.eyesShape.getValue(toolTypeLookup, toolProperties[12]);
                    toolTypes[12] = (EditorToolTypes) EditorToolTypes.eyesLift.getValue(toolTypeLookup, toolProperties[13]);
                    toolTypes[13] = (EditorToolTypes) EditorToolTypes.eyesIris.getValue(toolTypeLookup, toolProperties[14]);
                    toolTypes[14] = (EditorToolTypes) EditorToolTypes.noseSize.getValue(toolTypeLookup, toolProperties[15]);
                    toolTypes[15] = (EditorToolTypes) EditorToolTypes.noseWidth.getValue(toolTypeLookup, toolProperties[16]);
                    toolTypes[16] = (EditorToolTypes) EditorToolTypes.noseTip.getValue(toolTypeLookup, toolProperties[17]);
                    toolTypes[17] = (EditorToolTypes) EditorToolTypes.noseBridge.getValue(toolTypeLookup, toolProperties[18]);
                    toolTypes[18] = (EditorToolTypes) EditorToolTypes.noseHeight.getValue(toolTypeLookup, toolProperties[19]);
                    toolTypes[19] = (EditorToolTypes) EditorToolTypes.noseLift.getValue(toolTypeLookup, toolProperties[20]);
                    toolTypes[20] = (EditorToolTypes) EditorToolTypes.lipsSize.getValue(toolTypeLookup, toolProperties[21]);
                    toolTypes[21] = (EditorToolTypes) EditorToolTypes.lipsWidth.getValue(toolTypeLookup, toolProperties[22]);
                    toolTypes[22] = (EditorToolTypes) EditorToolTypes.lipsHeight.getValue(toolTypeLookup, toolProperties[23]);
                    toolTypes[23] = (EditorToolTypes) EditorToolTypes.lipsBow.getValue(toolTypeLookup, toolProperties[24]);
                    toolTypes[24] = (EditorToolTypes) EditorToolTypes.lipsContour.getValue(toolTypeLookup, toolProperties[25]);
                    toolTypes[25] = (EditorToolTypes) EditorToolTypes.lipsCorners.getValue(toolTypeLookup, toolProperties[26]);
                    toolTypes[26] = (EditorToolTypes) EditorToolTypes.lipsSymmetry.getValue(toolTypeLookup, toolProperties[27]);
                    toolTypes[27] = toolTypeLookup.getLipsSmile();
                    toolTypes[28] = (EditorToolTypes) EditorToolTypes.lipsLift.getValue(toolTypeLookup, toolProperties[29]);
                    toolTypes[29] = (EditorToolTypes) EditorToolTypes.browsLift.getValue(toolTypeLookup, toolProperties[30]);
                    toolTypes[30] = (EditorToolTypes) EditorToolTypes.browsWidth.getValue(toolTypeLookup, toolProperties[31]);
                    toolTypes[31] = (EditorToolTypes) EditorToolTypes.browsShape.getValue(toolTypeLookup, toolProperties[32]);
                    toolTypes[32] = (EditorToolTypes) EditorToolTypes.browsDistance.getValue(toolTypeLookup, toolProperties[33]);
                    toolTypes[33] = (EditorToolTypes) EditorToolTypes.browsThick.getValue(toolTypeLookup, toolProperties[34]);
                    toolTypes[34] = (EditorToolTypes) EditorToolTypes.browsTail.getValue(toolTypeLookup, toolProperties[35]);
                    toolTypes[35] = (EditorToolTypes) EditorToolTypes.browsHead.getValue(toolTypeLookup, toolProperties[36]);
                    // listOf over the array keeps array order, so the list runs from jaw width
                    // first to brows head last.
                    Iterable sculptTypeList = (Iterable) CollectionsKt.listOf(toolTypes);
                    // collectionSizeOrDefault returns the real size, 36, because a list is a
                    // Collection; the 10 applies only to non-collection iterables.
                    ArrayList sculptEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(sculptTypeList, 10));
                    for (EditorToolTypes sculptType : (Iterable<EditorToolTypes>) sculptTypeList) {
                        // Every sculpt entry gets the same ColorValue(-100, 100, 0) and trailing
                        // 0, unlike shape and skin entries, which use the three-argument
                        // constructor with a value taken per type.
                        sculptEntries.add(new ToolEntry2(ToolCategory.SCULPT, sculptType, new ColorValue(-100, 100, 0), 0));
                    }
                    obj = sculptEntries;
                    break;
                case 8:
                    // The vertex shader flips the vertical texture coordinate, so aTexCoord (0.25,
                    // 0.0) becomes vTexCoord (0.25, 1.0), and scales the position by uScaleRatio,
                    // so aPosition (1, 1) with ratio (0.5, 1) gives gl_Position (0.5, 1, 0, 1);
                    // the fragment shader copies the sampled uOriginalTexture colour unchanged.
                    obj = new ShadersSources(" #version 300 es\n\n        precision mediump float;\n\n        in vec2 aPosition;\n        in vec2 aTexCoord;\n\n        out vec2 vTexCoord;\n\n        uniform vec2 uScaleRatio;\n\n        void main() {\n            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n        }\n    ", " #version 300 es\n\n        precision highp float;\n\n        uniform sampler2D uOriginalTexture;\n\n        in vec2 vTexCoord;\n\n        out vec4 fragColor;\n\n        void main() {\n            fragColor = texture(uOriginalTexture, vTexCoord);\n        }\n    ");
                    break;
                case 9:
                    // Five packs, Face, Nose, Lips, Eyes and Eyebrows, with 7, 6, 9, 7 and 7
                    // tools, which is 36 in all; each of the 36 sculpt types from case 7 appears
                    // exactly once, though the order inside a pack differs from case 7.
                    EffectPack[] effectPackArr = new EffectPack[5];
                    SculptTool[] faceTools = new SculptTool[7];
                    // Each tool receives its own OneOffsetMap built from a .tif asset path under
                    // sculpt/<area>/, so every call creates new map objects; this first one is
                    // hoisted only because Height comes first in the Face pack.
                    OneOffsetMap faceHeightMap = new OneOffsetMap("sculpt/Face/face_height.tif");
                    ToolTypeLookup lookup = EditorToolTypes.INSTANCE;
                    PropertyDelegate faceHeightDelegate = EditorToolTypes.faceHeight;
                    PropertyInfo[] properties = ToolTypeLookup.toolProperties;
                    // Face starts with Height and Cheekbones here, while case 7 starts with jaw
                    // width, so the two lists cannot be matched by position.
                    faceTools[0] = new SculptTool(R.drawable.ic_face_height, R.string.Height, faceHeightMap, (EditorToolTypes) faceHeightDelegate.getValue(lookup, properties[5]));
                    faceTools[1] = new SculptTool(R.drawable.ic_face_cheekbones, R.string.Cheekbones, new OneOffsetMap("sculpt/Face/face_cheekbones.tif"), (EditorToolTypes) EditorToolTypes.faceCheekbones.getValue(lookup, properties[6]));
                    faceTools[2] = new SculptTool(R.drawable.ic_face_forehead, R.string.Forehead, new OneOffsetMap("sculpt/Face/face_forehead.tif"), lookup.getFaceForehead());
                    faceTools[3] = new SculptTool(R.drawable.ic_face_jaw_width, R.string.JawWidth, new OneOffsetMap("sculpt/Face/face_jaw_width.tif"), (EditorToolTypes) EditorToolTypes.faceJawWidth.getValue(lookup, properties[1]));
                    faceTools[4] = new SculptTool(R.drawable.ic_face_jaw_size, R.string.JawSize, new OneOffsetMap("sculpt/Face/face_jaws_size.tif"), (EditorToolTypes) EditorToolTypes.faceJawSize.getValue(lookup, properties[2]));
                    faceTools[5] = new SculptTool(R.drawable.ic_face_chin, R.string.Chin, new OneOffsetMap("sculpt/Face/face_chin.tif"), (EditorToolTypes) EditorToolTypes.faceChin.getValue(lookup, properties[3]));
                    faceTools[6] = new SculptTool(R.drawable.ic_face_slim, R.string.Slim, new OneOffsetMap("sculpt/Face/face_slim.tif"), (EditorToolTypes) EditorToolTypes.faceSlim.getValue(lookup, properties[4]));
                    // listOf keeps the array order, and that order is the order of the tools
                    // within the pack.
                    List faceList = CollectionsKt.listOf(faceTools);
                    effectPackArr[0] = new EffectPack(R.string.Face, faceList);
                    SculptTool[] noseTools = new SculptTool[6];
                    noseTools[0] = new SculptTool(R.drawable.ic_nose_size, R.string.Size, new OneOffsetMap("sculpt/Nose/nose_size.tif"), (EditorToolTypes) EditorToolTypes.noseSize.getValue(lookup, properties[15]));
                    noseTools[1] = new SculptTool(R.drawable.ic_nose_width, R.string.Width, new OneOffsetMap("sculpt/Nose/nose_width.tif"), (EditorToolTypes) EditorToolTypes.noseWidth.getValue(lookup, properties[16]));
                    noseTools[2] = new SculptTool(R.drawable.ic_nose_tip, R.string.Tip, new OneOffsetMap("sculpt/Nose/nose_tip.tif"), (EditorToolTypes) EditorToolTypes.noseTip.getValue(lookup, properties[17]));
                    noseTools[3] = new SculptTool(R.drawable.ic_nose_bridge, R.string.Bridge, new OneOffsetMap("sculpt/Nose/nose_bridge.tif"), (EditorToolTypes) EditorToolTypes.noseBridge.getValue(lookup, properties[18]));
                    noseTools[4] = new SculptTool(R.drawable.ic_nose_height, R.string.Height, new OneOffsetMap("sculpt/Nose/nose_height.tif"), (EditorToolTypes) EditorToolTypes.noseHeight.getValue(lookup, properties[19]));
                    noseTools[5] = new SculptTool(R.drawable.ic_nose_lift, R.string.Lift, new OneOffsetMap("sculpt/Nose/nose_lift.tif"), (EditorToolTypes) EditorToolTypes.noseLift.getValue(lookup, properties[20]));
                    List noseList = CollectionsKt.listOf(noseTools);
                    effectPackArr[1] = new EffectPack(R.string.Nose, noseList);
                    SculptTool[] lipsTools = new SculptTool[9];
                    lipsTools[0] = new SculptTool(R.drawable.ic_lips_size, R.string.Size, new OneOffsetMap("sculpt/Lips/lips_size.tif"), (EditorToolTypes) EditorToolTypes.lipsSize.getValue(lookup, properties[21]));
                    lipsTools[1] = new SculptTool(R.drawable.ic_lips_width, R.string.Width, new OneOffsetMap("sculpt/Lips/lips_width.tif"), (EditorToolTypes) EditorToolTypes.lipsWidth.getValue(lookup, properties[22]));
                    lipsTools[2] = new SculptTool(R.drawable.ic_lips_height, R.string.Height, new OneOffsetMap("sculpt/Lips/lips_height.tif"), (EditorToolTypes) EditorToolTypes.lipsHeight.getValue(lookup, properties[23]));
                    // Lift is fourth in the Lips pack, read with properties[29], whereas case 7
                    // places lipsLift after lipsSmile.
                    lipsTools[3] = new SculptTool(R.drawable.ic_lips_lift, R.string.LiftLips, new OneOffsetMap("sculpt/Lips/lips_lift.tif"), (EditorToolTypes) EditorToolTypes.lipsLift.getValue(lookup, properties[29]));
                    lipsTools[4] = new SculptTool(R.drawable.ic_lips_bow, R.string.Bow, new OneOffsetMap("sculpt/Lips/lips_bow.tif"), (EditorToolTypes) EditorToolTypes.lipsBow.getValue(lookup, properties[24]));
                    // Smile comes from a getter instead of a delegate, matching slot 27 in case 7.
                    lipsTools[5] = new SculptTool(R.drawable.ic_lips_smile, R.string.Smile, new OneOffsetMap("sculpt/Lips/lips_smile.tif"), lookup.getLipsSmile());
                    lipsTools[6] = new SculptTool(R.drawable.ic_lips_contour, R.string.Contour, new OneOffsetMap("sculpt/Lips/lips_contour.tif"), (EditorToolTypes) EditorToolTypes.lipsContour.getValue(lookup, properties[25]));
                    lipsTools[7] = new SculptTool(R.drawable.ic_lips_corners, R.string.Corners, new OneOffsetMap("sculpt/Lips/lips_corners.tif"), (EditorToolTypes) EditorToolTypes.lipsCorners.getValue(lookup, properties[26]));
                    lipsTools[8] = new SculptTool(R.drawable.ic_lips_symmetry, R.string.Symmetry, new OneOffsetMap("sculpt/Lips/lips_symmetry.tif"), (EditorToolTypes) EditorToolTypes.lipsSymmetry.getValue(lookup, properties[27]));
                    List lipsList = CollectionsKt.listOf(lipsTools);
                    effectPackArr[2] = new EffectPack(R.string.Lips, lipsList);
                    SculptTool[] eyesTools = new SculptTool[7];
                    eyesTools[0] = new SculptTool(R.drawable.ic_eyes_size, R.string.Size, new OneOffsetMap("sculpt/Eyes/eyes_size.tif"), (EditorToolTypes) EditorToolTypes.eyesSize.getValue(lookup, properties[8]));
                    // The only tool built with an EyesShapeMap, which takes no asset path; every
                    // other tool uses a OneOffsetMap with a .tif file.
                    eyesTools[1] = new SculptTool(R.drawable.ic_eyes_shape, R.string.Shape, new EyesShapeMap(), (EditorToolTypes) EditorToolTypes.eyesShape.getValue(lookup, properties[12]));
                    eyesTools[2] = new SculptTool(R.drawable.ic_eyes_lift, R.string.Lifting, new OneOffsetMap("sculpt/Eyes/eyes_lift.tif"), (EditorToolTypes) EditorToolTypes.eyesLift.getValue(lookup, properties[13]));
                    eyesTools[3] = new SculptTool(R.drawable.ic_eyes_width, R.string.Width, new OneOffsetMap("sculpt/Eyes/eyes_width.tif"), (EditorToolTypes) EditorToolTypes.eyesWidth.getValue(lookup, properties[9]));
                    eyesTools[4] = new SculptTool(R.drawable.ic_eyes_height, R.string.Height, new OneOffsetMap("sculpt/Eyes/eyes_height.tif"), (EditorToolTypes) EditorToolTypes.eyesHeight.getValue(lookup, properties[10]));
                    eyesTools[5] = new SculptTool(R.drawable.ic_eyes_distance, R.string.Distance, new OneOffsetMap("sculpt/Eyes/eyes_distance.tif"), (EditorToolTypes) EditorToolTypes.eyesDistance.getValue(lookup, properties[11]));
                    eyesTools[6] = new SculptTool(R.drawable.ic_eyes_iris, R.string.Iris, new OneOffsetMap("sculpt/Eyes/eyes_iris.tif"), (EditorToolTypes) EditorToolTypes.eyesIris.getValue(lookup, properties[14]));
                    List eyesList = CollectionsKt.listOf(eyesTools);
                    effectPackArr[3] = new EffectPack(R.string.Eyes, eyesList);
                    SculptTool[] browsTools = new SculptTool[7];
                    browsTools[0] = new SculptTool(R.drawable.ic_eyebrows_lift, R.string.Lift, new OneOffsetMap("sculpt/Brows/brows_lift.tif"), (EditorToolTypes) EditorToolTypes.browsLift.getValue(lookup, properties[30]));
                    browsTools[1] = new SculptTool(R.drawable.ic_eyebrows_width, R.string.Width, new OneOffsetMap("sculpt/Brows/brows_width.tif"), (EditorToolTypes) EditorToolTypes.browsWidth.getValue(lookup, properties[31]));
                    browsTools[2] = new SculptTool(R.drawable.ic_eyebrows_shape, R.string.Shape, new OneOffsetMap("sculpt/Brows/brows_shape.tif"), (EditorToolTypes) EditorToolTypes.browsShape.getValue(lookup, properties[32]));
                    browsTools[3] = new SculptTool(R.drawable.ic_eyebrows_distance, R.string.Distance, new OneOffsetMap("sculpt/Brows/brows_distance.tif"), (EditorToolTypes) EditorToolTypes.browsDistance.getValue(lookup, properties[33]));
                    browsTools[4] = new SculptTool(R.drawable.ic_eyebrows_thick, R.string.Thick, new OneOffsetMap("sculpt/Brows/brows_thick.tif"), (EditorToolTypes) EditorToolTypes.browsThick.getValue(lookup, properties[34]));
                    browsTools[5] = new SculptTool(R.drawable.ic_eyebrows_tail, R.string.Tail, new OneOffsetMap("sculpt/Brows/brows_tail.tif"), (EditorToolTypes) EditorToolTypes.browsTail.getValue(lookup, properties[35]));
                    browsTools[6] = new SculptTool(R.drawable.ic_eyebrows_head, R.string.Head, new OneOffsetMap("sculpt/Brows/brows_head.tif"), (EditorToolTypes) EditorToolTypes.browsHead.getValue(lookup, properties[36]));
                    List browsList = CollectionsKt.listOf(browsTools);
                    effectPackArr[4] = new EffectPack(R.string.Eyebrows, browsList);
                    // Returns the array itself, not a list, so the caller must cast it to
                    // EffectPack[].
                    obj = effectPackArr;
                    break;
                case 10:
                    // Only reads the field so that its holder gets initialized
                    SharedState sharedState = SharedStateHolder.state;
                    obj = null;
                    break;
                case 11:
                    // Loads TypedKeyHolder providers through that class's own loader, so the
                    // result does not depend on the thread's context loader. constrainOnce makes a
                    // second pass over the sequence throw IllegalStateException, so toList
                    // consumes it exactly once, creating each provider during that pass. Each call
                    // repeats the lookup and creates new instances, and the list is empty when no
                    // provider is registered.
                    obj = FlowUtils.toList(SequenceUtils.constrainOnce(IteratorSequences.asSequence(ServiceLoader.load(TypedKeyHolder.class, TypedKeyHolder.class.getClassLoader()).iterator())));
                    break;
                case 12:
                    // Same single-pass ServiceLoader lookup as id 11, but for ValueProvider7
                    // through its own class loader.
                    obj = FlowUtils.toList(SequenceUtils.constrainOnce(IteratorSequences.asSequence(ServiceLoader.load(ValueProvider7.class, ValueProvider7.class.getClassLoader()).iterator())));
                    break;
                case 13:
                    obj = new CombinedSource(PrimarySource.INSTANCE, SecondarySource.INSTANCE, 1);
                    break;
                case 14:
                    // mapOf over pairs keeps insertion order, so the resulting list follows this
                    // listed order, fourteenth type first and seventh last. Nine types get (-100,
                    // 100, 0), tenth, fourth, thirteenth and seventh get (0, 100, 0), and eighth
                    // alone gets (-50, 50, 0). If two getters returned equal keys, the later pair
                    // would replace the earlier one and the list would hold fewer than 14 entries.
                    Map shapeRanges = MapsKt.mapOf(new Pair(EditorToolTypes.INSTANCE.getFourteenthShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getThirdShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getSixthShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getNinthShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getTenthShapeType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getTwelfthShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getSecondShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getFourthShapeType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getFifthShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getFirstShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getEighthShapeType(), new ColorValue(-50, 50, 0)), new Pair(EditorToolTypes.INSTANCE.getEleventhShapeType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getThirteenthShapeType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getSeventhShapeType(), new ColorValue(0, 100, 0)));
                    // Sized to the map so that adding every entry needs no resize.
                    ArrayList shapeEntries = new ArrayList(shapeRanges.size());
                    for (Map.Entry shapeEntry : (Set<Map.Entry>) shapeRanges.entrySet()) {
                        // Uses the three-argument ToolEntry2 constructor, with the ColorValue
                        // taken from the map, unlike the four-argument sculpt entries.
                        shapeEntries.add(new ToolEntry2(ToolCategory.SHAPE, (EditorToolTypes) shapeEntry.getKey(), (ColorValue) shapeEntry.getValue()));
                    }
                    obj = shapeEntries;
                    break;
                case 15:
                    // Ids 15, 24, 25, 27, 28 and any unknown id all return the Unit singleton,
                    // never null.
                    obj = Unit.INSTANCE;
                    break;
                case 16:
                    // Two vertex and fragment pairs, both taken from ShaderHolder2 static strings,
                    // so the first read of them initializes that class.
                    obj = new ShapeShadersSources(new ShadersSources(ShaderHolder2.baseVertexShader, ShaderHolder2.baseFragmentShader), new ShadersSources(ShaderHolder2.extraVertexShader, ShaderHolder2.extraFragmentShader));
                    break;
                case 17:
                    // One vertex shader string is reused by all eight programs below; only the
                    // fragment shader differs between them.
                    String vertexShader = FilterShaderStrings.vertexShader;
                    // Each program's position in the constructor, first to eighth, matches its
                    // fragment shader's ordinal, so reordering the arguments would swap the
                    // filters.
                    obj = new FilterShaderSet(new ShadersSources(vertexShader, FilterShaderStrings.firstFragmentShader), new ShadersSources(vertexShader, FilterShaderStrings.secondFragmentShader), new ShadersSources(vertexShader, FilterShaderStrings.thirdFragmentShader), new ShadersSources(vertexShader, FilterShaderStrings.fourthFragmentShader), new ShadersSources(vertexShader, FilterShaderStrings.fifthFragmentShader), new ShadersSources(vertexShader, FilterShaderStrings.sixthFragmentShader), new ShadersSources(vertexShader, FilterShaderStrings.seventhFragmentShader), new ShadersSources(vertexShader, FilterShaderStrings.eighthFragmentShader));
                    break;
                case 18:
                    // A fresh DefaultState on each call, built with two null arguments and 7.
                    obj = new DefaultState(null, null, 7);
                    break;
                case 19:
                    // Four share options in a fixed order, Save first and the catch-all OTHER
                    // last, each pairing an icon, a label and a ShareTarget.
                    obj = CollectionsKt.listOf((Object[]) new ShareOption[]{new ShareOption(R.drawable.ic_save_to_galery, R.string.Save, ShareTarget.SAVE_TO_GALLERY), new ShareOption(R.drawable.ic_instagram_sharing, R.string.Instagram, ShareTarget.INSTAGRAM), new ShareOption(R.drawable.ic_facebook_sharing, R.string.Facebook, ShareTarget.FACEBOOK), new ShareOption(R.drawable.ic_other, R.string.Other, ShareTarget.OTHER)});
                    break;
                case 20:
                    // Nine skin types in listed order, sixth first and second last; eighth and
                    // ninth get (-100, 100, 0), and the other seven get (0, 100, 0).
                    Map skinRanges = MapsKt.mapOf(new Pair(EditorToolTypes.INSTANCE.getSixthSkinType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getFirstSkinType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getSeventhSkinType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getEighthSkinType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getNinthSkinType(), new ColorValue(-100, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getThirdSkinType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getFifthSkinType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getFourthSkinType(), new ColorValue(0, 100, 0)), new Pair(EditorToolTypes.INSTANCE.getSecondSkinType(), new ColorValue(0, 100, 0)));
                    ArrayList skinEntries = new ArrayList(skinRanges.size());
                    for (Map.Entry skinEntry : (Set<Map.Entry>) skinRanges.entrySet()) {
                        skinEntries.add(new ToolEntry2(ToolCategory.SKIN, (EditorToolTypes) skinEntry.getKey(), (ColorValue) skinEntry.getValue()));
                    }
                    obj = skinEntries;
                    break;
                case 21:
                    // The quad program is the only one below that does not use the block
                    // interpolation vertex shader.
                    String quadVertexShader = ShaderSources2.quadVertexShader;
                    String quadFragmentShader = ShaderSources2.quadFragmentShader;
                    ShadersSources quadShaderSource = new ShadersSources(quadVertexShader, quadFragmentShader);
                    // Shared by 14 programs: square colour, gradient colour, six skin programs and
                    // six further programs, which differ only in their fragment shaders.
                    String blockInterpolationVertexShader = ShaderSources2.blockInterpolationVertexShader;
                    String squareColorFragmentShader = ShaderSources2.squareColorFragmentShader;
                    ShadersSources squareColorShaderSource = new ShadersSources(blockInterpolationVertexShader, squareColorFragmentShader);
                    String gradientColorFragmentShader = ShaderSources2.gradientColorFragmentShader;
                    ShadersSources gradientColorShaderSource = new ShadersSources(blockInterpolationVertexShader, gradientColorFragmentShader);
                    // Square and gradient colour programs are grouped together as the
                    // selected-colours pair.
                    SelectedColorsShaderSources selectedColorsShaderSources = new SelectedColorsShaderSources(squareColorShaderSource, gradientColorShaderSource);
                    ShadersSources skinShaderSource1 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.firstSkinFragmentShader);
                    ShadersSources skinShaderSource2 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.secondSkinFragmentShader);
                    ShadersSources skinShaderSource3 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.thirdSkinFragmentShader);
                    ShadersSources skinShaderSource4 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.fourthSkinFragmentShader);
                    ShadersSources skinShaderSource5 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.fifthSkinFragmentShader);
                    ShadersSources skinShaderSource6 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.sixthSkinFragmentShader);
                    ShadersSources programShaderSource1 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.firstProgramFragmentShader);
                    ShadersSources programShaderSource2 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.secondProgramFragmentShader);
                    ShadersSources programShaderSource3 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.thirdProgramFragmentShader);
                    ShadersSources programShaderSource4 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.fourthProgramFragmentShader);
                    ShadersSources programShaderSource5 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.fifthProgramFragmentShader);
                    ShadersSources programShaderSource6 = new ShadersSources(blockInterpolationVertexShader, ShaderSources2.sixthProgramFragmentShader);
                    // The six program shaders are grouped in order from first to sixth, apart from
                    // the six skin shaders passed individually below.
                    ShaderPrograms2 shaderPrograms = new ShaderPrograms2(programShaderSource1, programShaderSource2, programShaderSource3, programShaderSource4, programShaderSource5, programShaderSource6);
                    // Nine constructor arguments: quad, selected colours, six skin sources in
                    // order, then the six-program group.
                    obj = new SkinShadersSources(quadShaderSource, selectedColorsShaderSources, skinShaderSource1, skinShaderSource2, skinShaderSource3, skinShaderSource4, skinShaderSource5, skinShaderSource6, shaderPrograms);
                    break;
                case 22:
                    // Returns whatever the static field holds at call time instead of building a
                    // new object, so every caller sees the same reference while the field is
                    // unchanged.
                    obj = EditorPresets.defaultPreset;
                    break;
                case 23:
                    // The result is the negation of StringsKt.P applied to this constant string
                    // literal.
                    obj = Boolean.valueOf(!StringsKt.P("https://prod.backend.example"));
                    break;
                case 24:
                    obj = Unit.INSTANCE;
                    break;
                case 25:
                    obj = Unit.INSTANCE;
                    break;
                case 26:
                    // The value is only read; the supplier always yields zero
                    float headerHeight = SubscriptionScreens.headerHeight;
                    obj = Float.valueOf(0.0f);
                    break;
                case 27:
                    obj = Unit.INSTANCE;
                    break;
                case 28:
                    obj = Unit.INSTANCE;
                    break;
                default:
                    obj = Unit.INSTANCE;
                    break;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw only satisfies the compiler's flow
            // analysis; the original Throwable, not a wrapper, reaches the caller with its own
            // type and stack trace.
            throw sneakyThrow(thrown);
        }
        // Reached only when the selected branch completed without throwing.
        return obj;
    }

    // Rethrows checked exceptions (such as from getMethod) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no cast check happens and any Throwable, Errors
        // included, is thrown as it is.
        throw (T) thrown;
    }
}
