/*
 * Runs one of thirty small coroutine bodies, picked by an integer kind, behind a single Function2
 * suspend-lambda type. Kinds 0 through 28 each have their own case, and any other value falls to
 * the default branch, which create rebuilds as kind 29. A caller starts a body through invoke:
 * create copies the captured arguments into a fresh instance, and invokeSuspend then runs the
 * branch for that kind once, resumed with Unit. Each instance holds its whole state in kind,
 * firstArg, secondArg and scope, and the casts in create and invokeSuspend must agree for every
 * kind. No branch returns the suspension marker, so each body finishes in one pass and returns
 * Unit, null or a computed value such as a bitmap, file or detection result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Trace;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.core_utils.offset_map.TiffBufferUtils;
import com.telvivo.m2.model.items.ShopData;
import com.telvivo.m2.ui.editor.MainViewFragment;
import com.telvivo.m2.ui.subscriptions.SpecialOffer3Activity;
import com.telvivo.m2.ui.subscriptions.SpecialOffer4Activity;
import com.telvivo.m2.ui.subscriptions.SpecialOffer5Activity;
import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Category;
import com.google.mediapipe.tasks.components.containers.Detection;
import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector;
import com.google.mediapipe.tasks.vision.facedetector.FaceDetectorResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The meaning of the three argument slots depends on kind, so a value put in firstArg, secondArg
 * or scope must have the type that both switch statements cast it to for that kind.
 */
public final class MultiTaskSuspendLambda extends SuspendLambdaBase implements Function2 {
    /**
     * Selects the branch in both create and invokeSuspend; a value outside 0 to 28 runs the
     * default photo-resizing body, and create turns it into 29.
     */
    public final int kind;
    /**
     * First captured argument, cast per kind; for example a Uri for kind 0 and an ImageData for
     * kinds 12 and 17.
     */
    public final Object firstArg;
    /**
     * Second captured argument, cast per kind; it may be null for kinds 16 and 29, which test it
     * before use.
     */
    public final Object secondArg;
    /**
     * Left non-final because create assigns the coroutine receiver here after construction for
     * kinds 1, 3, 4, 5, 8, 9, 10, 11 and 12; the other kinds carry a captured object in it
     * instead.
     */
    public Object scope;

