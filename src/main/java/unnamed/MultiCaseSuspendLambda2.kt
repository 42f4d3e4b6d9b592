/*
 * Bundles many unrelated suspend blocks into one callable. The caseIndex passed to the primary
 * constructor picks which block invoke runs. receiver and extra carry the values that block needs,
 * and the invoke argument supplies whatever it takes at call time, such as a scope, a request, a
 * key or a sink. Each case casts receiver, extra or argument to the type it expects, so the
 * objects must match the index or the call fails with a ClassCastException. Cases with no value of
 * their own return Unit.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.FaceApplication
import com.telvivo.m2.ui.editor.tools.EyesToolsFragment
import com.telvivo.m2.ui.editor.tools.FiltersToolsFragment
import com.google.android.gms.common.internal.Preconditions

import io.bidmachine.iab.vast.processor.VastAd

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class MultiCaseSuspendLambda2(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val extra: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Set only by the three-argument constructor and otherwise left at 0. checkAvailability copies
     * it into the checker's currentIndex.
     */
    private var index: Int = 0

    /**
     * Leaves receiver null, so it fits only cases that read just extra and argument, such as 2, 7,
     * 9 to 13, 16, 23 and 25.
     */
    constructor(extra: Any?, caseIndex: Int) : this(caseIndex, null, extra)

    /**
     * Index 29 matches no numbered branch, so invoke falls through to checkAvailability with
     * checker as receiver and feature as extra.
     */
    constructor(checker: ToolAvailabilityChecker, index: Int, feature: ToolFeature) : this(29, checker, feature) {
        this.index = index
    }

    // Each case index runs a different suspend block; the argument is only used by some of them.
    override suspend fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            // Cases 0, 1 and 6 all forward to a stored suspend function. They differ only in what
            // they pass: extra as is, the element of a Ref.ObjectRef, or StoreData.value.
            0 -> (receiver as suspend (Any?) -> Any?).invoke(extra)
            1 -> (receiver as suspend (Any?) -> Any?).invoke((extra as Ref.ObjectRef<*>).element)
            2 -> switchEnvironment()
            3 -> {
                val database = receiver as Database
                // The result of useConnection is returned unchanged, with false as its first
                // argument.
                database.useConnection(false, ConnectionLambda(database, null, extra as Function1<*, *>, 1))
            }
            4 -> {
                // Returns Unit whatever deliverAll yields.
                deliverAll(extra as List<*>, argument as EventSink)
                Unit
            }
            5 -> runUpdate()
            6 -> (receiver as suspend (Any?) -> Any?).invoke((extra as StoreData).value)
            7 -> {
                (extra as LocalDataStore).handleUpdate(argument as UpdateRequest)
                Unit
            }
            8 -> removeDetection()
            // Returns the DAO's count for the key given as argument rather than Unit.
            9 -> (extra as DetectionCacheRepository).dao.countReferencesTo(argument as String)
            10 -> runDiagnosticsActor(argument as CoroutineScope)
            11 -> runStorageActor(argument as CoroutineScope)
            12 -> loadVastVideo()
            13 -> {
                (extra as ToolsViewModel).toolUsageRepository.settings().first()
                Unit
            }
            14 -> {
                (receiver as ToolsViewModel).toolUsageRepository.markFeatureUsed((extra as FeatureItem).feature)
                Unit
            }
            15 -> markOpened()
            16 -> scheduleFlush(argument as CoroutineScope)
            17 -> selectEyesTool()
            18 -> (receiver as FaceApplication).analyticsManager.start(extra as FaceApplication)
            19 -> selectFilterTool()
            20 -> {
                (receiver as FiltersViewModel).toolUsageRepository.markToolUsed((extra as FilterToolItem).toolType)
                Unit
            }
            21 -> startSessions()
            22 -> (receiver as FaceRenderSession).loadColorTable("fix/fix_whiten_color.dat")
            23 -> releaseRender()
            24 -> render()
            25 -> {
                (extra as ScopedTask).invoke(argument as CoroutineScope)
                Unit
            }
            26 -> {
                (receiver as FaceEditorViewModel).toolUsageRepository.markToolUsed((extra as ToolState).toolType)
                Unit
            }
            27 -> {
                (receiver as Flow<Any?>).collect(ForwardingCollector(extra as EmissionTarget, 9))
                Unit
            }
            28 -> updatePermission()
            else -> checkAvailability()
        }
    }

    /**
     * Forces the store to PROD. When the current environment differs, it drops the cached values
     * and fetched keys and then switches the state, all while holding store.lock.
     */
    private suspend fun switchEnvironment(): Any? {
        val switcher = extra as EnvironmentSwitcher
        val store = switcher.store
        val environment = ConfigEnvironment.PROD
        synchronized(store.lock) {
            if (environment != store.currentEnvironment()) {
                val cache = store.cache
                // The cache has its own monitor, which is taken here while store.lock is already
                // held.
                synchronized(cache) {
                    cache.values = emptyMap()
                }
                store.fetchedKeys.clear()
                store.environmentState.value = environment
            }
        }
        // Runs outside the lock and even when the environment was already PROD, so every call
        // reloads.
        switcher.reload()
        return Unit
    }

    /**
     * Applies request.transform under the coordinator lock. StoreData writes at once. A read error
     * that is the same object as request.lastState first runs readAndInit and then writes. A
     * closed state rethrows its final exception.
     */
    private suspend fun runUpdate(): Any? {
        val request = extra as UpdateRequest
        val store = receiver as LocalDataStore
        val state = store.inMemoryCache.currentState()
        if (state is StoreData) {
            return store.coordinator().lock(StoreWriteLambda(store, request.callerContext, request.transform, null))
        }
        // Closed and unknown states both throw, and any other state type ends in
        // NoWhenBranchMatchedException.
        if (state !is StoreReadError && state !is StoreUninitialized) {
            if (state is StoreClosed) {
                throw state.finalException
            }
            if (state is StoreUnknownState) {
                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            throw NoWhenBranchMatchedException()
        }
        // A read error other than the one the request saw is rethrown.
        if (state !== request.lastState) {
            throw (state as StoreReadError).readException
        }
        // Re-reads so the write sees initialized data, then takes the same locked write path as
        // the StoreData branch.
        store.readAndInit()
        return store.coordinator().lock(StoreWriteLambda(store, request.callerContext, request.transform, null))
    }

    /**
     * Removes a cached detection in three steps: the file by content hash on the IO dispatcher,
     * then the DAO row, then the in-memory entry. An unknown key returns at once with nothing
     * touched.
     */
    private suspend fun removeDetection(): Any? {
        val repository = receiver as DetectionCacheRepository
        val key = extra as String
        val entry = repository.dao.find(key) ?: return Unit
        val fileStore = repository.fileStore
        val contentHash = entry.contentHash
        withContext(Dispatchers.IO, DeleteDetectionFileLambda(fileStore, contentHash, null))
        repository.dao.delete(key)
        val memoryCache = repository.memoryCache
        synchronized(memoryCache) {
            val removed = (memoryCache.entries as LinkedHashMap<Any?, Any?>).remove(key)
            if (removed != null) {
                // Keeps totalSize in step with the map by subtracting the size that sizeOf reports
                // for the removed value. Nothing changes if the key was not held in memory.
                memoryCache.totalSize -= ((memoryCache.sizeOf as EntrySizeFunction).invoke(removed) as Number).toInt()
            }
        }
        return Unit
    }

    /**
     * Loops until the scope stops or the channel closes. Errors other than cancellation are logged
     * and the loop goes on. Cancellation is rethrown so the coroutine can end.
     */
    private suspend fun runDiagnosticsActor(scope: CoroutineScope): Any? {
        val client = extra as DiagnosticsClient
        while (scope.isActive) {
            try {
                // Fed the current wall-clock time. A null delay makes the wait below unbounded.
                val delay = client.nextFlushDelay(System.currentTimeMillis())
                val result: ChannelResult<*>
                if (delay == null) {
                    result = client.channel.receiveCatching()
                } else {
                    // Waits for the next event until a flush is due.
                    val received = withTimeoutOrNull(delay, DiagnosticsReceiveLambda(client, null, 9))
                    // Null means the delay expired with no event. For example, a 500 ms delay and
                    // a silent channel lead to a flush after 500 ms, and then the loop asks for a
                    // new delay.
                    if (received == null) {
                        client.flush()
                        continue
                    }
                    result = received
                }
                if (result.isClosed) {
                    break
                }
                // A failed result that is not closed yields null here and is skipped.
                val event = result.getOrNull()
                if (event != null) {
                    client.handleEvent(event)
                }
            } catch (e: CancellationException) {
                // Rethrown so the broad catch below does not swallow cancellation.
                throw e
            } catch (e: Exception) {
                client.logger.error("DiagnosticsClient: Error in actor loop: " + e.message)
            }
        }
        return Unit
    }

    /**
     * Takes operations from the channel one at a time until it closes or the scope stops, so
     * writes and clears never overlap within this loop.
     */
    private suspend fun runStorageActor(scope: CoroutineScope): Any? {
        val storage = extra as DiagnosticsStorage
        while (scope.isActive) {
            val result = (storage.operations as Channel<StorageOperation>).receiveCatching()
            if (result.isClosed) {
                break
            }
            val operation = result.getOrNull()
            if (operation != null) {
                try {
                    if (operation is WriteRecordsOperation) {
                        // Nests the record directory under storageDir: a fixed folder, then
                        // instanceName, then storageName.
                        val directory = File(
                            File(File(storage.storageDir as File, "com.amplitude.diagnostics"), storage.instanceName as String),
                            storage.storageName as String,
                        )
                        // exists is checked again after a failed mkdirs, so a directory created in
                        // between is not treated as an error.
                        if (!directory.exists() && !directory.mkdirs() && !directory.exists()) {
                            failWithPath(directory.absolutePath, "Failed to create directory: ")
                        }
                        storage.writeRecords(operation.records, directory)
                    } else if (operation is ClearRecordsOperation) {
                        storage.clearRecords()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    (storage.logger as DiagnosticsLogger).error("DiagnosticsStorage: Error processing operation: " + e.message)
                }
            }
        }
        return Unit
    }

    /**
     * Returns a Result. Success pairs the downloaded file Uri with the parsed request, and failure
     * carries the first error met. A detached context, a parse exception or an empty media url all
     * stop before any download.
     */
    private suspend fun loadVastVideo(): Any? {
        val loader = extra as VastVideoLoader
        val context = loader.contextRef.get() as Context?
        val parsed: Result<Pair<String, VastLoadRequest>> = if (context == null) {
            Result.failure(Exception("Context is detached"))
        } else {
            try {
                val request = VastLoadRequest()
                request.cacheControl = VastCacheMode.Stream
                // Parses adMarkup in stream cache mode. The url is then read through nested fields
                // of the parsed ad, and a null at any level gives the empty-url failure.
                request.load(context, loader.adMarkup, null)
                val ad: VastAd? = request.vastAd
                val url = ad?.c?.c
                if (!url.isNullOrEmpty()) {
                    Result.success(Pair(url, request))
                } else {
                    Result.failure(Exception("Vast video url is empty"))
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                Result.failure(e)
            }
        }
        val source = parsed.getOrNull()
            ?: return Result.failure<Pair<Uri, VastLoadRequest>>(parsed.exceptionOrNull() ?: Exception("Unknown error"))
        val downloader = VideoFileDownloader(
            loader.downloadContext,
            loader.downloadDir,
            DownloadProgressLambda(13),
            source.first,
            loader.downloadOptions,
        )
        // Download failures pass through unchanged as the failure of the returned pair.
        val downloaded: Result<Uri> = downloader.download()
        val uri: Uri? = downloaded.getOrNull()
        return if (uri != null) {
            Result.success(Pair(uri, source.second))
        } else {
            Result.failure<Pair<Uri, VastLoadRequest>>(downloaded.exceptionOrNull() ?: Exception("Unknown error"))
        }
    }

    private suspend fun markOpened(): Any? {
        val repository = (extra as ToolsViewModel).toolUsageRepository
        // The receiver's type picks the call. Editor tool events mark a tool opened, feature
        // events mark a feature opened, and any other type throws.
        when (val event = receiver) {
            is EditorToolEvent -> repository.markToolOpened(event.toolType)
            is FeatureToolEvent -> repository.markFeatureOpened(event.feature)
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    /**
     * Keeps at most one flush pending. Returns early if the scope is inactive, the scheduler is
     * not running, or a flush is already scheduled.
     */
    private suspend fun scheduleFlush(scope: CoroutineScope): Any? {
        val scheduler = extra as FlushScheduler
        if (!scope.isActive || !scheduler.running || scheduler.flushScheduled) {
            return Unit
        }
        scheduler.flushScheduled = true
        delay((scheduler.config as PipelineConfig).options.flushIntervalMillis)
        (scheduler.writeQueue as MessageQueue).offer(QueueMessage(QueueMessageType.FLUSH, null))
        // Cleared only after the FLUSH message is offered, so a call arriving during the delay
        // returns without scheduling a second flush.
        scheduler.flushScheduled = false
        return Unit
    }

    /**
     * Waits 20 ms, marks the item with the matching id as selected in the view model state,
     * notifies the fragment, and then smooth-scrolls the list with the fragment's scroller.
     */
    private suspend fun selectEyesTool(): Any? {
        val item = extra as ToolItem
        val fragment = receiver as EyesToolsFragment
        delay(20L)
        val viewModel = fragment.viewModel
        val id = item.id
        // update may rerun the lambda if the state changes concurrently, so it builds new copies
        // instead of mutating items. Every item whose id differs ends up unselected.
        viewModel.toolsState.update { state ->
            state.copy(items = state.items.map { it.copy(selected = it.id == id) })
        }
        fragment.selectTool(id)
        fragment.binding.toolsList.layoutManager?.startSmoothScroll(fragment.toolsScroller)
        return Unit
    }

    /**
     * Same steps as selectEyesTool, applied to the filters fragment.
     */
    private suspend fun selectFilterTool(): Any? {
        val item = extra as ToolItem
        val fragment = receiver as FiltersToolsFragment
        delay(20L)
        val viewModel = fragment.viewModel
        val id = item.id
        viewModel.toolsState.update { state ->
            state.copy(items = state.items.map { it.copy(selected = it.id == id) })
        }
        fragment.selectTool(id)
        (fragment.binding.toolsList as RecyclerView).layoutManager?.startSmoothScroll(fragment.toolsScroller)
        return Unit
    }

    /**
     * Adds a lifecycle listener only when at least one registered subscriber has data collection
     * enabled and sessions are enabled. Otherwise it logs the reason and returns.
     */
    private suspend fun startSessions(): Any? {
        val starter = receiver as SessionsStarter
        val settings = starter.settings
        val subscribers = SessionsDependencies.registeredSubscribers()
        if (subscribers.values.none { it.isDataCollectionEnabled() }) {
            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
            return Unit
        }
        // Settings are refreshed before the enabled flag is read.
        settings.updateSettings()
        // Local settings win over remote ones; when neither gives a value, sessions default to
        // enabled.
        val enabled = settings.localSettings.sessionsEnabled() ?: settings.remoteSettings.sessionsEnabled() ?: true
        if (!enabled) {
            Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
        } else {
            val app = starter.app
            val listener = SessionsLifecycleListener(10)
            // The app must not be deleted and the listener must be non-null before it is added.
            app.checkNotDeleted()
            Preconditions.checkNotNull(listener)
            app.lifecycleListeners.add(listener)
        }
        return Unit
    }

    /**
     * Cancels a render job that is active or not yet cancelled, then clears the reference. It
     * releases the current detection from the cache if there is one, then clears the cache.
     */
    private suspend fun releaseRender(): Any? {
        val viewModel = extra as FaceEditorViewModel
        val cache = viewModel.renderCache
        if (viewModel.renderJob?.isActive == true || viewModel.renderJob?.isCancelled == false) {
            viewModel.renderJob?.cancel(null)
        }
        viewModel.renderJob = null
        val detection = viewModel.currentDetection
        if (detection != null) {
            cache.release(detection)
        }
        cache.clear()
        return Unit
    }

    private suspend fun render(): Any? {
        val viewModel = receiver as FaceEditorViewModel
        val surface = viewModel.surface
        val request = extra as RenderRequest
        // Suspends until the surface is ready, since its glContext is read next.
        surface.awaitReady()
        val renderer = viewModel.renderer
        val bitmap = viewModel.currentState().preview.bitmap
        val glContext = surface.glContext
        val detection = request.detection
        // Flattens toolStates into a map from each key to that tool's adjustments; the keys stay
        // unique because they come from a map.
        val adjustments = viewModel.toolStates.map { (key, state) -> Pair(key, state.adjustments) }.toMap()
        // Missing masks are replaced by 1x1 placeholders.
        val session = renderer.render(
            bitmap,
            glContext,
            detection,
            adjustments,
            request.sourceBitmap,
            request.primaryMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            request.secondaryMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            request.extraMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            request.options,
        )
        // Attaches the new session's source and mask textures before the follow-up block is
        // launched.
        RenderTargets.attach(session.sourceTexture, session.maskTexture)
        // The launched block is not awaited, so render returns before it finishes. renderSession
        // is assigned right after the launch.
        viewModel.viewModelScope.launch(block = FaceEditorLambda(viewModel, session, request, null, 1))
        viewModel.renderSession = session
        return Unit
    }

    private suspend fun updatePermission(): Any? {
        val store = (receiver as PermissionViewModel).permissionStore
        store.setRequested(true)
        // Marks the permission as requested and sets partial access true only for PARTIAL_GRANTED.
        store.setPartialAccess((extra as PermissionStatus) == PermissionStatus.PARTIAL_GRANTED)
        return Unit
    }

    /**
     * Records index on the checker, maps the feature's ordinal to a tool class, and asks that
     * class's provider whether it is available for the checker. Ordinals 0, 3, 4, 7, 12, 16 and
     * any above 18 throw UnmappedFeatureException. Unlike the other cases, this one does not
     * suspend.
     */
    private fun checkAvailability(): Any? {
        val checker = receiver as ToolAvailabilityChecker
        checker.currentIndex = index
        val providers = checker.providers
        val feature = extra as ToolFeature
        val toolClass: KClass<*> = when (feature.ordinal) {
            1 -> Feature1Tool::class
            2 -> Feature2Tool::class
            5 -> Feature5Tool::class
            6 -> Feature6Tool::class
            8 -> Feature8Tool::class
            9 -> Feature9Tool::class
            10 -> Feature10Tool::class
            11 -> Feature11Tool::class
            13 -> Feature13Tool::class
            14 -> Feature14Tool::class
            15 -> Feature15Tool::class
            17 -> Feature17Tool::class
            18 -> Feature18Tool::class
            else -> throw UnmappedFeatureException(19)
        }
        val available = providers.providerFor(toolClass).isAvailable(checker)
        // Wraps the provider's boolean answer; this is the only case that returns an
        // AvailabilityResult.
        return AvailabilityResult(available)
    }
}
