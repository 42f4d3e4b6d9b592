/*
 * Implements one two-argument function whose behavior is picked by an integer tag fixed at
 * construction: invoke switches on the tag, casts the captured object and both arguments to the
 * types that branch needs, and returns Unit, a computed value such as a packed long or an anchor
 * pair, or null. Several branches render composable content and rebuild remembered callbacks only
 * when the captured owner changes. Three pass a tool item's id and a flag to a fragment's
 * dispatchTool, and others fold coroutine context elements, compute sheet anchors or pack sizes.
 * Tags 10, 12 and 17 take an owner's lock and walk hash storage by its metadata words, and tags 12
 * and 17 resume or complete their waiter only after leaving that lock. The tag must agree with the
 * captured object's type, since a mismatch fails with ClassCastException.
 */
package unnamed;

import com.telvivo.m2.ui.editor.tools.FixToolsFragment;
import com.telvivo.m2.ui.editor.tools.MusclesToolsFragment;
import com.telvivo.m2.ui.editor.tools.ShapeToolsFragment;
import com.telvivo.m2.ui.screen_main.gallery.GalleryFragment;
import com.telvivo.m2.ui.whats_new.WhatsNewActivity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Result$Companion;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;

public final class LambdaDispatcher4 implements Function2 {
    /**
     * Object that the selected branch casts to its own expected type; a type that does not fit the
     * tag throws ClassCastException on the first invoke. Tag 6 never reads it.
     */
    public final Object captured;
    /**
     * Branch selector fixed at construction: values 0 through 26 pick their own case, and any
     * other value falls to the default branch.
     */
    public final int tag;

    public LambdaDispatcher4(Object captured, int tag) {
        this.tag = tag;
        this.captured = captured;
    }