    // Constructor with an initial receiver stored in scope
    public MultiTaskSuspendLambda(Object scope, Object firstArg, Object secondArg,
                                  Continuation continuation, int kind) {
        // The 2 passed to the base class is the arity of the Function2 invoke, which takes a
        // receiver and a continuation.
        super(2, continuation);
        this.kind = kind;
        this.scope = scope;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    // Constructor whose scope is set to the coroutine receiver in create
    public MultiTaskSuspendLambda(Object firstArg, Object secondArg,
                                  Continuation continuation, int kind) {
        // scope stays null with this constructor; create fills it in straight after construction,
        // so an instance built here is not ready to run until that assignment.
        super(2, continuation);
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance, so one lambda can be invoked many times without runs
        // sharing state; value is the coroutine receiver and is kept only by the kinds that store
        // it in scope.
        return switch (kind) {
            case 0  -> new MultiTaskSuspendLambda((ShareController) scope, (Uri) firstArg, (VastAd2) secondArg, continuation, 0);
            // Kinds built with the two-argument constructor take the receiver passed to create as
            // their scope, and their bodies read it later as a CoroutineScope or, for kind 5, as a
            // PreferenceMap.
            case 1  -> { var c = new MultiTaskSuspendLambda((EditorViewModel) firstArg, (ToolCategory) secondArg, continuation, 1); c.scope = value; yield c; }
            case 2  -> new MultiTaskSuspendLambda((ActionRegistry) scope, (String) firstArg, (JSONArray) secondArg, continuation, 2);
            case 3  -> { var c = new MultiTaskSuspendLambda((ArrayList<HairColorToolItem>) firstArg, (HairColorToolsViewModel) secondArg, continuation, 3); c.scope = value; yield c; }
            case 4  -> { var c = new MultiTaskSuspendLambda((ArrayList<HairstyleToolItem>) firstArg, (HairstyleToolsViewModel) secondArg, continuation, 4); c.scope = value; yield c; }
            case 5  -> { var c = new MultiTaskSuspendLambda((Identifier) firstArg, (Long) secondArg, continuation, 5); c.scope = value; yield c; }
            case 6  -> new MultiTaskSuspendLambda((CameraViewModel) scope, (ImageData) firstArg, (DemographicsResult) secondArg, continuation, 6);
            case 7  -> new MultiTaskSuspendLambda((MakeupToolsViewModel) scope, (FaceMeshContext) firstArg, (MakeupRenderTool) secondArg, continuation, 7);
            case 8  -> { var c = new MultiTaskSuspendLambda((ArrayList<ListItem>) firstArg, (MakeupToolsViewModel) secondArg, continuation, 8); c.scope = value; yield c; }
            case 9  -> { var c = new MultiTaskSuspendLambda((File) firstArg, (MediaMetadataStore) secondArg, continuation, 9); c.scope = value; yield c; }
            case 10 -> { var c = new MultiTaskSuspendLambda((MediaMetadataStore) firstArg, (MediaFileMetadata) secondArg, continuation, 10); c.scope = value; yield c; }
            case 11 -> { var c = new MultiTaskSuspendLambda((DetectionManager) firstArg, (Set<DetectionType>) secondArg, continuation, 11); c.scope = value; yield c; }
            case 12 -> { var c = new MultiTaskSuspendLambda((ImageData) firstArg, (FaceDetectorHelper) secondArg, continuation, 12); c.scope = value; yield c; }
            case 13 -> new MultiTaskSuspendLambda((Bitmap) scope, (Size) firstArg, (Bitmap) secondArg, continuation, 13);
            case 14 -> new MultiTaskSuspendLambda((BodyShapePoints) scope, (MaskPixels) firstArg, (MusclesEffectManager) secondArg, continuation, 14);
            case 15 -> new MultiTaskSuspendLambda((Context) scope, (RecyclerView.RecycledViewPool) firstArg, (ContinuationDispatcher) secondArg, continuation, 15);
            case 16 -> new MultiTaskSuspendLambda((ImageCache) scope, (Context) firstArg, (String) secondArg, continuation, 16);
            case 17 -> new MultiTaskSuspendLambda((Integer) scope, (ImageData) firstArg, (Context) secondArg, continuation, 17);
            case 18 -> new MultiTaskSuspendLambda((Function0) scope, (Context) firstArg, (Property2) secondArg, continuation, 18);
            case 19 -> new MultiTaskSuspendLambda((PurchaseFlowController) scope, (ShopData) firstArg, (ProductDetailsEntry) secondArg, continuation, 19);
            case 20 -> new MultiTaskSuspendLambda((PurchaseFlowController) scope, (ShopData) firstArg, (String) secondArg, continuation, 20);
            case 21 -> new MultiTaskSuspendLambda((PurchaseFlowController) scope, (ShopData) firstArg, (ProductId) secondArg, continuation, 21);
            case 22 -> new MultiTaskSuspendLambda((AssetLoader) scope, (String) firstArg, (SculptEffectManager) secondArg, continuation, 22);
            case 23 -> new MultiTaskSuspendLambda((SpecialOffer3Activity) scope, (Context) firstArg, (Property2) secondArg, continuation, 23);
            case 24 -> new MultiTaskSuspendLambda((SpecialOffer4Activity) scope, (Context) firstArg, (Property2) secondArg, continuation, 24);
            case 25 -> new MultiTaskSuspendLambda((SpecialOffer5Activity) scope, (Context) firstArg, (Property2) secondArg, continuation, 25);
            case 26 -> new MultiTaskSuspendLambda((SubscriptionFlowController) scope, (ShopData) firstArg, (ProductDetailsEntry) secondArg, continuation, 26);
            case 27 -> new MultiTaskSuspendLambda((SubscriptionFlowController) scope, (ShopData) firstArg, (String) secondArg, continuation, 27);
            case 28 -> new MultiTaskSuspendLambda((SubscriptionFlowController) scope, (ShopData) firstArg, (ProductId) secondArg, continuation, 28);
            // Every kind without its own case ends up here and is rebuilt with kind 29, so after
            // create an unknown kind always reads as 29.
            default -> new MultiTaskSuspendLambda((File) scope, (AiToolViewModel) firstArg, (Size) secondArg, continuation, 29);
        };
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The fresh instance is resumed at once with Unit; because no branch suspends, whatever
        // invokeSuspend returns is also the result of invoke.
        return ((MultiTaskSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Any throwable from a branch is caught at the end and rethrown unchanged through
        // sneakyThrow.
        try {
            CoroutineState2 state = CoroutineState2.COROUTINE_SUSPENDED;
            switch (kind) {
                case 0: {
                    // throwOnFailure rethrows when the resume outcome holds a failure; when
                    // started through invoke the outcome is Unit and execution goes on.
                    ResultUtils.throwOnFailure(outcome);
                    ShareController uploader = (ShareController) scope;
                    // The controller passes itself to its handler together with the captured Uri
                    // and ad object.
                    uploader.handler.handleShare(uploader, (Uri) firstArg, (VastAd2) secondArg);
                    return Unit.INSTANCE;
                }
                case 1: {
                    ToolCategory category = (ToolCategory) secondArg;
                    CoroutineScope coroutineScope = (CoroutineScope) scope;
                    ResultUtils.throwOnFailure(outcome);
                    EditorViewModel viewModel = (EditorViewModel) firstArg;
                    // The editor picks how a tool category opens from the number of humans with a
                    // non-empty mask: none, exactly one, or several.
                    MainViewFragment fragment = viewModel.rendererHolder.fragment;
                    if (fragment != null) {
                        // The fragment can be absent, so the zoom is reset only when a renderer
                        // fragment is attached, before the category loads.
                        fragment.resetZoom(0L);
                    }
                    HumansData humans = viewModel.imageRepository.getHumans();
                    List list;
                    List masks;
                    Iterable indexedMasks;
                    // A missing humans record or a missing mask list both lead to an empty index
                    // list and so to the no-humans path below.
                    if (humans != null && (masks = humans.individualHumansMasks) != null
                            && (indexedMasks = CollectionsKt.withIndex((Iterable) masks)) != null) {
                        // Indices of the humans whose mask is not empty
                        ArrayList nonEmptyMasks = new ArrayList<>();
                        for (Object element : indexedMasks) {
                            HumanMask mask = (HumanMask) ((IndexedValue) element).component2();
                            if (!mask.getSegments().isEmpty()) {
                                nonEmptyMasks.add(element);
                            }
                        }
                        // The capacity hint is the size of the filtered list, because every kept
                        // element yields exactly one index.
                        ArrayList indices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmptyMasks, 10));
                        list = indices;
                        // The original positions are kept, not renumbered: masks [filled, empty,
                        // filled] give indices [0, 2].
                        for (IndexedValue indexedMask : (ArrayList<IndexedValue>) nonEmptyMasks) {
                            indices.add(indexedMask.getIndex());
                        }
                    } else {
                        list = CollectionsKt.emptyList();
                    }
                    // With no usable humans the event is logged under the scope's tag and the
                    // category is prepared for index 0, with a callback built from the view model
                    // and category.
                    if (humans == null || list.isEmpty()) {
                        Logger4 logger4 = LoggerHolder.logger;
                        logger4.setTag(CoroutineScopes.tagOf(coroutineScope));
                        logger4.log("Humans not found");
                        viewModel.prepareCategory(category, 0, new PrepareCategoryCallback(viewModel, category, 3));
                        return Unit.INSTANCE;
                    }
                    // When two or more humans qualify, the dialog state is replaced with a
                    // HumansDetectedEvent so the choice is left to the user; the compare-and-set
                    // loop retries until no concurrent write has come in between.
                    if (list.size() != 1) {
                        MutableStateFlow2 mutableStateFlow = viewModel.dialogState;
                        Object expected;
                        do {
                            expected = mutableStateFlow.getValue();
                            EditorEvent editorEvent = (EditorEvent) expected;
                        } while (!mutableStateFlow.compareAndSet(expected, new HumansDetectedEvent(category, humans)));
                        return Unit.INSTANCE;
                    }
                    // With exactly one human its original index is used, so indices [2] load the
                    // category for human 2.
                    viewModel.loadCategory(category, ((Number) CollectionsKt.first(list)).intValue());
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultUtils.throwOnFailure(outcome);
                    IdentifyInterceptStore store = ((ActionRegistry) scope).store;
                    String path = (String) firstArg;
                    JSONArray array = (JSONArray) secondArg;
                    // Throws NullPointerException at once when path is null, before any file is
                    // touched.
                    path.getClass();
                    FileStorage storage = store.storage;
                    File dir = storage.dir;
                    File source = new File(path);
                    // A path that no longer exists returns Unit and does nothing more.
                    if (source.exists()) {
                        // Split the entries of the file into two halves
                        String name = source.getName();
                        // Both halves go into the storage directory under the source file name
                        // with -1.tmp and -2.tmp added, wherever the source file lives.
                        File part1 = new File(dir, MathUtils.concat(name, "-1.tmp"));
                        File part2 = new File(dir, MathUtils.concat(name, "-2.tmp"));
                        // Integer division puts the smaller half first on odd lengths: 5 entries
                        // give half 2, so entries 0 and 1 go to part1 and entries 2, 3 and 4 to
                        // part2; an empty array writes two empty chunks.
                        int half = array.length() / 2;
                        ArrayList firstHalf = new ArrayList();
                        ArrayList secondHalf = new ArrayList();
                        IntIter iterator = RangeUtils.range(0, array.length()).iterator();
                        while (iterator.hasNext) {
                            int next = iterator.nextInt();
                            if (next < half) {
                                JSONObject obj = array.getJSONObject(next);
                                obj.getClass();
                                firstHalf.add(obj);
                            } else {
                                JSONObject obj2 = array.getJSONObject(next);
                                obj2.getClass();
                                secondHalf.add(obj2);
                            }
                        }
                        // Both chunks are written before the source is removed; if either write
                        // throws, remove is never reached and the original path remains.
                        storage.writeChunk(firstHalf, part1, true);
                        storage.writeChunk(secondHalf, part2, true);
                        storage.remove(path);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    ArrayList items = (ArrayList) firstArg;
                    HairColorToolsViewModel viewModel2 = (HairColorToolsViewModel) secondArg;
                    CoroutineScope coroutineScope2 = (CoroutineScope) scope;
                    ResultUtils.throwOnFailure(outcome);
                    // Loads a colour lookup bitmap for each hair colour item into the view model's
                    // cache, keyed by tool id.
                    Iterator itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        HairColorToolItem item = (HairColorToolItem) itemIterator.next();
                        // Cancellation is checked before each item, so a cancelled scope stops the
                        // loop, while bitmaps already cached stay in place.
                        if (CoroutineScopeChecks.isActive(coroutineScope2)) {
                            try {
                                // A failing item is skipped with its exception discarded, which
                                // leaves no cache entry for that tool id and lets the remaining
                                // items still load.
                                Bitmap lut = LutLoader.loadLut(viewModel2.eventLogger, item.extraPaths, item.path, item.originalFilter);
                                viewModel2.itemCache.put(item.toolId, lut);
                            } catch (Exception ignored) {
                            }
                        } else {
                            break;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    ArrayList items = (ArrayList) firstArg;
                    HairstyleToolsViewModel viewModel3 = (HairstyleToolsViewModel) secondArg;
                    CoroutineScope coroutineScope3 = (CoroutineScope) scope;
                    ResultUtils.throwOnFailure(outcome);
                    // Same loop as the hair colour case: thumbnails from the hair asset pack go
                    // into pendingMasks by tool id, stopping on cancellation and skipping items
                    // whose load throws.
                    Iterator itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        HairstyleToolItem item2 = (HairstyleToolItem) itemIterator.next();
                        if (CoroutineScopeChecks.isActive(coroutineScope3)) {
                            try {
                                viewModel3.pendingMasks.put(item2.toolId, viewModel3.imageCache.loadAsset(AssetPack.ASSET_PACK_HAIR, item2.thumbPath));
                            } catch (Exception ignored) {
                            }
                        } else {
                            break;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    // For this kind scope is the coroutine receiver set in create, so the receiver
                    // given to invoke must be a PreferenceMap; the Long is stored under the
                    // identifier.
                    ResultUtils.throwOnFailure(outcome);
                    ((PreferenceMap) scope).put((Identifier) firstArg, (Long) secondArg);
                    return Unit.INSTANCE;
                }
                case 6: {
                    ResultUtils.throwOnFailure(outcome);
                    CameraViewModel viewModel4 = (CameraViewModel) scope;
                    ImageData imageData = (ImageData) firstArg;
                    DemographicsResult demographics = (DemographicsResult) secondArg;
                    // The trace section wraps only the setOriginalSource call, and the finally
                    // block ends it even when that call throws.
                    Trace.beginSection(BufferUtils2.formatTag("MainScreenViewModel.openImage.setOriginalSource"));
                    try {
                        // The same ImageData is passed for both image parameters, along with the
                        // logger's current value and the demographics result.
                        viewModel4.permissionChecker.setOriginalSource(viewModel4.logger.getCurrent(), imageData, imageData, demographics);
                        return Unit.INSTANCE;
                    } finally {
                        Trace.endSection();
                    }
                }
                case 7: {
                    ResultUtils.throwOnFailure(outcome);
                    MakeupToolsViewModel vm = (MakeupToolsViewModel) scope;
                    FaceMeshContext glContext = (FaceMeshContext) firstArg;
                    MakeupRenderTool renderTool = (MakeupRenderTool) secondArg;
                    // Each run takes a new id from the shared counter, so overlapping async
                    // sections with the same name can still be told apart and closed correctly.
                    int traceId = TraceIds.counter.incrementAndGet();
                    Trace.beginAsyncSection(BufferUtils2.formatTag("MakeupToolsViewModel.initMakeupRenderer"), traceId);
                    try {
                        // The resource flow's value is null-checked on the next line, so a missing
                        // value throws before any renderer setup while the trace section is still
                        // closed by the finally block.
                        Bitmap originalBitmap = vm.sessionProvider.current().originalImage.bitmap;
                        ((MakeupResources) vm.resourceProvider.get().flow.getValue()).getClass();
                        ImageLayer baseLayer = vm.sessionProvider.current().baseLayer;
                        Bitmap baseBitmap = null;
                        // A session without a base layer passes a null base bitmap to the
                        // navigator instead of failing.
                        if (baseLayer != null) {
                            baseBitmap = baseLayer.bitmap;
                        }
                        // The GL context, both bitmaps, the mask layer bitmap, the render tool and
                        // the debouncer are handed over in one call; the session is read again for
                        // each argument.
                        vm.navigator.onBitmapsReady(
                                glContext,
                                baseBitmap,
                                vm.sessionProvider.current().maskLayer.bitmap,
                                renderTool,
                                vm.debouncer,
                                originalBitmap
                        );
                    } finally {
                        BufferUtils2.endAsyncSection(traceId, "MakeupToolsViewModel.initMakeupRenderer");
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    ArrayList items = (ArrayList) firstArg;
                    MakeupToolsViewModel viewModel5 = (MakeupToolsViewModel) secondArg;
                    CoroutineScope coroutineScope4 = (CoroutineScope) scope;
                    ResultUtils.throwOnFailure(outcome);
                    // Same cancellable preload loop for makeup: assets from the makeup pack go
                    // into pendingFlows by item id, and failing items are skipped.
                    Iterator itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        ListItem item3 = (ListItem) itemIterator.next();
                        if (CoroutineScopeChecks.isActive(coroutineScope4)) {
                            try {
                                viewModel5.pendingFlows.put(item3.id, viewModel5.logger.loadAsset(AssetPack.ASSET_PACK_MAKEUP, item3.path));
                            } catch (Exception ignored) {
                            }
                        } else {
                            break;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    ResultUtils.throwOnFailure(outcome);
                    CoroutineScope coroutineScope5 = (CoroutineScope) scope;
                    // A missing media file returns null rather than Unit, and the store is not
                    // touched.
                    if (!((File) firstArg).exists()) {
                        return null;
                    }
                    MediaMetadataStore store2 = (MediaMetadataStore) secondArg;
                    Object metadata = null;
                    // The lookup, the sidecar read and the map insert all run under the store
                    // lock, so concurrent callers for the same file do not race on entries.
                    synchronized (store2.lock) {
                        File file2 = (File) firstArg;
                        MediaFileMetadata fileMetadata = (MediaFileMetadata) store2.entries.get(file2.getName());
                        // A miss in the in-memory map first tries the JSON sidecar file for this
                        // media file.
                        if (fileMetadata == null) {
                            try {
                                File metaFile = MediaMetadataStore.metadataFile(file2);
                                if (metaFile.exists()) {
                                    // An empty sidecar file is ignored like a missing one, and any
                                    // parse or read error is swallowed, so both cases fall through
                                    // to building metadata from the file.
                                    if (metaFile.length() != 0) {
                                        metadata = MediaMetadataStore.fromJson(new JSONObject(FileIo.readText(metaFile)));
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                            if (metadata == null) {
                                // No stored metadata: build it from the file itself
                                try {
                                    // Built only from the file itself: its length, an empty
                                    // string, zero values and both dates set to its last-modified
                                    // time.
                                    MediaFileMetadata fallback = new MediaFileMetadata(
                                            file2, "",
                                            file2.length(), 0L,
                                            SharedUtils.durationToNanos(0, TimeUnit2.MILLISECONDS),
                                            SharedUtils.durationToNanos(0, TimeUnit2.MILLISECONDS),
                                            new Date(file2.lastModified()),
                                            new Date(file2.lastModified())
                                    );
                                    metadata = fallback;
                                } catch (Throwable ignored) {
                                }
                                if (metadata != null) {
                                    // A built fallback is stored through store2.put, while a value
                                    // parsed from the sidecar is put straight into entries below.
                                    store2.put((MediaFileMetadata) metadata);
                                }
                                return metadata;
                            }
                            Map map = store2.entries;
                            String name2 = file2.getName();
                            name2.getClass();
                            // Keyed by file name alone, so two files with the same name in
                            // different folders share one entry.
                            map.put(name2, metadata);
                        } else {
                            // A cache hit returns the stored object without touching the disk.
                            metadata = fileMetadata;
                        }
                        return metadata;
                    }
                }
                case 10: {
                    ResultUtils.throwOnFailure(outcome);
                    CoroutineScope coroutineScope6 = (CoroutineScope) scope;
                    MediaMetadataStore store3 = (MediaMetadataStore) firstArg;
                    MediaFileMetadata metadata = (MediaFileMetadata) secondArg;
                    try {
                        // Writes the metadata as JSON with two-space indent into the sidecar file
                        // derived from the media file; any failure is swallowed and the call still
                        // returns Unit.
                        File file3 = MediaMetadataStore.metadataFile(metadata.file);
                        String jsonText = MediaMetadataStore.toJson(store3, metadata).toString(2);
                        jsonText.getClass();
                        FileIo.writeText(file3, jsonText);
                    } catch (Throwable ignored) {
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    CoroutineScope coroutineScope7 = (CoroutineScope) scope;
                    ResultUtils.throwOnFailure(outcome);
                    Set<DetectionType> activeTypes = (Set) secondArg;
                    // Frees detectors for every type not in the active set.
                    for (Map.Entry entry : (Set<Map.Entry>) ((DetectionManager) firstArg).detectorsByType.entrySet()) {
                        DetectionType type = (DetectionType) entry.getKey();
                        Lazy lazyDetector = (Lazy) entry.getValue();
                        // ensureActive throws when the scope is cancelled, so a cancelled run
                        // stops partway and leaves the remaining detectors as they are.
                        CoroutineScopeChecks.ensureActive(coroutineScope7);
                        // Checking isInitialized first avoids creating a detector only to release
                        // it; detectors that were never used stay unbuilt.
                        if (!activeTypes.contains(type) && lazyDetector.isInitialized()) {
                            Lifecycle2 detector2 = (Lifecycle2) lazyDetector.getValue();
                            detector2.release();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    ResultUtils.throwOnFailure(outcome);
                    CoroutineScope coroutineScope8 = (CoroutineScope) scope;
                    // Runs MediaPipe face detection on the image's bitmap and turns the results
                    // into normalized face records.
                    MPImage mpImage = new BitmapImageBuilder(((ImageData) firstArg).image).build();
                    FaceDetectorHelper helper = (FaceDetectorHelper) secondArg;
                    FaceDetectorResult faceDetectorResult;
                    // The helper lock covers lazy creation of the shared detector and the detect
                    // call, so concurrent runs build the detector only once and never call detect
                    // on it at the same time.
                    synchronized (helper.lock) {
                        FaceDetector faceDetector = helper.faceDetector;
                        if (faceDetector == null) {
                            faceDetector = FaceDetectorHelper.createFaceDetector(helper);
                            helper.faceDetector = faceDetector;
                        }
                        faceDetectorResult = faceDetector.detect(mpImage);
                    }
                    float imageWidth = ((ImageData) firstArg).image.getWidth();
                    float imageHeight = ((ImageData) firstArg).image.getHeight();
                    List<Detection> detections = faceDetectorResult.detections();
                    detections.getClass();
                    Iterable iterable = (Iterable) detections;
                    ArrayList faces = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator<Detection> detectionIterator = iterable.iterator();
                    while (detectionIterator.hasNext()) {
                        Detection detection = detectionIterator.next();
                        RectF raw = detection.boundingBox();
                        // Pixel boxes are divided by the image size and clamped to 0..1: for a
                        // 1000×500 image, a box of left 250, top 100, right 1100, bottom 400
                        // becomes 0.25, 0.2, 1.0, 0.8.
                        RectF normalizedRect = new RectF(
                                RangeUtils.clamp(raw.left / imageWidth, 0.0f, 1.0f),
                                RangeUtils.clamp(raw.top / imageHeight, 0.0f, 1.0f),
                                RangeUtils.clamp(raw.right / imageWidth, 0.0f, 1.0f),
                                RangeUtils.clamp(raw.bottom / imageHeight, 0.0f, 1.0f)
                        );
                        List<Category> categories = detection.categories();
                        categories.getClass();
                        Category firstCategory = CollectionsKt.firstOrNull(categories);
                        // The score of the first category is the face's strength; a detection
                        // without categories gets 0.
                        float nStrength = firstCategory != null ? firstCategory.score() : 0.0f;
                        // A detection without keypoints gets an empty list, so the six landmark
                        // lookups below still run.
                        List<NormalizedKeypoint> keypoints = (List) detection.keypoints()
                                .orElse(CollectionsKt.emptyList());
                        // Landmark slots 0 to 5 are each read through this callback, which is
                        // built with the keypoint list and the normalized box.
                        ResultCallback2 resultCallback2 = new ResultCallback2(18, keypoints, normalizedRect);
                        FaceLandmarks faceLandmarks = new FaceLandmarks(
                                (PointF) resultCallback2.invoke(0),
                                (PointF) resultCallback2.invoke(1),
                                (PointF) resultCallback2.invoke(2),
                                (PointF) resultCallback2.invoke(3),
                                (PointF) resultCallback2.invoke(4),
                                (PointF) resultCallback2.invoke(5)
                        );
                        faces.add(new FaceScore(normalizedRect, nStrength, faceLandmarks));
                    }
                    // The order of faces is set by SortComparator(1), and callers receive this
                    // sorted list.
                    List<FaceScore> sortedFaces = CollectionsKt.sortedWith(faces, new SortComparator(1));
                    ResultWrapper detectionOutcome;
                    // No faces gives a failure wrapper holding ErrorCode2(12), which is also
                    // logged under the scope's tag; otherwise the sorted faces are wrapped as
                    // success.
                    if (sortedFaces.isEmpty()) {
                        ErrorCode2 errorCode = new ErrorCode2(12);
                        Log.e(CoroutineScopes.tagOf(coroutineScope8), errorCode.toString());
                        detectionOutcome = new ResultWrapper1(errorCode);
                    } else {
                        detectionOutcome = new ResultWrapper2(new FacesDetectionData(sortedFaces));
                    }
                    return detectionOutcome;
                }
                case 13: {
                    ResultUtils.throwOnFailure(outcome);
                    Bitmap skinMask = (Bitmap) scope;
                    Size optimalSize = (Size) firstArg;
                    Bitmap personMask = (Bitmap) secondArg;
                    Trace.beginSection(BufferUtils2.formatTag("MusclesEffectManager.scaleSkinPersonMasks"));
                    Bitmap scaledSkinMask;
                    Bitmap personMask2;
                    try {
                        skinMask.getClass();
                        // Both masks are scaled to exactly the optimal size with filtering on,
                        // whatever their aspect ratio, so the two outputs line up pixel for pixel.
                        scaledSkinMask = Bitmap.createScaledBitmap(skinMask, optimalSize.getWidth(), optimalSize.getHeight(), true);
                        personMask.getClass();
                        personMask2 = Bitmap.createScaledBitmap(personMask, optimalSize.getWidth(), optimalSize.getHeight(), true);
                    } finally {
                        Trace.endSection();
                    }
                    Trace.beginSection(BufferUtils2.formatTag("MusclesEffectManager.getThresholdedMaskPixels"));
                    MaskPixels scaledSkinMaskPixels;
                    try {
                        // The thresholded pixels are paired with optimalSize, which matches the
                        // scaled bitmap they come from.
                        scaledSkinMaskPixels = new MaskPixels(MaskingProcessor.thresholdMask(scaledSkinMask), optimalSize);
                    } finally {
                        Trace.endSection();
                    }
                    // Returns the scaled skin mask, the scaled person mask and the skin mask
                    // pixels, in that order.
                    return new Triple(scaledSkinMask, personMask2, scaledSkinMaskPixels);
                }
                case 14: {
                    ResultUtils.throwOnFailure(outcome);
                    BodyShapePoints bodyShape = (BodyShapePoints) scope;
                    MaskPixels scaledSkinMask2 = (MaskPixels) firstArg;
                    MusclesEffectManager muscleManager = (MusclesEffectManager) secondArg;
                    int traceId = TraceIds.counter.incrementAndGet();
                    Trace.beginAsyncSection(BufferUtils2.formatTag("MusclesEffectManager.createCollarboneMask"), traceId);
                    try {
                        // The mask is returned from inside the try, and the finally block still
                        // ends the async trace section with the same id.
                        return MaskingProcessor.createMuscleMask(bodyShape, scaledSkinMask2, muscleManager.pipeline);
                    } finally {
                        BufferUtils2.endAsyncSection(traceId, "MusclesEffectManager.createCollarboneMask");
                    }
                }
                case 15: {
                    RecyclerView.RecycledViewPool pool = (RecyclerView.RecycledViewPool) firstArg;
                    ResultUtils.throwOnFailure(outcome);
                    Context context = (Context) scope;
                    // A theme of 0 means the application declares none, and the plain context is
                    // used; otherwise views are inflated under the app theme.
                    int theme = context.getApplicationInfo().theme;
                    // Use the application theme when one is set
                    if (theme != 0) {
                        context = new ContextThemeWrapper(context, theme);
                    }
                    FrameLayout frameLayout = new FrameLayout(context);
                    // The limit for view type 0 is raised to 8 first; without it the pool would
                    // drop holders beyond the default of five per type.
                    pool.setMaxRecycledViews(0, 8);
                    // Fills the pool with 8 holders of view type 0, each made by the factory in
                    // secondArg with the FrameLayout as parent.
                    for (int i = 0; i < 8; i++) {
                        pool.putRecycledView((RecyclerView.ViewHolder) ((ContinuationDispatcher) secondArg).invoke(frameLayout, new Integer(0)));
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    ResultUtils.throwOnFailure(outcome);
                    // Tries to give every cached image entry a bitmap: first from inline base64
                    // source data, then from an asset file.
                    Iterator entryIterator = ((HashMap) ((ImageCache) scope).getEntries()).values().iterator();
                    while (entryIterator.hasNext()) {
                        ImageEntry entry2 = (ImageEntry) entryIterator.next();
                        entry2.getClass();
                        Bitmap bitmap = entry2.bitmap;
                        String source = entry2.source;
                        // Only entries still without a bitmap whose source passes the checks on
                        // this line are decoded from their inline data.
                        if (bitmap == null && kotlin.text.c.u(source, "data:", false) && StringsKt.O(source, "base64,", 0, false, 6) > 0) {
                            try {
                                String b64 = source.substring(StringsKt.N(source, ',', 0, 6) + 1);
                                byte[] decodeInfo = Base64.decode(b64, 0);
                                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                                imageOptions.inScaled = true;
                                // Density 160 with scaling enabled tells BitmapFactory to treat
                                // the data as a 160 dpi image.
                                imageOptions.inDensity = 160;
                                entry2.bitmap = BitmapFactory.decodeByteArray(decodeInfo, 0, decodeInfo.length, imageOptions);
                            } catch (IllegalArgumentException logException) {
                                ImageLogger.warn("data URL did not have correct base64 format.", logException);
                            }
                        }
                        Context context3 = (Context) firstArg;
                        String assetFolder = (String) secondArg;
                        // The asset path is the folder string joined directly to the source, so a
                        // folder of "images/" and a source of "a.png" open "images/a.png"; a null
                        // folder skips this step.
                        if (entry2.bitmap == null && assetFolder != null) {
                            InputStream inputStream;
                            try {
                                inputStream = context3.getAssets().open(assetFolder + source);
                            } catch (IOException logException2) {
                                ImageLogger.warn("Unable to open asset.", logException2);
                                // An asset that cannot be opened logs a warning and moves to the
                                // next entry without a bitmap.
                                continue;
                            }
                            inputStream.getClass();
                            Bitmap bitmap2;
                            try {
                                BitmapFactory.Options inScaled = new BitmapFactory.Options();
                                inScaled.inScaled = true;
                                inScaled.inDensity = 160;
                                bitmap2 = BitmapFactory.decodeStream(inputStream, null, inScaled);
                            } catch (IllegalArgumentException logException3) {
                                ImageLogger.warn("Unable to decode image.", logException3);
                                bitmap2 = null;
                            } finally {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (bitmap2 != null) {
                                // A decoded bitmap is scaled to the entry's own width and height
                                // before it is stored.
                                entry2.bitmap = BitmapScaler.scaleTo(bitmap2, entry2.width, entry2.height);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    Integer maxWidth = (Integer) scope;
                    ResultUtils.throwOnFailure(outcome);
                    // The file name comes from the current time with an upload_file_ prefix and a
                    // .jpg suffix.
                    String uploadFileName = LongHashMixer.buildFileName(System.currentTimeMillis(), "upload_file_", ".jpg");
                    File uploadFile;
                    Bitmap imageToUpload = null;
                    try {
                        ImageData imageData2 = (ImageData) firstArg;
                        // With a maximum, the image is fitted into a maxWidth × maxWidth box by
                        // scaleToMax; without one, it is stretched to exactly 512×512, so 1024×768
                        // becomes 512×512.
                        if (maxWidth != null) {
                            imageToUpload = BufferFactory2.scaleToMax(imageData2.image, new Size(maxWidth, maxWidth));
                        } else {
                            Bitmap image = imageData2.image;
                            Size scaleSize = new Size(512, 512);
                            image.getClass();
                            imageToUpload = Bitmap.createScaledBitmap(image, scaleSize.getWidth(), scaleSize.getHeight(), true);
                        }
                        // getExternalCacheDir returns null when external storage is unavailable,
                        // and createTempFile then uses the default temp directory.
                        uploadFile = File.createTempFile(uploadFileName, null, ((Context) secondArg).getExternalCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(uploadFile);
                        // Written as JPEG at quality 100.
                        imageToUpload.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                    } catch (IOException throwable) {
                        Logger4 logger = LoggerHolder.logger;
                        logger.warn(throwable, StringHelpers.concat("Failed to write temp file '", uploadFileName,
                                "' to external cache, falling back to default temp dir"));
                        // On an IOException the file is recreated in the default temp directory;
                        // the image is written again only if a bitmap had been prepared, otherwise
                        // an empty file is returned.
                        uploadFile = File.createTempFile(uploadFileName, null);
                        if (imageToUpload != null) {
                            FileOutputStream fallbackStream = new FileOutputStream(uploadFile);
                            imageToUpload.compress(Bitmap.CompressFormat.JPEG, 100, fallbackStream);
                            fallbackStream.close();
                        }
                    }
                    // The caller receives the file, not the bitmap.
                    return uploadFile;
                }
                case 18: {
                    ResultUtils.throwOnFailure(outcome);
                    // Runs the action only when connected; when offline a short toast shows
                    // instead, and any other state does nothing.
                    NetworkState networkState = (NetworkState) ((Property2) secondArg).getValue();
                    if (networkState instanceof Connected) {
                        ((Function0) scope).invoke();
                    } else if (networkState instanceof Offline) {
                        Toast.makeText((Context) firstArg, com.telvivo.m2.R.string.error_offline, 0).show();
                    }
                    return Unit.INSTANCE;
                }
                case 19: {
                    ResultUtils.throwOnFailure(outcome);
                    PurchaseFlowController controller1 = (PurchaseFlowController) scope;
                    // Purchase events use false for the flag and 11 as the last value when the
                    // product id comes from product details.
                    controller1.tracker.track(new AnalyticsEvent2((ShopData) firstArg, PurchaseFlowController.formatState(controller1), ((ProductDetailsEntry) secondArg).details.getProductId(), false, 11));
                    return Unit.INSTANCE;
                }
                case 20: {
                    ResultUtils.throwOnFailure(outcome);
                    PurchaseFlowController controller2 = (PurchaseFlowController) scope;
                    // A raw string id uses 1 as the last value in the same event shape.
                    controller2.tracker.track(new AnalyticsEvent2((ShopData) firstArg, PurchaseFlowController.formatState(controller2), (String) secondArg, false, 1));
                    return Unit.INSTANCE;
                }
                case 21: {
                    ResultUtils.throwOnFailure(outcome);
                    PurchaseFlowController controller3 = (PurchaseFlowController) scope;
                    // A ProductId object uses 2, so cases 19 to 21 differ only in where the id
                    // comes from and in that last value.
                    controller3.tracker.track(new AnalyticsEvent2((ShopData) firstArg, PurchaseFlowController.formatState(controller3), ((ProductId) secondArg).getId(), false, 2));
                    return Unit.INSTANCE;
                }
                case 22: {
                    ResultUtils.throwOnFailure(outcome);
                    AssetLoader assetLoader = (AssetLoader) scope;
                    Lazy lazy = TiffBufferUtils.tiffWrapperLazy;
                    // Loads a TIFF from the face asset pack at the given path through the sculpt
                    // manager's offset map loader and returns the result.
                    return TiffBufferUtils.loadTiffIntoBuffer(assetLoader, AssetPack.ASSET_PACK_FACE, (String) firstArg, ((SculptEffectManager) secondArg).offsetMapLoader);
                }
                case 23: {
                    SpecialOffer3Activity activity = (SpecialOffer3Activity) scope;
                    ResultUtils.throwOnFailure(outcome);
                    Property2 networkStateProperty = (Property2) secondArg;
                    int defaultValue = SpecialOffer3Activity.defaultValue;
                    // When connected the offer screen is unblocked and closed; when offline a
                    // toast is shown and the view model reports an error; other states change
                    // nothing.
                    NetworkState networkState2 = (NetworkState) networkStateProperty.getValue();
                    if (networkState2 instanceof Connected) {
                        activity.getViewModel().setBlocked(false);
                        activity.finish();
                    } else if (networkState2 instanceof Offline) {
                        Toast.makeText((Context) firstArg, com.telvivo.m2.R.string.error_offline, 0).show();
                        activity.getViewModel().reportError();
                    }
                    return Unit.INSTANCE;
                }
                case 24: {
                    SpecialOffer4Activity activity2 = (SpecialOffer4Activity) scope;
                    ResultUtils.throwOnFailure(outcome);
                    Property2 networkStateProperty = (Property2) secondArg;
                    int defaultValue2 = SpecialOffer4Activity.defaultValue;
                    // Same network handling as the previous case, for the second offer screen.
                    NetworkState networkState3 = (NetworkState) networkStateProperty.getValue();
                    if (networkState3 instanceof Connected) {
                        activity2.getViewModel().setBlocked(false);
                        activity2.finish();
                    } else if (networkState3 instanceof Offline) {
                        Toast.makeText((Context) firstArg, com.telvivo.m2.R.string.error_offline, 0).show();
                        activity2.getViewModel().reportError();
                    }
                    return Unit.INSTANCE;
                }
                case 25: {
                    SpecialOffer5Activity activity3 = (SpecialOffer5Activity) scope;
                    ResultUtils.throwOnFailure(outcome);
                    Property2 networkStateProperty = (Property2) secondArg;
                    int defaultValue3 = SpecialOffer5Activity.defaultValue;
                    // Same network handling again, for the third offer screen.
                    NetworkState networkState4 = (NetworkState) networkStateProperty.getValue();
                    if (networkState4 instanceof Connected) {
                        activity3.getViewModel().setBlocked(false);
                        activity3.finish();
                    } else if (networkState4 instanceof Offline) {
                        Toast.makeText((Context) firstArg, com.telvivo.m2.R.string.error_offline, 0).show();
                        activity3.getViewModel().reportError();
                    }
                    return Unit.INSTANCE;
                }
                case 26: {
                    ResultUtils.throwOnFailure(outcome);
                    SubscriptionFlowController controller4 = (SubscriptionFlowController) scope;
                    // Subscription events mirror cases 19 to 21 but pass true for the flag, with
                    // 11, 1 and 2 chosen by the same id sources.
                    controller4.tracker.track(new AnalyticsEvent2((ShopData) firstArg, SubscriptionFlowController.formatState(controller4), ((ProductDetailsEntry) secondArg).details.getProductId(), true, 11));
                    return Unit.INSTANCE;
                }
                case 27: {
                    ResultUtils.throwOnFailure(outcome);
                    SubscriptionFlowController controller5 = (SubscriptionFlowController) scope;
                    controller5.tracker.track(new AnalyticsEvent2((ShopData) firstArg, SubscriptionFlowController.formatState(controller5), (String) secondArg, true, 1));
                    return Unit.INSTANCE;
                }
                case 28: {
                    ResultUtils.throwOnFailure(outcome);
                    SubscriptionFlowController controller6 = (SubscriptionFlowController) scope;
                    controller6.tracker.track(new AnalyticsEvent2((ShopData) firstArg, SubscriptionFlowController.formatState(controller6), ((ProductId) secondArg).getId(), true, 2));
                    return Unit.INSTANCE;
                }
                default: {
                    ResultUtils.throwOnFailure(outcome);
                    File photoFile = (File) scope;
                    AiToolViewModel viewModel7 = (AiToolViewModel) firstArg;
                    Size sourceSize = (Size) secondArg;
                    // decodeFile returns null for a missing or unreadable file, and that null is
                    // returned at the end.
                    Bitmap photoBitmap = BitmapFactory.decodeFile(photoFile.getPath());
                    if (photoBitmap != null) {
                        Bitmap viewportBitmap = viewModel7.imageSource.current().bitmap;
                        // With no size given, the target defaults to the current viewport bitmap's
                        // size.
                        Size targetSize = sourceSize == null ? new Size(viewportBitmap.getWidth(), viewportBitmap.getHeight()) : sourceSize;
                        int photoWidth = photoBitmap.getWidth();
                        int photoHeight = photoBitmap.getHeight();
                        int viewportWidth = viewportBitmap.getWidth();
                        int viewportHeight = viewportBitmap.getHeight();
                        int targetWidth = targetSize.getWidth();
                        int targetHeight = targetSize.getHeight();
                        Pair resultPair = null;
                        // A new size is only computed when every dimension is positive
                        if (photoWidth > 0 && photoHeight > 0 && viewportWidth > 0 && viewportHeight > 0
                                && targetWidth > 0 && targetHeight > 0) {
                            double photoAspect = (double) photoWidth / photoHeight;
                            double viewportAspect = (double) viewportWidth / viewportHeight;
                            // Aspect ratios within 2% count as equal: a 3000×2000 photo (1.5) with
                            // a 1200×800 viewport (1.5) gets exactly 1200×800.
                            if (Math.abs((photoAspect / viewportAspect) - 1.0d) <= 0.02d) {
                                resultPair = new Pair(viewportWidth, viewportHeight);
                            } else {
                                double fittedWidth = targetWidth;
                                double fittedHeight = targetHeight;
                                // For a 3000×2000 photo, a 1000×1000 viewport and a 2000×2000
                                // target: hScale is 2, fitted height is 2000/1.5, about 1333.3,
                                // and width stays 2000; dividing by 2 gives 1000 by about 667.
                                double hScale = Math.min(fittedWidth / viewportWidth, fittedHeight / viewportHeight);
                                if (photoAspect >= fittedWidth / fittedHeight) {
                                    fittedHeight = fittedWidth / photoAspect;
                                } else {
                                    fittedWidth = fittedHeight * photoAspect;
                                }
                                // Each side is rounded through GeometryUtils.roundUp and then
                                // raised to at least 1, so very thin photos never produce a
                                // zero-sized bitmap.
                                int roundedWidth = GeometryUtils.roundUp(fittedWidth / hScale);
                                int roundedHeight = GeometryUtils.roundUp(fittedHeight / hScale);
                                resultPair = new Pair(
                                        roundedWidth < 1 ? 1 : roundedWidth,
                                        roundedHeight < 1 ? 1 : roundedHeight
                                );
                            }
                        }
                        if (resultPair != null) {
                            int targetWidth2 = ((Number) resultPair.getFirst()).intValue();
                            int targetHeight2 = ((Number) resultPair.getSecond()).intValue();
                            // No new bitmap is made when the photo already has the target size.
                            if (targetWidth2 != photoBitmap.getWidth() || targetHeight2 != photoBitmap.getHeight()) {
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(photoBitmap, targetWidth2, targetHeight2, true);
                                // createScaledBitmap can return its input, so the source is
                                // recycled only when a separate bitmap came back.
                                if (scaledBitmap != photoBitmap) {
                                    photoBitmap.recycle();
                                }
                                return scaledBitmap;
                            }
                        }
                    }
                    return photoBitmap;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows every caught throwable as it is, checked ones included, so callers see the
            // original exception type and not a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
