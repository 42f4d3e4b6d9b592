/*
 * Coroutine lambda that packs thirty one-shot jobs into one class, choosing the job by kind and
 * acting on the stored target. invoke builds a fresh copy through create, which keeps the same
 * target and kind, and runs its invokeSuspend at once with Unit. invokeSuspend rethrows a failed
 * incoming result. It then runs the chosen body to the end without suspending and returns Unit or
 * a value such as a directory, a count, a pair or a background. The jobs cover tool previews,
 * listener attach and detach, file cleanup, remote config setup and traced startup work.
 */
package unnamed;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Trace;

import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener;
import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.ui.editor.EditorActivity;
import com.telvivo.m2.ui.editor.MainViewFragment;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendLambda extends SuspendLambdaBase implements Function2 {
	/**
	 * Selects the body that invokeSuspend runs. Values 0 to 28 have their own cases, and any other
	 * value runs the last case.
	 */
	public final int kind;
	/**
	 * The object the chosen body acts on. Its expected type depends on kind, and it is cast
	 * without checks when used.
	 */
	public final Object target;

	public SuspendLambda(Object obj, Continuation continuation, int i) {
		// Arity 2 matches the two arguments of Function2, the receiver and the continuation.
		super(2, continuation);
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		switch (this.kind) {
			case 0:
				return new SuspendLambda((AiBeautyToolsViewModel) this.target, continuation, 0);
			case 1:
				return new SuspendLambda((ExperimentSource) this.target, continuation, 1);
			case 2:
				return new SuspendLambda((AppLifecycleCoordinator) this.target, continuation, 2);
			case 3:
				return new SuspendLambda((SwitchLambda2) this.target, continuation, 3);
			case 4:
				return new SuspendLambda((BlobStore) this.target, continuation, 4);
			case 5:
				return new SuspendLambda((HubListener) this.target, continuation, 5);
			case 6:
				return new SuspendLambda((PhotoEditorSession) this.target, continuation, 6);
			case 7:
				return new SuspendLambda((AttachableListener) this.target, continuation, 7);
			case 8:
				return new SuspendLambda((HubListener) this.target, continuation, 8);
			case 9:
				return new SuspendLambda((EditorActivity) this.target, continuation, 9);
			case 10:
				return new SuspendLambda((ImageData) this.target, continuation, 10);
			case 11:
				return new SuspendLambda((FaceApplication) this.target, continuation, 11);
			case 12:
				return new SuspendLambda((FiltersToolsViewModel) this.target, continuation, 12);
			case 13:
				return new SuspendLambda((FixToolsViewModel) this.target, continuation, 13);
			case 14:
				return new SuspendLambda((GalleryImageSource) this.target, continuation, 14);
			case 15:
				return new SuspendLambda((HairstyleToolsViewModel) this.target, continuation, 15);
			case 16:
				return new SuspendLambda((DetectionManager) this.target, continuation, 16);
			case 17:
				return new SuspendLambda((FlowOwner) this.target, continuation, 17);
			case 18:
				return new SuspendLambda((TaskScheduler) this.target, continuation, 18);
			case 19:
				return new SuspendLambda((ConfigPreferences) this.target, continuation, 19);
			case 20:
				return new SuspendLambda((RemoteConfigStore) this.target, continuation, 20);
			case 21:
				return new SuspendLambda((ReshapeToolsViewModel) this.target, continuation, 21);
			case 22:
				return new SuspendLambda((SculptEffectManager) this.target, continuation, 22);
			case 23:
				return new SuspendLambda((StateSnapshot) this.target, continuation, 23);
			case 24:
				return new SuspendLambda((Property2) this.target, continuation, 24);
			case 25:
				return new SuspendLambda((Function1) this.target, continuation, 25);
			case 26:
				return new SuspendLambda((ResourceOwner) this.target, continuation, 26);
			case 27:
				return new SuspendLambda((UnifiedAdCallbackClickTrackListener) this.target, continuation, 27);
			case 28:
				return new SuspendLambda((com.appodeal.ads.adapters.iab.unified.o) this.target, continuation,
						28);
			default:
				return new SuspendLambda((com.appodeal.ads.f) this.target, continuation, 29);
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				CoroutineScope coroutineScope = (CoroutineScope) obj;
				Continuation continuation = (Continuation) obj2;
				return ((SuspendLambda) create(coroutineScope, continuation))
						.invokeSuspend(Unit.INSTANCE);
			case 1:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 2:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 3:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 4:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 5:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 6:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 7:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 8:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 9:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 10:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 11:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 12:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 13:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 14:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 15:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 16:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 17:
				return ((SuspendLambda) create((FlowCollector) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 18:
				return ((SuspendLambda) create(Boolean.valueOf(((Boolean) obj).booleanValue()),
						(Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 19:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 20:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 21:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 22:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 23:
				return ((SuspendLambda) create((StateSnapshot) obj, (Continuation) obj2)).invokeSuspend(
						Unit.INSTANCE);
			case 24:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 25:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 26:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2))
						.invokeSuspend(Unit.INSTANCE);
			case 27:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(
						Unit.INSTANCE);
			case 28:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(
						Unit.INSTANCE);
			default:
				return ((SuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(
						Unit.INSTANCE);
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		boolean z = true;
		switch (this.kind) {
			case 0:
				CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				AiBeautyToolsViewModel aiBeautyToolsViewModel = (AiBeautyToolsViewModel) this.target;
				// Nothing happens unless a tool is selected and its item id maps to a known item.
				// The preview uses the selection's level.
				ToolEntry2 toolEntry2 = (ToolEntry2) aiBeautyToolsViewModel.toolSelection.state.getValue();
				if (toolEntry2 != null) {
					AiBeautyItem aiBeautyItem = (AiBeautyItem) aiBeautyToolsViewModel.itemsByType.get(toolEntry2.itemId);
					if (aiBeautyItem != null) {
						AiBeautyToolsViewModel.requestPreview(aiBeautyToolsViewModel, aiBeautyItem, toolEntry2.level);
					}
				}
				return Unit.INSTANCE;
			case 1:
				CoroutineState2 coroutineState22 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// Returns the experiment flag paired with the remote config string under the key
				// "Experiment".
				return new Pair(((ExperimentSource) this.target).isEnabled.invoke(), RemoteConfig.getInstance().getString("Experiment"));
			case 2:
				CoroutineState2 coroutineState23 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				AppLifecycleCoordinator coordinator = (AppLifecycleCoordinator) this.target;
				// endSection runs on both the success path and the throw path, so the trace
				// section is closed before control leaves in either case.
				Trace.beginSection(BufferUtils2.sectionName("AppLifecycleCoordinator.init.firebase"));
				try {
					FirebaseBootstrap.initialize(coordinator.context);
					coordinator.analytics.initialize();
					Trace.endSection();
					return Unit.INSTANCE;
				} catch (Throwable th) {
					Trace.endSection();
					throw th;
				}
			case 3:
				CoroutineState2 coroutineState24 = CoroutineState2.COROUTINE_SUSPENDED;
				// Invokes the target with no arguments and discards the result.
				ResultUtils.throwOnFailure(obj);
				((SwitchLambda2) this.target).invoke();
				return Unit.INSTANCE;
			case 4:
				CoroutineState2 coroutineState25 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// Each call makes a new directory under the store's directory, named by a random
				// UUID. The mkdirs result is not checked, so the File is returned whether or not
				// the directory was created.
				File file = new File((File) ((BlobStore) this.target).directory.getValue(), UUID.randomUUID()
						.toString());
				file.mkdirs();
				return file;
			case 5:
				CoroutineState2 coroutineState26 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				HubListener hubListener = (HubListener) this.target;
				// The owner is cast to ActionModeCallback and its target to DiagnosticsHub. The
				// listener is removed from the hub's list, and then the hub is refreshed.
				DiagnosticsHub diagnosticsHub = (DiagnosticsHub) ((ActionModeCallback) hubListener.owner).target;
				((CopyOnWriteArrayList) diagnosticsHub.container).remove(hubListener);
				diagnosticsHub.refresh();
				return Unit.INSTANCE;
			case 6:
				CoroutineState2 coroutineState27 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// The same holder goes to the filter and to the summary scheduled at the end, so
				// the summary sees whatever state the filter leaves in it. The summary is
				// scheduled even when the directory is missing or listing it failed.
				Holder2 holder2 = new Holder2(0);
				PhotoEditorSession photoEditorSession = (PhotoEditorSession) this.target;
				File dir = (File) photoEditorSession.imageView;
				CallbackDispatcher filter = new CallbackDispatcher(holder2, 18);
				// Delete every child of the directory that the filter accepts; failures are ignored
				if (dir != null && FileHelper.isDirectory(dir)) {
					try {
						File[] children = dir.listFiles();
						if (children != null) {
							for (File child : children) {
								if (child != null && (Boolean) filter.invoke(child)) {
									FileHelper.deleteRecursively(child);
								}
							}
						}
					} catch (Throwable ignored) {
					}
				}
				((ToolActionSink) photoEditorSession.container).schedule("DownloadManager", new CleanupSummary(holder2, 0));
				return Unit.INSTANCE;
			case 7:
				CoroutineState2 coroutineState28 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				AttachableListener attachableListener = (AttachableListener) this.target;
				// Registers the listener with its own host.
				attachableListener.host.attach(attachableListener);
				return Unit.INSTANCE;
			case 8:
				CoroutineState2 coroutineState29 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// Removes the listener from its owner, which must be a ListenerHost.
				HubListener hubListener2 = (HubListener) this.target;
				((ListenerHost) hubListener2.owner).detach(hubListener2);
				return Unit.INSTANCE;
			case 9:
				CoroutineState2 coroutineState210 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				EditorActivity editorActivity = (EditorActivity) this.target;
				// The key set is copied to a list before the loop, so the outer loop walks a
				// snapshot of the categories.
				Set keySet = editorActivity.getEditorViewModel().toolsByCategory.keySet();
				keySet.getClass();
				// i is the category position and i3 the item position inside it, and z2 stops the
				// outer loop after the first match. Example: if the first matching item is the
				// third one in the second category, selectedIndex becomes (1, 2) and exactly one
				// task is launched.
				int i = 0;
				boolean z2 = false;
				// Find the category and position of the tool that is currently open
				for (Object obj2 : CollectionsKt.toList((Iterable) keySet)) {
					int i2 = i + 1;
					obj2.getClass();
					List list = (List) editorActivity.getEditorViewModel().toolsByCategory.get((String) obj2);
					// A category with no list is skipped but still counts towards i.
					if (list != null) {
						ArrayList items = CloseUtils.toArrayList((Iterable) list);
						int i3 = 0;
						for (Object item : editorActivity.getEditorViewModel().mapToolsToItems(items)) {
							int i4 = i3 + 1;
							EditorToolItem toolItem = (EditorToolItem) item;
							if (editorActivity.openCategory == toolItem.category) {
								editorActivity.getEditorViewModel().selectedIndex = new Pair<>(new Integer(i), new Integer(i3));
								EditorViewModel editorViewModel = editorActivity.getEditorViewModel();
								CoroutineLauncher.launch(CoroutineScopes.scopeOf(editorViewModel), null, null, new EditorViewModelTask(editorViewModel, null, 0), 3);
								z2 = true;
								break;
							}
							i3 = i4;
						}
					}
					if (z2) {
						break;
					}
					i = i2;
				}
				return Unit.INSTANCE;
			case 10:
				CoroutineState2 coroutineState211 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				Bitmap bitmap = ((ImageData) this.target).bitmap;
				bitmap.getClass();
				// Average colour of the image; it counts as dark when its luminance is at most 128
				int pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
				// Blue, green and red come from bits 0–7, 8–15 and 16–23, weighted 0.0722, 0.7152
				// and 0.2126. Example: pure red gives 255 × 0.2126 ≈ 54 and counts as dark, while
				// pure green gives about 182 and sets z to false.
				if (!((pixel & 0xff) * 0.0722 + (((pixel & 0xff00) >> 8) * 0.7152) + (((pixel & 0xff0000) >> 16) * 0.2126) <= 128.0d)) {
					z = false;
				}
				// The result holds the original bitmap, not the one-pixel copy, together with the
				// dark flag.
				return new Background(bitmap, z);
			case 11:
				CoroutineState2 coroutineState212 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				FaceApplication faceApplication = (FaceApplication) this.target;
				// Same balanced trace pattern as kind 2: the section ends on both the normal path
				// and the throw path.
				Trace.beginSection(BufferUtils2.sectionName("FaceApplication.onCreate.initServices.unscheduleNotifications"));
				try {
					FaceApplication.unscheduleNotifications(faceApplication);
					Trace.endSection();
					return Unit.INSTANCE;
				} catch (Throwable th2) {
					Trace.endSection();
					throw th2;
				}
			case 12:
				CoroutineState2 coroutineState213 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				FiltersToolsViewModel filtersToolsViewModel = (FiltersToolsViewModel) this.target;
				ToolEntry2 toolEntry22 = (ToolEntry2) filtersToolsViewModel.toolSelection.state.getValue();
				if (toolEntry22 != null) {
					FilterToolItem filterToolItem = (FilterToolItem) filtersToolsViewModel.itemsById.get(toolEntry22.itemId);
					if (filterToolItem != null) {
						int i5 = toolEntry22.level;
						// The previous preview job is cancelled and replaced, so previewJob always
						// refers to the latest launch.
						JobHandle jobHandle = filtersToolsViewModel.previewJob;
						if (jobHandle != null) {
							jobHandle.cancel(null);
						}
						filtersToolsViewModel.previewJob = CoroutineLauncher.launch(CoroutineScopes.scopeOf(filtersToolsViewModel), null, null, new SuspendBlockContinuation(filtersToolsViewModel, filterToolItem, i5, null), 3);
					}
				}
				return Unit.INSTANCE;
			case 13:
				CoroutineState2 coroutineState214 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// The main view must be a MainViewFragment, or the cast fails. Its zoom is reset
				// with the argument 300.
				FixToolsViewModel fixToolsViewModel = (FixToolsViewModel) this.target;
				int mode = FixToolsViewModel.DEFAULT_MODE;
				((MainViewFragment) fixToolsViewModel.getMainView()).resetZoom(300L);
				return Unit.INSTANCE;
			case 14:
				CoroutineState2 coroutineState215 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				try {
					// Counts media rows whose _size is above zero, requesting only their _id
					// column.
					Cursor cursor = ((GalleryImageSource) this.target).contentResolver.query(GalleryImageSource.CONTENT_URI, new String[]{"_id"}, "_size > 0", null, null);
					int count;
					// A null cursor counts as 0. If getCount throws, the cursor is closed through
					// closeFinally and the error is rethrown; otherwise the cursor is closed after
					// counting.
					if (cursor == null) {
						count = 0;
					} else {
						Closeable closeable = (Closeable) cursor;
						try {
							count = cursor.getCount();
						} catch (Throwable th3) {
							CloseUtils.closeFinally(closeable, th3);
							throw th3;
						}
						cursor.close();
					}
					return new Integer(count);
				} catch (IllegalArgumentException e) {
					Logger.INSTANCE.debug(e, "Failed to query media items count, external volume unavailable");
					return null;
				}
			case 15:
				CoroutineState2 coroutineState216 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				HairstyleToolsViewModel hairstyleToolsViewModel = (HairstyleToolsViewModel) this.target;
				// The steps run in this order: emit the event, cancel any render job, report the
				// click, reselect the active tool, then reset the view state.
				hairstyleToolsViewModel.uiEvents.emit(new RemoteErrorData(hairstyleToolsViewModel.currentStyle, new PhotoRef(hairstyleToolsViewModel.sourcePhoto)));
				JobHandle jobHandle2 = hairstyleToolsViewModel.renderJob;
				if (jobHandle2 != null) {
					jobHandle2.cancel(null);
				}
				hairstyleToolsViewModel.onItemClick.invoke(hairstyleToolsViewModel.activeTool);
				EditorToolTypes types = hairstyleToolsViewModel.activeTool;
				Application application = hairstyleToolsViewModel.application;
				application.getClass();
				hairstyleToolsViewModel.onToolSelected(types, application);
				MutableStateFlow2 mutableStateFlow2 = hairstyleToolsViewModel.viewStateFlow;
				// compareAndSet retries until it replaces whatever value is current with
				// IdleState4. The idle state therefore wins even if another writer changes the
				// value between the read and the set.
				do {
				} while (!mutableStateFlow2.compareAndSet(mutableStateFlow2.getValue(), IdleState4.INSTANCE));
				return Unit.INSTANCE;
			case 16:
				CoroutineState2 coroutineState217 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// Resets the segmenter held by the manager, reading it through getValue first.
				DetectionManager detectionManager = (DetectionManager) this.target;
				((Segmenter) detectionManager.segmenter.getValue()).reset();
				return Unit.INSTANCE;
			case 17:
				CoroutineState2 coroutineState218 = CoroutineState2.COROUTINE_SUSPENDED;
				// Only dereferences the target, which throws NullPointerException if it is null;
				// no other work is done.
				ResultUtils.throwOnFailure(obj);
				((FlowOwner) this.target).getClass();
				return Unit.INSTANCE;
			case 18:
				CoroutineState2 coroutineState219 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				TaskScheduler taskScheduler = (TaskScheduler) this.target;
				List pendingList;
				// The pending list is copied and cleared under the lock, then each entry is
				// enqueued outside it. enqueue never runs with the lock held, and items added
				// meanwhile stay in pending.
				synchronized (taskScheduler.lock) {
					pendingList = CollectionsKt.toList(taskScheduler.pending);
					taskScheduler.pending.clear();
				}
				Iterable iterable2 = (Iterable) pendingList;
				TaskScheduler taskScheduler2 = (TaskScheduler) this.target;
				for (BaseNotification notification : (Iterable<BaseNotification>) iterable2) {
					taskScheduler2.enqueue(notification);
				}
				return Unit.INSTANCE;
			case 19:
				CoroutineState2 coroutineState220 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// Returns the stored value for the remote config timestamp key.
				return ((ConfigPreferences) this.target).store.get(PreferenceKey.REMOTE_CONFIG_TIMESTAMP);
			case 20:
				CoroutineState2 coroutineState221 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				RemoteConfig remoteConfig = ((RemoteConfigStore) this.target).remoteConfig();
				RemoteConfigStore remoteConfigStore = (RemoteConfigStore) this.target;
				ConfigUpdateListener listener = new ConfigUpdateListener(remoteConfigStore, 1);
				ModelHolder modelHolder = remoteConfig.updateHolder;
				// The listener is added and the holder notified together under the holder's lock.
				synchronized (modelHolder) {
					((LinkedHashSet) modelHolder.listeners).add(listener);
					modelHolder.onListenersChanged();
				}
				// The fetch starts only after the listener is registered. Completion is handled by
				// a DispatchAdapter holding the store and the config, and failure by a
				// ConfigFailureListener.
				remoteConfig.fetch().addOnCompleteListener(new DispatchAdapter(23, remoteConfigStore, remoteConfig)).addOnFailureListener(new ConfigFailureListener(remoteConfigStore, 0));
				return Unit.INSTANCE;
			case 21:
				CoroutineState2 coroutineState222 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				ReshapeToolsViewModel reshapeToolsViewModel = (ReshapeToolsViewModel) this.target;
				// The offset map and its file are both released and nulled under offsetLock, so a
				// repeated call finds nulls and does nothing.
				synchronized (reshapeToolsViewModel.offsetLock) {
					OffsetMapStore offsetMapStore = reshapeToolsViewModel.selectedItem;
					if (offsetMapStore != null) {
						offsetMapStore.release();
					}
					reshapeToolsViewModel.selectedItem = null;
					File file2 = reshapeToolsViewModel.offsetMapFile;
					if (file2 != null) {
						FileDeleter.delete(file2);
					}
					reshapeToolsViewModel.offsetMapFile = null;
				}
				return Unit.INSTANCE;
			case 22:
				CoroutineState2 coroutineState223 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				SculptEffectManager sculptEffectManager = (SculptEffectManager) this.target;
				// Returns the loader's result for the face asset pack, loaded into the manager's
				// destination.
				return sculptEffectManager.assetLoader.load(AssetPack.ASSET_PACK_FACE, sculptEffectManager.destination);
			case 23:
				CoroutineState2 coroutineState224 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				// The result is the target itself, unchanged.
				return (StateSnapshot) this.target;
			case 24:
				CoroutineState2 coroutineState225 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				Property2 property2 = (Property2) this.target;
				float headerHeight = SubscriptionScreens.headerHeight;
				// Sets the property to true.
				property2.setValue(Boolean.TRUE);
				return Unit.INSTANCE;
			case 25:
				CoroutineState2 coroutineState226 = CoroutineState2.COROUTINE_SUSPENDED;
				// Calls the function with 1 and discards its result.
				ResultUtils.throwOnFailure(obj);
				((Function1) this.target).invoke(new Integer(1));
				return Unit.INSTANCE;
			case 26:
				CoroutineState2 coroutineState227 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				ResourceOwner resourceOwner = (ResourceOwner) this.target;
				// The resource is released and then nulled, so running this twice releases it only
				// once.
				ManagedResource resource = resourceOwner.resource;
				if (resource != null) {
					resource.release();
				}
				resourceOwner.resource = null;
				return Unit.INSTANCE;
			case 27:
				CoroutineState2 coroutineState228 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				UnifiedAdCallbackClickTrackListener clickTrackListener = (UnifiedAdCallbackClickTrackListener) this.target;
				// A null listener is skipped; otherwise its track error callback fires.
				if (clickTrackListener != null) {
					clickTrackListener.onTrackError();
				}
				return Unit.INSTANCE;
			case 28:
				CoroutineState2 coroutineState229 = CoroutineState2.COROUTINE_SUSPENDED;
				// Both this case and the default only call run on their target.
				ResultUtils.throwOnFailure(obj);
				((com.appodeal.ads.adapters.iab.unified.o) this.target).run();
				return Unit.INSTANCE;
			default:
				CoroutineState2 coroutineState230 = CoroutineState2.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				((com.appodeal.ads.f) this.target).run();
				return Unit.INSTANCE;
		}
	}
}