    /**
     * Same resulting state as the other constructor with the argument order changed; the first int
     * is not stored.
     */
    public LambdaDispatcher4(int ignored, int tag, Object captured) {
        this.tag = tag;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.tag) {
            case 0: {
                FlagSet addFlag = (FlagSet) this.captured;
                NodeHolder nodeHolder = (NodeHolder) arg1;
                Long l = (Long) arg2;
                // Returns the same boxed Long that came in when the flag test passes and null
                // otherwise, so the result doubles as an optional value.
                return BitSetUtils.hasFlag(addFlag, l.longValue()) ? l : null;
            }
            case 1: {
                float[] colors = (float[]) this.captured;
                int[] pixels = (int[]) arg1;
                int intValue = ((Integer) arg2).intValue();
                // getClass() on the array throws NullPointerException for a null pixels argument
                // before any pixel is written.
                pixels.getClass();
                // Needs colors to hold at least 3 × count floats and pixels at least count
                // entries; otherwise ArrayIndexOutOfBoundsException stops the loop with the
                // earlier pixels already written.
                for (int i = 0; i < intValue; i++) {
                    int i2 = i * 3;
                    // Packs one RGB triple into an int with the top byte set to all ones; each
                    // channel is truncated by the int cast and shifted in unmasked. Example:
                    // colors 255, 128, 0 give 0xFFFF8000.
                    pixels[i] = (-16777216) | (((int) colors[i2]) << 16) | (((int) colors[i2 + 1]) << 8) | ((int) colors[i2 + 2]);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ActionDispatcher actionDispatcher = (ActionDispatcher) this.captured;
                ((Integer) arg1).intValue();
                // The three type tests are independent, so an argument that is of more than one of
                // these types goes through every matching call in order.
                if (arg2 instanceof ActionItem) {
                    actionDispatcher.handleItem((ActionItem) arg2);
                }
                if (arg2 instanceof ActionEvent) {
                    actionDispatcher.handleEvent((ActionEvent) arg2);
                }
                if (arg2 instanceof ScopeUpdateScope) {
                    ((ScopeUpdateScope) arg2).release();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                BottomBarAnimFragment bottomBarAnimFragment = (FixToolsFragment) this.captured;
                FixToolItem fixToolItem2 = (FixToolItem) arg1;
                Boolean bool = (Boolean) arg2;
                // getClass() forces a NullPointerException for a null item before dispatchTool is
                // reached.
                fixToolItem2.getClass();
                // dispatchTool gets the item's tool id, the unboxed flag and a follow-up function
                // that captures both the fragment and the item.
                bottomBarAnimFragment.dispatchTool(fixToolItem2.toolId, bool.booleanValue(), new LambdaDispatcher23(23, bottomBarAnimFragment, fixToolItem2));
                return Unit.INSTANCE;
            }
            case 4: {
                GalleryFragment galleryFragment = (GalleryFragment) this.captured;
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                ViewInspector2 empty = ComposerEmpty.EMPTY;
                // shouldExecute decides from the low flag bits whether to compose the body; when
                // it says no, skipToGroupEnd keeps the composer's position in step.
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    StateHolder9 stateHolder9 = (StateHolder9) galleryFragment.galleryViewModel.getValue();
                    boolean changed = composer.changed(galleryFragment);
                    // Each rememberedValue call returns the next stored slot, so the four blocks
                    // below must keep this order; a block rebuilds its callback when the fragment
                    // instance changed or the slot still holds the EMPTY sentinel.
                    Object value2 = composer.rememberedValue();
                    if (changed || value2 == empty) {
                        value2 = new GalleryItemAction(galleryFragment, 0);
                        composer.updateRememberedValue(value2);
                    }
                    Function1 function1 = (Function1) value2;
                    changed = composer.changed(galleryFragment);
                    value2 = composer.rememberedValue();
                    if (changed || value2 == empty) {
                        value2 = new GalleryFragmentAction(galleryFragment, 0);
                        composer.updateRememberedValue(value2);
                    }
                    Function0 function0 = (Function0) value2;
                    changed = composer.changed(galleryFragment);
                    value2 = composer.rememberedValue();
                    if (changed || value2 == empty) {
                        value2 = new GalleryItemAction(galleryFragment, 1);
                        composer.updateRememberedValue(value2);
                    }
                    Function1 function12 = (Function1) value2;
                    changed = composer.changed(galleryFragment);
                    value2 = composer.rememberedValue();
                    if (changed || value2 == empty) {
                        value2 = new GalleryFragmentAction(galleryFragment, 1);
                        composer.updateRememberedValue(value2);
                    }
                    // The callbacks go in slot order: two one-argument and two no-argument
                    // functions, told apart by the index 0 or 1 given to each constructor.
                    PhotoPickerComponents.PhotoPickerBody(stateHolder9, function1, function0, function12, (Function0) value2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ToolCategoryLoader toolCategoryLoader = (ToolCategoryLoader) this.captured;
                IdProvider idProvider = (IdProvider) arg1;
                int index = ((Integer) arg2).intValue();
                // Null check on the provider before it is read.
                idProvider.getClass();
                // Items in a PopularSection get a value packed from the provider's id; every other
                // section type packs the constant 1, so all of them yield the same packed value.
                long packed = (ToolSection) ((ToolList) ((StateValue) toolCategoryLoader.loadState).getValue()).get(index) instanceof PopularSection
                        ? FileErrors.pack(idProvider.getId())
                        : FileErrors.pack(1);
                return new LongValue(packed);
            }
            case 6: {
                Composer content = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                if (content.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    throw null;
                }
                // When shouldExecute reports no work, the group is skipped and Unit returned.
                content.skipToGroupEnd();
                return Unit.INSTANCE;
            }
            case 7: {
                Page page = (Page) this.captured;
                PageHolder prependHolder = (PageHolder) arg1;
                PageHolder appendHolder = (PageHolder) arg2;
                prependHolder.getClass();
                appendHolder.getClass();
                // Each holder is checked on its own, so one page can replace the prepend holder,
                // the append holder, both or neither; the field and the live data are set together
                // so readers of either see the same page.
                if (BindUtils.shouldReplace(page, prependHolder.page, LoadType.PREPEND)) {
                    prependHolder.page = page;
                    prependHolder.liveData.setValue(page);
                }
                if (BindUtils.shouldReplace(page, appendHolder.page, LoadType.APPEND)) {
                    appendHolder.page = page;
                    appendHolder.liveData.setValue(page);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                ComposableSlot composableSlot = (ComposableSlot) this.captured;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                // The incoming flags are only cast and null-checked; the slot is always
                // re-rendered with updateChangedFlags(1).
                composableSlot.render(BindUtils.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 9: {
                SheetStateHolder sheetStateHolder = (SheetStateHolder) this.captured;
                PackedSize sheetSize = (PackedSize) arg1;
                // Anchors are offsets from the top: Hidden sits at the full height, and larger
                // content gets smaller offsets.
                float fullHeight = ParamHolder.maxHeight(((ParamHolder) arg2).value);
                // LinkedHashMap keeps insertion order Hidden, HalfExpanded, Expanded for
                // SheetAnchors.
                Map offsets = new LinkedHashMap();
                SheetValue newCurrentValue = SheetValue.Hidden;
                offsets.put(newCurrentValue, fullHeight);
                float halfSize = fullHeight / 2.0F;
                EditorSession session = sheetStateHolder.session;
                // Uses the low 32 bits of the packed size as the content extent. Example: full
                // height 1000 with extent 800 gives Hidden 1000, HalfExpanded 500, Expanded 200;
                // extent 300 skips HalfExpanded and gives Expanded 700; extent 0 leaves only
                // Hidden.
                if ((int) (sheetSize.value & 4294967295L) > halfSize) {
                    offsets.put(SheetValue.HalfExpanded, halfSize);
                }
                int maxSize = (int) (sheetSize.value & 4294967295L);
                // A zero extent adds no Expanded anchor; max with 0 clamps content taller than the
                // full height to offset 0.
                if (maxSize != 0) {
                    offsets.put(SheetValue.Expanded, Math.max(0.0F, fullHeight - maxSize));
                }
                SheetAnchors sheetAnchors = new SheetAnchors(offsets);
                boolean hasItems = session.getItems().getSize() > 0;
                SheetValue currentValue = sheetStateHolder.getCurrentValue();
                // The target is recomputed from the editor state when the session has items or the
                // current value has lost its anchor; otherwise the current value is kept.
                if (hasItems || !offsets.containsKey(currentValue)) {
                    int ordinal = ((SheetValue) ((EditorStateValue) session.editorState).getValue()).ordinal();
                    // Ordinal 0 keeps the initial Hidden; ordinals 1 and 2 prefer HalfExpanded,
                    // then Expanded, and stay Hidden if neither anchor exists; any other ordinal
                    // reports an unmatched branch and returns null.
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            Errors.noBranchMatched();
                            return null;
                        }
                        SheetValue sheetValue3 = SheetValue.HalfExpanded;
                        if (!offsets.containsKey(sheetValue3)) {
                            SheetValue sheetValue4 = SheetValue.Expanded;
                            if (offsets.containsKey(sheetValue4)) {
                                newCurrentValue = sheetValue4;
                            }
                        } else {
                            newCurrentValue = sheetValue3;
                        }
                    }
                } else {
                    newCurrentValue = currentValue;
                }
                return new Pair(sheetAnchors, newCurrentValue);
            }
            case 10: {
                StorageOwner storageOwner = (StorageOwner) this.captured;
                Set modified = (Set) arg1;
                ContinuationArg snapshot = (ContinuationArg) arg2;
                // Everything below runs under the owner's lock, so the key walk, the job
                // completion and the clear are not interleaved with other code holding that lock.
                synchronized (storageOwner.lock) {
                    MapStorage mapStorage = storageOwner.mapStorage;
                    ResultCallback2 callback = new ResultCallback2(22, modified, storageOwner);
                    Dispatch.run(1, callback);
                    Object[] keys = mapStorage.keys;
                    long[] metadata = mapStorage.metadata;
                    // Metadata holds one byte per slot, eight per long; last is the index of the
                    // final group that is walked.
                    int last = metadata.length - 2;
                    // visit every occupied slot of the hash table
                    if (last >= 0) {
                        int index = 0;
                        while (true) {
                            long slot = metadata[index];
                            // The masked value equals the right-hand constant only when every byte
                            // of the group marks a slot without an entry, so groups with no live
                            // key are skipped.
                            if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                // Gives 8 for every group before last and 7 for the last one,
                                // because at index == last ~0 >>> 31 is 1; the loop then ends
                                // after that group.
                                int bitCount = 8 - (~(index - last) >>> 31);
                                for (int i2 = 0; i2 < bitCount; i2++) {
                                    // A byte below 128 marks a full slot, whose key sits at group
                                    // × 8 + offset; for example group 2, offset 3 reads keys[19].
                                    if ((slot & 0xffL) < 128L) {
                                        // The callback built above receives every live key of the
                                        // map storage.
                                        callback.invoke(keys[(index << 3) + i2]);
                                    }
                                    slot >>= 8;
                                }
                                if (bitCount != 8) {
                                    break;
                                }
                            }
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                    }
                    SetStorage setStorage = storageOwner.setStorage;
                    Object[] elements = setStorage.elements;
                    long[] setMetadata = setStorage.metadata;
                    int setLast = setMetadata.length - 2;
                    // complete every pending job stored in the set
                    if (setLast >= 0) {
                        int index = 0;
                        while (true) {
                            long slot = setMetadata[index];
                            // Same group walk as above, applied to the set of pending jobs.
                            if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                int bitCount = 8 - (~(index - setLast) >>> 31);
                                for (int i2 = 0; i2 < bitCount; i2++) {
                                    if ((slot & 0xffL) < 128L) {
                                        ((AsyncJob) elements[(index << 3) + i2]).complete(Unit.INSTANCE);
                                    }
                                    slot >>= 8;
                                }
                                if (bitCount != 8) {
                                    break;
                                }
                            }
                            if (index == setLast) {
                                break;
                            }
                            index++;
                        }
                    }
                    // Cleared only after every stored job has been completed, so no job present at
                    // entry is dropped uncompleted.
                    storageOwner.setStorage.clear();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                BottomBarAnimFragment bottomBarAnimFragment2 = (MusclesToolsFragment) this.captured;
                MusclesToolItem musclesToolItem = (MusclesToolItem) arg1;
                Boolean bool = (Boolean) arg2;
                musclesToolItem.getClass();
                bottomBarAnimFragment2.dispatchTool(musclesToolItem.toolId, bool.booleanValue(), new DispatchLambda(10, bottomBarAnimFragment2, musclesToolItem));
                return Unit.INSTANCE;
            }
            case 12: {
                Aggregator aggregator = (Aggregator) this.captured;
                Set nodes = (Set) arg1;
                ContinuationArg snapshot = (ContinuationArg) arg2;
                Object continuation = null;
                synchronized (aggregator.lock) {
                    // Modified objects are gathered only while the lifecycle state compares at or
                    // above Idle; otherwise nothing is stored and no waiter is taken.
                    if (((LifecycleState) aggregator.lifecycleState.getValue()).compareTo(LifecycleState.Idle) >= 0) {
                        SetStorage storage = aggregator.storage;
                        // A SetHolder is read through its backing storage with the metadata walk,
                        // and any other Set through its iterator; both paths apply the same
                        // filter.
                        if (nodes instanceof SetHolder) {
                            SetStorage targetStorage = ((SetHolder) nodes).storage;
                            Object[] elements = targetStorage.elements;
                            long[] metadata = targetStorage.metadata;
                            int last = metadata.length - 2;
                            // visit every occupied slot of the hash set
                            if (last >= 0) {
                                int index = 0;
                                while (true) {
                                    long slot = metadata[index];
                                    if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                        int bitCount = 8 - (~(index - last) >>> 31);
                                        for (int i2 = 0; i2 < bitCount; i2++) {
                                            if ((slot & 0xffL) < 128L) {
                                                Object element = elements[(index << 3) + i2];
                                                // Tracked elements are kept only when matches(1)
                                                // holds; elements of any other type are always kept.
                                                if (!(element instanceof Tracked) || ((Tracked) element).matches(1)) {
                                                    storage.add(element);
                                                }
                                            }
                                            slot >>= 8;
                                        }
                                        if (bitCount != 8) {
                                            break;
                                        }
                                    }
                                    if (index == last) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                        } else {
                            for (Object element : nodes) {
                                if (element instanceof Tracked && !((Tracked) element).matches(1)) {
                                    continue;
                                }
                                storage.add(element);
                            }
                        }
                        // The waiter is taken while the lock is held, together with the additions
                        // above.
                        continuation = aggregator.takeWaiter();
                    }
                }
                // Resumed after the lock is released, so the resumed code does not run while
                // aggregator.lock is held.
                if (continuation != null) {
                    Result$Companion companion = ResultHolder.COMPANION;
                    ((CancellableContinuationImpl) continuation).resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) this.captured;
                // Fold step over the emitting context: acc counts the elements that match the
                // collector's context.
                int acc = ((Integer) arg1).intValue();
                CoroutineContext.Element it = (CoroutineContext.Element) arg2;
                CoroutineContext.Key key = it.getKey();
                CoroutineContext.Element collectElement = coroutineContextHolder.context.get(key);
                // Job elements need not be identical: the emitting job passes if walking its
                // parent links reaches the collector's job.
                if (key == CoroutineKey2.INSTANCE) {
                    Job currentJob = (Job) collectElement;
                    Job emissionParent = null;
                    Job job = (Job) it;
                    // walk up the parents until the collector's job or a job without a parent link is reached
                    while (job != null) {
                        // Stops at the collector's job or at the first job that is not a
                        // BaseContinuation; a BaseContinuation without a parent link ends the walk
                        // with null.
                        if (job == currentJob || !(job instanceof BaseContinuation)) {
                            emissionParent = job;
                            break;
                        }
                        ParentLink parentLink = ((BaseContinuation) job).parentRef();
                        if (parentLink != null) {
                            job = parentLink.getParent();
                            continue;
                        }
                        job = null;
                    }
                    // Example: an emitting job whose parent link leads to currentJob ends with
                    // emissionParent == currentJob and passes; a job of an unrelated coroutine
                    // stops elsewhere and throws.
                    if (emissionParent != currentJob) {
                        String message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + currentJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString();
                        throw new IllegalStateException(message);
                    }
                    // A null collector job is matched by a null walk result but adds nothing to
                    // the count.
                    if (currentJob != null) {
                        acc++;
                    }
                } else if (it != collectElement) {
                    // Any other mismatching element sets acc to Integer.MIN_VALUE, which stays far
                    // below any element count under later increments.
                    acc = Integer.MIN_VALUE;
                } else {
                    acc++;
                }
                return Integer.valueOf(acc);
            }
            case 14: {
                FloatHolder floatHolder = (FloatHolder) this.captured;
                float first = ((Float) arg1).floatValue();
                float second = ((Float) arg2).floatValue();
                // The launched block captures both floats; this branch always returns true.
                CoroutineLauncher.launch(floatHolder.getCoroutineScope(), null, null, new ScaleLambda(floatHolder, first, second, null), 3);
                return Boolean.TRUE;
            }
            case 15: {
                OffsetHolder offsetHolder = (OffsetHolder) this.captured;
                PointerInputChange change = (PointerInputChange) arg1;
                OffsetFormat offsetFormat = (OffsetFormat) arg2;
                // The pointer change is consumed before the offset is stored.
                change.consume();
                offsetHolder.value = offsetFormat.value;
                return Unit.INSTANCE;
            }
            case 16: {
                BottomBarAnimFragment bottomBarAnimFragment3 = (ShapeToolsFragment) this.captured;
                PanelItemState panelItemState = (PanelItemState) arg1;
                Boolean bool = (Boolean) arg2;
                // Null check on the item before its tool id is read.
                panelItemState.getClass();
                // Same hand-off as the fix tools branch, with a follow-up function capturing this
                // fragment and panel item.
                bottomBarAnimFragment3.dispatchTool(panelItemState.toolId, bool.booleanValue(), new DispatchLambda(20, bottomBarAnimFragment3, panelItemState));
                return Unit.INSTANCE;
            }
            case 17: {
                SingleSubscriptionSnapshotFlowManager mgr = (SingleSubscriptionSnapshotFlowManager) this.captured;
                Set nodes = (Set) arg1;
                ContinuationArg snapshot = (ContinuationArg) arg2;
                AsyncJob completable = null;
                // Only the choice of what to complete is made under the lock; complete runs after
                // the lock is released.
                synchronized (mgr.lock) {
                    SetStorage frontBuffer = mgr.frontBuffer;
                    // Without a buffer, only the single pending value is tested against the
                    // modified set.
                    if (frontBuffer == null) {
                        if (CollectionsKt.contains((Iterable) nodes, mgr.pendingValue)) {
                            completable = mgr.subscription;
                        }
                    } else {
                        Object[] elements = frontBuffer.elements;
                        long[] metadata = frontBuffer.metadata;
                        int last = metadata.length - 2;
                        // stop at the first buffered element that was modified
                        if (last >= 0) {
                            int index = 0;
                            scan: while (true) {
                                long slot = metadata[index];
                                if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                    int bitCount = 8 - (~(index - last) >>> 31);
                                    for (int i2 = 0; i2 < bitCount; i2++) {
                                        // The labeled break leaves both loops at the first
                                        // modified buffered element, since one match is enough to
                                        // complete the subscription.
                                        if ((slot & 0xffL) < 128L && nodes.contains(elements[(index << 3) + i2])) {
                                            completable = mgr.subscription;
                                            break scan;
                                        }
                                        slot >>= 8;
                                    }
                                    if (bitCount != 8) {
                                        break;
                                    }
                                }
                                if (index == last) {
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                }
                if (completable != null) {
                    completable.complete(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                ListenerHolder listenerHolder = (ListenerHolder) this.captured;
                Set modified = (Set) arg1;
                ContinuationArg snapshot = (ContinuationArg) arg2;
                AtomicReference snapshotContext = listenerHolder.state;
                retry: while (true) {
                    // Lock-free accumulation: null becomes the modified set itself, a single Set
                    // becomes a two-element list of sets, and a List gets the new set appended, so
                    // the state keeps unread batches in arrival order.
                    Object value = snapshotContext.get();
                    Collection list;
                    if (value == null) {
                        list = (Collection) modified;
                    } else if (value instanceof Set) {
                        list = (Collection) CollectionsKt.listOf(new Set[]{(Set) value, modified});
                    } else {
                        // Any other state type counts as unreachable: a warning is issued and null
                        // is returned.
                        if (!(value instanceof List)) {
                            Diagnostics.warn("Unexpected notification");
                            Errors.unreachable();
                            return null;
                        }
                        list = (Collection) CollectionsKt.plus((Collection) value, (Iterable) CollectionsKt.listOf(modified));
                    }
                    // If the swap fails because another thread changed the state, the new value is
                    // rebuilt from the fresh state; if the state still holds the old value, only
                    // the swap is retried.
                    while (!snapshotContext.compareAndSet(value, list)) {
                        if (snapshotContext.get() != value) {
                            continue retry;
                        }
                    }
                    // Notification follows publication of the state and happens only while the
                    // holder is active.
                    if (listenerHolder.isActive()) {
                        listenerHolder.callback.invoke(new OnChangeListener2(listenerHolder, 25));
                    }
                    return Unit.INSTANCE;
                }
            }
            case 19: {
                String text = (String) this.captured;
                Composer composer2 = (Composer) arg1;
                ((Integer) arg2).getClass();
                // The incoming flags are only null-checked; the item is always re-rendered with
                // updateChangedFlags(1).
                SubscriptionScreens.BulletItem(text, composer2, BindUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 20: {
                ComposableBlock composableBlock = (ComposableBlock) this.captured;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                // Same re-render pattern as tag 8, for a block instead of a slot.
                composableBlock.render(BindUtils.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 21: {
                // Adapts a one-argument function to this two-argument shape by passing arg1 and
                // ignoring the Unit second argument.
                Function1 function1 = (Function1) this.captured;
                Unit unit = (Unit) arg2;
                function1.invoke(arg1);
                return Unit.INSTANCE;
            }
            case 22: {
                WhatsNewActivity whatsNewActivity = (WhatsNewActivity) this.captured;
                Composer composer3 = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                int startPage = WhatsNewActivity.START_PAGE;
                if (composer3.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    StateHolder7 stateHolder1 = (StateHolder7) whatsNewActivity.viewModel.getValue();
                    // Same remember pattern as the gallery branch, with a single no-argument
                    // callback for ShowPanel.
                    boolean changed = composer3.changed(whatsNewActivity);
                    Object value2 = composer3.rememberedValue();
                    if (changed || (value2 == ComposerEmpty.EMPTY)) {
                        value2 = new UiTaskDispatcher(whatsNewActivity, 7);
                        composer3.updateRememberedValue(value2);
                    }
                    EditorComposablesKt.ShowPanel(stateHolder1, (Function0) value2, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                VerticalAlignmentKey verticalAlignmentKey = (VerticalAlignmentKey) this.captured;
                PackedSize size = (PackedSize) arg1;
                ImageFrame rtl = (ImageFrame) arg2;
                // Aligns within the high 32 bits of the packed size and puts the result back in
                // the high half, leaving the low half zero; a result of 40 gives 40L << 32.
                long packed = (long) verticalAlignmentKey.align(0, (int) (size.value >> 32), rtl) << 32;
                return new PackedResult(packed);
            }
            case 24: {
                ValueCombiner.IntReducer intReducer = (ValueCombiner.IntReducer) this.captured;
                PackedSize size = (PackedSize) arg1;
                ImageFrame rtl2 = (ImageFrame) arg2;
                // The mask stops a negative reduce result from sign-extending into the high half:
                // -1 becomes 0x00000000FFFFFFFF, with the high half zero.
                long packed = intReducer.reduce(0, (int) (size.value & 4294967295L)) & 4294967295L;
                return new PackedResult(packed);
            }
            case 25: {
                LongCombiner longCombiner = (LongCombiner) this.captured;
                PackedSize size = (PackedSize) arg1;
                ImageFrame corner = (ImageFrame) arg2;
                // Passes the whole packed size unchanged into combine, starting from 0L.
                return new PackedResult(longCombiner.combine(0L, size.value, corner));
            }
            case 26:
                // Forwards the captured object and both arguments to a static helper and returns
                // its result.
                return com.inmobi.media.d6.a((com.inmobi.media.d6) this.captured, (String) arg1, (Map) arg2);
            default:
                // Every tag outside 0 to 26 reaches this branch, which forwards the same way as
                // tag 26 to another helper.
                return com.inmobi.media.hb.a((com.inmobi.media.hb) this.captured, (String) arg1, (Map) arg2);
        }
    }
}
