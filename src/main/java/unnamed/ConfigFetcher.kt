/*
 * Holds nine untyped slots whose meaning is fixed by the chosen constructor and recorded in
 * `type`. The roles are a Crashlytics settings loader, a Remote Config fetcher with etag, interval
 * and backoff handling, a deserialization context that spawns child contexts, a viewability
 * tracker, a hair-editor mask store, a lazy-layout item animation helper, view bindings,
 * bitmap-pool specs and an asset-pack object provider. Every method casts the slots back to the
 * types its role's constructor stored, so it only works on an instance built by that constructor;
 * otherwise the casts throw ClassCastException. Roles share state only through these slots.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.gms.common.util.Clock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButton
import com.google.firebase.remoteconfig.internal.ConfigFetchHttpClient
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.Date
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject

class ConfigFetcher : LayoutAnimationHost, MaskStore, SettingsSource, DependencyProvider, ViewabilityControl {
    /**
     * Role tag set once per constructor. provide() branches on 11; other methods do not read it.
     */
    @JvmField
    val type: Int
    /**
     * Each of these nine slots holds a different object per role; the comments on each constructor
     * say which, and each method's casts must match that.
     */
    @JvmField
    var store: Any? = null
    @JvmField
    var cacheSource: Any? = null
    @JvmField
    var executor: Any? = null
    @JvmField
    var provider: Any? = null
    @JvmField
    var scheduler: Any? = null
    @JvmField
    var handler: Any? = null
    @JvmField
    var client: Any? = null
    /**
     * Holds the load state reference (7), the type reader (3), the tracker list (10), the recycler
     * (4), the settings reference (9), the current MaskType (5), or a plain list for the animation
     * role.
     */
    @JvmField
    var prefs: Any? = null
    /**
     * Holds the member reader (3), the last button (4), the completion-source reference (9), the
     * MaskType-to-bitmap map (5), or the AnimatorModifier for the animation role; for kind 8 it
     * holds a plain string.
     */
    @JvmField
    var extras: Any? = null

    /**
     * Role 7 keeps both sources and the sink, plus the default work and result dispatchers. It
     * builds a coroutine scope from a fresh job and the work dispatcher, and holds a pending-work
     * object. The load state sits in an AtomicReference starting at LoadState.Idle, so it can be
     * read and replaced atomically.
     */
    constructor(primary: PrimarySource, secondary: SecondarySource, sink: ResultSink) {
        type = 7
        val dispatchers = DispatcherSet.DEFAULT
        val workDispatcher: CoroutineDispatcher = dispatchers.work()
        val resultDispatcher: CoroutineDispatcher = dispatchers.result()
        store = primary
        cacheSource = secondary
        executor = sink
        provider = workDispatcher
        scheduler = resultDispatcher
        handler = CoroutineScopes.of(kotlin.coroutines.f.d(Jobs.create(), workDispatcher))
        client = PendingWork()
        prefs = AtomicReference(LoadState.Idle)
    }

    /**
     * Role 3 is a deserialization context. Its slots hold parts, name lookup, declaration, type
     * table, version table, binary version and container source in that order; derive() and
     * deriveFrom() read them back by these positions.
     */
    constructor(
        c: DeserializationParts?,
        d: NameLookup,
        e: Declaration,
        f: TypeTableRef?,
        g: VersionTable,
        h: BinaryVersion,
        i: ContainerSource?,
        parent: TypeReader?,
        list: List<*>
    ) {
        type = 3
        store = c
        cacheSource = d
        executor = e
        provider = f
        scheduler = g
        handler = h
        client = i
        // The type reader links to the parent reader passed in, so a derived context reads through
        // its enclosing one. The label names the declaration and falls back to "[container not
        // found]" when no container source is given.
        prefs = TypeReader(
            this,
            parent,
            list,
            "Deserializer for \"${e.getName()}\"",
            if (i != null) i.presentableName() else "[container not found]"
        )
        extras = MemberReader(this)
    }

    /**
     * Stores every argument as given, with `kind` as the role tag; provide() expects this layout
     * for kind 11 and for its other branch.
     */
    constructor(
        store: Any?,
        cacheSource: Any?,
        executor: Any?,
        provider: Any?,
        scheduler: Any?,
        handler: Any?,
        client: Any?,
        prefs: Any?,
        extras: Any?,
        kind: Int
    ) {
        type = kind
        this.store = store
        this.cacheSource = cacheSource
        this.executor = executor
        this.provider = provider
        this.scheduler = scheduler
        this.handler = handler
        this.client = client
        this.prefs = prefs
        this.extras = extras
    }

    /**
     * Role 10 wraps each configured rule in a RuleTracker bound back to this instance. The same
     * trackers go into a plain list (provider) and a copy-on-write list (prefs). The two flags
     * start false, and the bare Any() in executor is the monitor that stopTracking() locks on.
     */
    constructor(config: ViewabilityConfig, c: ComponentHolder) {
        type = 10
        store = c
        cacheSource = TrackerLog("ViewabilityTracker")
        executor = Any()
        val trackers = config.rules.mapTo(ArrayList<RuleTracker>()) { RuleTracker(it, BoundHandle(this, 2)) }
        provider = trackers
        scheduler = ViewListener(this, 3)
        handler = AtomicBoolean(false)
        client = AtomicBoolean(false)
        prefs = CopyOnWriteArrayList<Any>(trackers)
    }

    /**
     * Role 4 keeps references to the child views of one layout so callers can reach them without
     * repeated lookups.
     */
    constructor(
        root: ConstraintLayout,
        firstImage: ImageView,
        secondImage: ImageView,
        content: ConstraintLayout,
        banner: BottomFreeBanner,
        firstButton: MaterialButton,
        secondButton: MaterialButton,
        seekBar: StartPointSeekBar,
        controls: ConstraintLayout,
        recycler: RecyclerView,
        thirdButton: MaterialButton
    ) {
        type = 4
        store = firstImage
        cacheSource = secondImage
        executor = content
        provider = firstButton
        scheduler = secondButton
        handler = seekBar
        client = controls
        prefs = recycler
        extras = thirdButton
    }

    /**
     * Role 9 loads Crashlytics settings. The reference in prefs is seeded with defaults built from
     * the time source, so currentSettings() has a value before any load. extras wraps a
     * TaskCompletionSource, whose task settingsTask() exposes.
     */
    constructor(c: Context, d: SettingsQuery, f: TimeSource, e: SettingsParser, g: SettingsCache, h: SettingsCall, i: CollectionGate) {
        type = 9
        val settingsRef = AtomicReference<Any?>()
        prefs = settingsRef
        extras = AtomicReference(TaskCompletionSource<Any?>())
        store = c
        cacheSource = d
        provider = f
        executor = e
        scheduler = g
        handler = h
        client = i
        settingsRef.set(DefaultSettings.create(f))
    }

    /**
     * Kind 2 leaves every slot null, kind 5 builds the mask store, and any other kind builds empty
     * working state for item animations.
     */
    constructor(kind: Int) {
        type = kind
        when (kind) {
            2 -> {
            }
            5 -> {
                // Each list holds the tools of one group. selectTool() maps a tool to a mask type
                // by testing membership in these lists.
                val catalog = EditorToolTypes.catalog
                store = arrayOf(
                    catalog.firstBangsTool(),
                    catalog.secondBangsTool(),
                    catalog.thirdBangsTool(),
                    catalog.fourthBangsTool(),
                    catalog.fifthBangsTool()
                ).toList()
                cacheSource = arrayOf(catalog.firstHairTool(), catalog.secondHairTool())
                    .toList()
                executor = arrayOf(catalog.firstLargeBeardTool(), catalog.secondLargeBeardTool(), catalog.thirdLargeBeardTool())
                    .toList()
                provider = arrayOf(
                    catalog.firstSmallBeardTool(),
                    catalog.secondSmallBeardTool(),
                    catalog.thirdSmallBeardTool(),
                    catalog.fourthSmallBeardTool(),
                    catalog.fifthSmallBeardTool()
                ).toList()
                scheduler = arrayOf(catalog.firstMediumBeardTool(), catalog.secondMediumBeardTool(), catalog.thirdMediumBeardTool())
                    .toList()
                handler = arrayOf(
                    catalog.firstMaleTool(),
                    catalog.secondMaleTool(),
                    catalog.thirdMaleTool(),
                    catalog.fourthMaleTool(),
                    catalog.fifthMaleTool(),
                    catalog.sixthMaleTool(),
                    catalog.seventhMaleTool(),
                    catalog.eighthMaleTool(),
                    catalog.ninthMaleTool(),
                    catalog.tenthMaleTool()
                ).toList()
                // Every MaskType.ALL member starts with a 1x1 ARGB_8888 placeholder. This lets
                // setMask(), which dereferences the current entry with !!, find an entry for each
                // of these types.
                extras = MaskType.ALL.associateWith { MaskBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
                    .toMutableMap()
                // The current mask type starts as WIDE_MASK, the same value resetMasks() restores.
                prefs = MaskType.WIDE_MASK
            }
            else -> {
                // store maps item keys to animation state, and executor is the scratch set of
                // stale keys. The four lists are the entering-before, entering-after,
                // leaving-before and leaving-after buffers that updateItems() fills and clears.
                store = ItemStateMap()
                executor = ItemKeySet()
                provider = ArrayList<Any?>()
                scheduler = ArrayList<Any?>()
                handler = ArrayList<Any?>()
                client = ArrayList<Any?>()
                prefs = ArrayList<Any?>()
                extras = AnimatorModifier(this)
            }
        }
    }

    /**
     * For kind 11 it resolves the context and most dependencies immediately and builds a
     * PackManager. Any other kind builds an instance of class h from the slot providers in
     * store..extras order.
     */
    override fun provide(): Any {
        return when (type) {
            11 -> {
                val context = ((store as ComponentHolder).component as AppContextWrapper).context
                val assetLocation = (cacheSource as CachedProvider).provide()
                val packHandle = (executor as CachedProvider).provide()
                // These dependencies are passed on still wrapped as CachedProvider instead of
                // being resolved here with provide().
                val boundProvider = CachedProvider(ProviderAdapter(provider as BoundHandle, 27))
                val stateSource = (scheduler as CachedProvider).provide()
                val notifier = (handler as CachedProvider).provide()
                val clientProvider = CachedProvider(ProviderAdapter(client as CachedProvider, 27))
                val prefsProvider = CachedProvider(ProviderAdapter(prefs as CachedProvider, 27))
                val locks = (extras as CachedProvider).provide()
                PackManager(
                    context,
                    assetLocation as com.google.android.play.core.assetpacks.o,
                    packHandle as com.google.android.play.core.assetpacks.h,
                    boundProvider,
                    stateSource as PackStateSource,
                    notifier as PackNotifier,
                    clientProvider,
                    prefsProvider,
                    locks as PackLocks
                )
            }
            else -> {
                val assetLocation = (store as CachedProvider).provide()
                val boundProvider = CachedProvider(ProviderAdapter(cacheSource as BoundHandle, 27))
                val packSource = (executor as CachedProvider).provide()
                val verifier = (provider as CachedProvider).provide()
                val merger = (scheduler as CachedProvider).provide()
                val firstStep = (handler as CachedProvider).provide()
                val secondStep = (client as CachedProvider).provide()
                val thirdStep = (prefs as CachedProvider).provide()
                val sessions = (extras as CachedProvider).provide()
                com.google.android.play.core.assetpacks.h(
                    assetLocation as com.google.android.play.core.assetpacks.o,
                    boundProvider,
                    packSource as com.google.android.play.core.assetpacks.g,
                    verifier as PackVerifier,
                    merger as PackMerger,
                    firstStep as com.google.android.play.core.assetpacks.q,
                    secondStep as com.google.android.play.core.assetpacks.r,
                    thirdStep as com.google.android.play.core.assetpacks.s,
                    sessions as PackSessions
                )
            }
        }
    }

    /**
     * Builds a role-3 context for a nested declaration. It reuses this context's parts and
     * container source, and its type reader becomes the parent of the child's reader.
     */
    fun derive(
        declaration: Declaration,
        list: List<*>,
        nameLookup: NameLookup,
        typeTable: TypeTableRef?,
        versionTable: VersionTable,
        version: BinaryVersion
    ): ConfigFetcher {
        val major = version.major
        return ConfigFetcher(
            store as DeserializationParts?,
            nameLookup,
            declaration,
            typeTable,
            // Older metadata versions keep the version requirement table of the parent
            if ((major != 1 || version.minor < 4) && major <= 1) scheduler as VersionTable else versionTable,
            version,
            client as ContainerSource?,
            prefs as TypeReader?,
            list
        )
    }

    /**
     * Sends one fetch with the installation id, auth token, analytics user properties, last etag,
     * custom headers, first-open time and custom signals. A success stores the template version
     * and etag and clears backoff. A ServerError updates backoff for transient codes and is
     * rethrown as a throttling or descriptive error.
     */
    @Throws(RemoteConfigError::class)
    fun fetchFromBackend(installationId: String, authToken: String, date: Date, customHeaders: HashMap<String, String>): FetchResult {
        return try {
            val connection: HttpURLConnection = (client as ConfigFetchHttpClient).b()
            val httpClient = client as ConfigFetchHttpClient
            val analyticsProperties = userProperties()
            // The etag from the previous fetch is sent back, so the server can reply that nothing
            // changed; it is null before the first stored etag.
            val lastEtag = (prefs as FetchMetadata).preferences.getString("last_fetch_etag", null)
            val analytics = (cacheSource as DeferredRef).get() as AnalyticsBridge?
            val response = httpClient.fetch(
                connection,
                installationId,
                authToken,
                analyticsProperties,
                lastEtag,
                customHeaders,
                if (analytics != null) analytics.userProperties(true)["_fot"] as Long? else null,
                date,
                (prefs as FetchMetadata).customSignals()
            )
            val fetchedConfig = response.config
            if (fetchedConfig != null) {
                val metadata = prefs as FetchMetadata
                val templateVersion = fetchedConfig.templateVersion
                // Writes go through the metadata lock, so concurrent fetches do not interleave
                // edits of the shared preferences.
                synchronized(metadata.lock) { metadata.preferences.edit().putLong("last_template_version", templateVersion).apply() }
            }
            val fetchEtag = response.etag
            if (fetchEtag != null) {
                val metadata = prefs as FetchMetadata
                synchronized(metadata.lock) { metadata.preferences.edit().putString("last_fetch_etag", fetchEtag).apply() }
            }
            (prefs as FetchMetadata).setBackoff(0, FetchMetadata.NO_BACKOFF)
            response
        } catch (error: ServerError) {
            val httpStatus = error.httpStatus
            val metadata = prefs as FetchMetadata
            // Only 429 and 502-504 count as transient failures that grow the backoff; other codes
            // leave it unchanged.
            if (httpStatus == 429 || httpStatus == 502 || httpStatus == 503 || httpStatus == 504) {
                val failures = metadata.backoff().failures + 1
                // The minutes come from POWERS_OF_TWO[min(failures, 8) - 1], so the backoff
                // doubles from 2 up to a cap of 256 minutes. For example, a third failure gives 8
                // minutes = 480000 ms.
                val backoffMillis = TimeUnit.MINUTES.toMillis(POWERS_OF_TWO[minOf(failures, 8) - 1].toLong())
                // Jitter keeps the wait between half and one and a half times the base. For 480000
                // ms that is 240000 plus 0..479999, so 240000..719999 ms after `date`.
                val delayMillis = backoffMillis / 2L + (scheduler as Random).nextInt(backoffMillis.toInt())
                metadata.setBackoff(failures, Date(date.time + delayMillis))
            }
            val backoffState = metadata.backoff()
            val code = error.httpStatus
            // A 429 is always reported as throttled. Any error after two or more consecutive
            // transient failures is also throttled; a single 502-504 failure falls through to
            // ServerError.
            if (backoffState.failures > 1 || code == 429) {
                backoffState.endTime.time
                throw ThrottledError("Fetch was throttled.")
            }
            if (code == 401) {
                throw ServerError(error.httpStatus, "Fetch failed: ${"The request did not have the required credentials. Please make sure your google-services.json is valid."}", error)
            }
            if (code == 403) {
                throw ServerError(error.httpStatus, "Fetch failed: ${"The user is not authorized to access the project. Please make sure you are using the API key that corresponds to your Firebase project."}", error)
            }
            if (code == 429) {
                throw ClientError("The throttled response from the server was not handled correctly by the FRC SDK.")
            }
            if (code == 500) {
                throw ServerError(error.httpStatus, "Fetch failed: ${"There was an internal server error."}", error)
            }
            if (code == 502 || code == 503 || code == 504) {
                throw ServerError(error.httpStatus, "Fetch failed: ${"The server is unavailable. Please try again later."}", error)
            }
            throw ServerError(error.httpStatus, "Fetch failed: ${"The server returned an unexpected error."}", error)
        }
    }

    /**
     * Serves the cached result when the last fetch is younger than the minimum interval.
     * Otherwise, if backoff is still running, it fails with ThrottledError; if not, it fetches
     * once the installation id and token are both ready. Either outcome is then passed through
     * TaskStep 16 on the executor.
     */
    fun fetchWithCache(task: Task<*>, minimumIntervalSeconds: Long, headers: HashMap<String, String>): Task<*> {
        val now = Date((provider as Clock).currentTimeMillis())
        return if (task.isSuccessful) {
            val preferences = (prefs as FetchMetadata).preferences
            // A missing key reads as -1. The interval check only runs when the stored time differs
            // from FetchMetadata.NEVER_FETCHED.
            val lastFetchMillis = preferences.getLong("last_fetch_time_in_millis", -1L)
            val lastFetch = Date(lastFetchMillis)
            // For a last fetch at 1000000 ms and an interval of 60 s, any `now` before 1060000 ms
            // returns FetchResult(2, null, null) with no network call.
            if (lastFetch != FetchMetadata.NEVER_FETCHED && now.before(Date(TimeUnit.SECONDS.toMillis(minimumIntervalSeconds) + lastFetch.time))) {
                Tasks.forResult(FetchResult(2, null, null))
            } else {
                val metadata = prefs as FetchMetadata
                val backoffEnd = metadata.backoff().endTime
                val throttledUntil = if (now.before(backoffEnd)) backoffEnd else null
                val fetchTask: Task<*> = if (throttledUntil != null) {
                    // The wait is given in whole seconds, e.g. 125000 ms remaining becomes 125 and
                    // is formatted as 02:05.
                    val message = "Fetch is throttled. Please wait before calling fetch again: " + DateUtils.formatElapsedTime((throttledUntil.time - now.time) / 1000L)
                    throttledUntil.time
                    Tasks.forException<Any?>(ThrottledError(message))
                } else {
                    val idTask = (store as InstallationIds).getId()
                    val tokenTask = (store as InstallationIds).getToken()
                    // whenAllComplete finishes once both tasks have finished, whether they
                    // succeeded or failed. FetchContinuation is handed the two task objects
                    // themselves.
                    Tasks.whenAllComplete(idTask, tokenTask).continueWithTask(
                        executor as Executor,
                        FetchContinuation(this, idTask, tokenTask, now, headers, 1)
                    )
                }
                fetchTask.continueWithTask(executor as Executor, TaskStep(16, this, now))
            }
        } else {
            // When the cached task did not succeed, the minimum-interval shortcut is skipped and
            // only the backoff check applies.
            val metadata = prefs as FetchMetadata
            val backoffEnd = metadata.backoff().endTime
            val throttledUntil = if (now.before(backoffEnd)) backoffEnd else null
            val fetchTask: Task<*> = if (throttledUntil != null) {
                val message = "Fetch is throttled. Please wait before calling fetch again: " + DateUtils.formatElapsedTime((throttledUntil.time - now.time) / 1000L)
                throttledUntil.time
                Tasks.forException<Any?>(ThrottledError(message))
            } else {
                val idTask = (store as InstallationIds).getId()
                val tokenTask = (store as InstallationIds).getToken()
                Tasks.whenAllComplete(idTask, tokenTask).continueWithTask(
                    executor as Executor,
                    FetchContinuation(this, idTask, tokenTask, now, headers, 1)
                )
            }
            fetchTask.continueWithTask(executor as Executor, TaskStep(16, this, now))
        }
    }

    /**
     * Copies the stored headers so the shared map is not changed. It tags the request as a
     * realtime fetch, e.g. attempt 3 sends "REALTIME/3", and then continues from the current
     * stored config via TaskStep 15.
     */
    fun fetchRealtime(attempt: Int): Task<*> {
        val headers = HashMap<String, String>(extras as Map<String, String>)
        headers.put("X-Firebase-RC-Fetch-Type", "REALTIME/$attempt")
        return (handler as ConfigStore).current().continueWithTask(
            executor as Executor,
            TaskStep(15, this, headers)
        )
    }

    fun lookupItem(index: Int, key: Any?) {
        // Looks up the animation state for the key and passes it to StrippedType.check.
        StrippedType.check((store as ItemStateMap).get(key))
    }

    /**
     * Returns the bitmap for the current mask type, or a new 1x1 placeholder if that type has no
     * entry.
     */
    override fun getMask(): MaskBitmap {
        return (extras as Map<MaskType, MaskBitmap>)[prefs as MaskType]
            ?: MaskBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    /**
     * Returns null when behavior 2 is requested, when nothing is cached, when the cached settings
     * have expired, or when reading or parsing throws. Behavior 3 returns cached settings even
     * after expiry. For example, expiresAt 5000 with a clock of 6000 yields null unless behavior 3
     * is passed.
     */
    fun loadCachedSettings(behavior: Int): AppSettings? {
        try {
            if (CacheBehaviors.same(2, behavior)) {
                return null
            }
            val json = (scheduler as SettingsCache).read()
            if (json != null) {
                val settings = (executor as SettingsParser).parse(json)
                logSettings("Loaded cached settings: ", json)
                val currentTimeMillis = System.currentTimeMillis()
                // An expiry equal to the current time still counts as valid because the comparison
                // is >=.
                return if (CacheBehaviors.same(3, behavior) || settings.expiresAt >= currentTimeMillis) {
                    try {
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", "Returning cached settings.", null)
                        }
                    } catch (error: Exception) {
                        Log.e("FirebaseCrashlytics", "Failed to get cached settings", error)
                    }
                    settings
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Cached settings have expired.", null)
                    }
                    null
                }
            }
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "No cached settings data found.", null)
            }
            return null
        } catch (error: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", error)
            return null
        }
    }

    fun animationDelay(): Long {
        val delays = prefs as ArrayList<*>
        // With an empty list the delay is 0.
        if (delays.size > 0) {
            StrippedType.check(delays[0])
            throw null as Throwable
        }
        return 0L
    }

    fun settingsTask(): Task<*> {
        // Returns the task of whichever completion source the reference holds at call time.
        return ((extras as AtomicReference<*>).get() as TaskCompletionSource<*>).task
    }

    fun currentSettings(): AppSettings? {
        // Returns the latest stored settings; from construction this is at least the defaults.
        return (prefs as AtomicReference<*>).get() as AppSettings?
    }

    /**
     * Copies the analytics user properties into a string map, converting each value with
     * toString(). If analytics is not available, the map is empty.
     */
    fun userProperties(): HashMap<String, String> {
        val properties = HashMap<String, String>()
        val analytics = (cacheSource as DeferredRef).get() as AnalyticsBridge?
        if (analytics != null) {
            for ((key, value) in analytics.userProperties(false)) {
                properties[key as String] = value.toString()
            }
        }
        return properties
    }

    /**
     * Reconciles the animation state map with the newly laid-out items. Keys that are still laid
     * out are removed from the stale set and their states removed, leaving only keys that
     * vanished. Entering items are ordered against the previous key index and leaving items
     * against the new one. Leaving items are then placed around the visible items.
     */
    fun updateItems(
        width: Int,
        height: Int,
        items: ArrayList<LayoutItem>,
        keyIndex: ItemKeyIndex,
        owner: AnimationOwner,
        lookahead: Boolean,
        laneCount: Int,
        hadLookahead: Boolean,
        minOffset: Int,
        maxOffset: Int
    ) {
        val enteringAfter = scheduler as ArrayList<LayoutItem>
        val enteringBefore = provider as ArrayList<LayoutItem>
        val staleKeys = executor as ItemKeySet
        val states = store as ItemStateMap
        val leavingAfter = client as ArrayList<LayoutItem>
        val leavingBefore = handler as ArrayList<LayoutItem>
        // The previous index is read before the new one replaces it, so entering items can still
        // be ordered by where they were before.
        val previousKeyIndex = cacheSource as ItemKeyIndex?
        cacheSource = keyIndex
        for (index in 0 until items.size) {
            val item = items[index]
            for (placeable in 0 until item.placeableCount()) {
                item.parentDataAt(placeable)
            }
        }
        // With no tracked states there is nothing to animate, so all animations are released and
        // the pass ends early.
        if (states.isEmpty()) {
            releaseAnimations()
            return
        }
        items.firstOrNull()
        // Entering items animate on a lookahead pass, or when no lookahead pass preceded this one.
        val animateEntering = lookahead || !hadLookahead
        // Mark every key that currently has a state as stale
        val stateKeys = states.keys
        val stateMetadata = states.metadata
        // The scan follows the androidx scatter-table layout, where each long of metadata packs 8
        // control bytes. The last group index is size - 2.
        val lastStateGroup = stateMetadata.size - 2
        if (lastStateGroup >= 0) {
            var group = 0
            while (true) {
                var word = stateMetadata[group]
                // The masked value equals 0x8080808080808080 only when all 8 bytes are empty or
                // deleted; such groups are skipped.
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // The last group reads 7 slots, earlier groups read 8. When group ==
                    // lastGroup, (0).inv() ushr 31 = 1, giving 7; for a smaller group the
                    // difference is negative, its inverse is non-negative, and the result is 8.
                    val slots = 8 - ((group - lastStateGroup).inv() ushr 31)
                    for (slot in 0 until slots) {
                        // A control byte below 128 (high bit clear) marks an occupied slot, whose
                        // index is group * 8 + slot, e.g. group 2, slot 5 is index 21.
                        if ((word and 0xffL) < 128L) {
                            staleKeys.add(stateKeys[(group shl 3) + slot])
                        }
                        word = word shr 8
                    }
                    if (slots != 8) {
                        break
                    }
                }
                if (group == lastStateGroup) {
                    break
                }
                group++
            }
        }
        for (index in 0 until items.size) {
            val item = items[index]
            // A key that is still laid out is taken out of the stale set, so after this loop the
            // set holds only keys that disappeared.
            staleKeys.remove(item.getKey())
            for (placeable in 0 until item.placeableCount()) {
                item.parentDataAt(placeable)
            }
            val key = item.getKey()
            StrippedType.check((store as ItemStateMap).remove(key))
        }
        // One running offset per lane. addToLanes accumulates item sizes into it, and it is reset
        // to zero between groups.
        val laneOffsets = IntArray(laneCount)
        if (animateEntering && previousKeyIndex != null) {
            if (enteringBefore.isNotEmpty()) {
                if (enteringBefore.size > 1) {
                    enteringBefore.sortWith(ItemOrder(previousKeyIndex, 2))
                }
                if (enteringBefore.size > 0) {
                    val item = enteringBefore[0]
                    addToLanes(laneOffsets, item)
                    val state = states.get(item.getKey())!!
                    StrippedType.check(state)
                    item.moveBy(0)
                    throw null as Throwable
                }
                laneOffsets.fill(0)
            }
            if (enteringAfter.isNotEmpty()) {
                if (enteringAfter.size > 1) {
                    enteringAfter.sortWith(ItemOrder(previousKeyIndex, 0))
                }
                if (enteringAfter.size > 0) {
                    val item = enteringAfter[0]
                    addToLanes(laneOffsets, item)
                    val state = states.get(item.getKey())!!
                    StrippedType.check(state)
                    item.moveBy(0)
                    throw null as Throwable
                }
                laneOffsets.fill(0)
            }
        }
        // Visit the states whose keys are no longer laid out
        val staleElements = staleKeys.elements
        val staleMetadata = staleKeys.metadata
        val lastStaleGroup = staleMetadata.size - 2
        if (lastStaleGroup >= 0) {
            var group = 0
            while (true) {
                var word = staleMetadata[group]
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val slots = 8 - ((group - lastStaleGroup).inv() ushr 31)
                    for (slot in 0 until slots) {
                        if ((word and 0xffL) < 128L) {
                            StrippedType.check(states.get(staleElements[(group shl 3) + slot]))
                        }
                        word = word shr 8
                    }
                    if (slots != 8) {
                        break
                    }
                }
                if (group == lastStaleGroup) {
                    break
                }
                group++
            }
        }
        if (leavingBefore.isNotEmpty()) {
            if (leavingBefore.size > 1) {
                leavingBefore.sortWith(ItemOrder(keyIndex, 3))
            }
            if (leavingBefore.size > 0) {
                val item = leavingBefore[0]
                val state = states.get(item.getKey())!!
                StrippedType.check(state)
                addToLanes(laneOffsets, item)
                if (lookahead) {
                    items.first().moveBy(0)
                }
                throw null as Throwable
            }
            laneOffsets.fill(0)
        }
        if (leavingAfter.isNotEmpty()) {
            if (leavingAfter.size > 1) {
                leavingAfter.sortWith(ItemOrder(keyIndex, 1))
            }
            if (leavingAfter.size > 0) {
                val item = leavingAfter[0]
                val state = states.get(item.getKey())!!
                StrippedType.check(state)
                addToLanes(laneOffsets, item)
                throw null as Throwable
            }
        }
        // The leaving-before list is reversed before being prepended, so a sorted [A, B] ends up
        // at the front of items as [B, A].
        leavingBefore.reverse()
        items.addAll(0, leavingBefore)
        items.addAll(leavingAfter)
        // The scratch lists and stale set are emptied so the next pass starts from nothing; the
        // state map itself is kept.
        enteringBefore.clear()
        enteringAfter.clear()
        leavingBefore.clear()
        leavingAfter.clear()
        staleKeys.clear()
    }

    /**
     * Walks every occupied slot of the state values with the same control-byte scan, then clears
     * the map. With an empty map nothing happens.
     */
    fun releaseAnimations() {
        val states = store as ItemStateMap
        if (states.isNotEmpty()) {
            val values = states.values
            val metadata = states.metadata
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val slots = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until slots) {
                            if ((0xffL and word) < 128L) {
                                StrippedType.check(values[(group shl 3) + slot])
                                throw null as Throwable
                            }
                            word = word shr 8
                        }
                        if (slots != 8) {
                            break
                        }
                    }
                    if (group == lastGroup) {
                        break
                    }
                    group++
                }
            }
            states.clear()
        }
    }

    /**
     * Runs under the monitor created in the role-10 constructor. It lowers the first flag,
     * detaches the listener from the view if the weak reference still yields one, stops every
     * tracker, then lowers the second flag. A null or cleared view reference skips only the detach
     * step.
     */
    fun stopTracking() {
        synchronized(executor!!) {
            (handler as AtomicBoolean).set(false)
            val viewRef = extras as WeakReference<*>?
            val view = viewRef?.get() as View?
            if (view != null) {
                (cacheSource as TrackerLog).debug(null, ViewMessage(view, 5))
                ViewObservers.detach(view, scheduler as ViewListener)
            }
            (provider as ArrayList<Trackable>).forEach { tracker -> tracker.stop() }
            (client as AtomicBoolean).set(false)
        }
    }

    /**
     * Records the current mask type as changed only when the new bitmap differs in pixels
     * (sameAs), then stores it either way. The !! throws NullPointerException if the current type
     * has no entry.
     */
    override fun setMask(mask: MaskBitmap) {
        if (!(extras as MutableMap<MaskType, MaskBitmap>).get(prefs as MaskType)!!.bitmap.sameAs(mask.bitmap)) {
            client = prefs as MaskType
        }
        (extras as MutableMap<MaskType, MaskBitmap>)[prefs as MaskType] = mask
    }

    /**
     * Returns to the initial state: WIDE_MASK selected, no pending change, and a fresh 1x1
     * placeholder for every MaskType.ALL member.
     */
    override fun resetMasks() {
        prefs = MaskType.WIDE_MASK
        client = null
        (extras as MutableMap<MaskType, MaskBitmap>).clear()
        MaskType.ALL.forEach { (extras as MutableMap<MaskType, MaskBitmap>)[it] = MaskBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
    }

    /**
     * Stores the bitmap without recording a change, unlike setMask().
     */
    override fun putMask(maskType: MaskType, mask: MaskBitmap) {
        (extras as MutableMap<MaskType, MaskBitmap>)[maskType] = mask
    }

    /**
     * Returns the pending changed type and clears it, so a second call returns null until
     * setMask() records another change.
     */
    override fun takeChangedMaskType(): MaskType? {
        return (client as MaskType?).also { client = null }
    }

    /**
     * Same fallback as getMask(), but for an explicit type.
     */
    override fun maskFor(maskType: MaskType): MaskBitmap {
        return (extras as Map<MaskType, MaskBitmap>)[maskType]
            ?: MaskBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    /**
     * Maps a tool to the mask type it edits. The volume tools are checked first, then group
     * membership in the order bangs, male, small, medium and large beards, hair, and finally
     * WIDE_MASK as the fallback. A tool listed in two groups gets the first match.
     */
    override fun selectTool(types: EditorToolTypes) {
        val catalog = EditorToolTypes.catalog
        if (types == catalog.undefined()) {
            // UNDEFINED is reported through Failures.illegalArgument, and the current mask type is
            // left unchanged.
            Failures.illegalArgument("cannot pass UNDEFINED toolType")
            return
        }
        prefs =
            if (types == catalog.undefined()) prefs as MaskType
            else if (types == catalog.volumeNatural()) MaskType.VOLUME_NATURAL_MASK
            else if (types == catalog.volumeExtreme()) MaskType.VOLUME_EXTREME_MASK
            else if ((store as List<*>).contains(types)) MaskType.BANGS_MASK
            else if ((handler as List<*>).contains(types)) MaskType.MALE_MASK
            else if ((provider as List<*>).contains(types)) MaskType.BEARDS_SMALL
            else if ((scheduler as List<*>).contains(types)) MaskType.BEARDS_MEDIUM
            else if ((executor as List<*>).contains(types)) MaskType.BEARDS_LARGE
            else if ((cacheSource as List<*>).contains(types)) MaskType.HAIR_EDIT
            else MaskType.WIDE_MASK
    }

    companion object {
        /**
         * Backoff steps in minutes, indexed by the consecutive failure count minus one and capped
         * at the last entry.
         */
        @JvmField
        val POWERS_OF_TWO = intArrayOf(2, 4, 8, 16, 32, 64, 128, 256)

        /**
         * Derives a child context that keeps the fetcher's own name lookup, type table, version
         * table and binary version; only the declaration and list are new.
         */
        @JvmStatic
        fun deriveFrom(fetcher: ConfigFetcher, declaration: ClassDeclaration, list: List<*>): ConfigFetcher {
            return fetcher.derive(
                declaration,
                list,
                fetcher.cacheSource as NameLookup,
                fetcher.provider as TypeTableRef?,
                fetcher.scheduler as VersionTable,
                fetcher.handler as BinaryVersion
            )
        }

        /**
         * Builds the prefix-plus-JSON message and logs it only when debug logging is enabled for
         * the Crashlytics tag.
         */
        @JvmStatic
        fun logSettings(prefix: String, json: JSONObject) {
            val message = TextBuilders.startWith(prefix).append(json.toString()).toString()
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
        }

        /**
         * Adds the item's main-axis size (spacing included) to every lane it spans and returns the
         * largest resulting offset. For example, lane 1 with span 2 and size 30 over offsets [0,
         * 10, 20, 0] gives [0, 40, 50, 0] and returns 50.
         */
        @JvmStatic
        fun addToLanes(laneOffsets: IntArray, item: LayoutItem): Int {
            var lane = item.lane()
            val end = item.span() + lane
            var maxOffset = 0
            while (lane < end) {
                val offset = laneOffsets[lane]
                laneOffsets[lane] = item.mainAxisSizeWithSpacings() + offset
                maxOffset = maxOf(maxOffset, laneOffsets[lane])
                lane++
            }
            return maxOffset
        }
    }

    /**
     * Kind 8 builds pool specifications. executor holds the bitmap pool spec, scheduler a chunk
     * pool sized from the heap, and client a small pool with a single 16 KiB bucket.
     */
    constructor(
        settings: PoolSettings
    ) {
        this.type = 8
        Tracing.isActive()
        this.store = BitmapPoolDefaults.create()
        this.cacheSource = PoolStatsTrackers.noOp()
        val cores = CpuInfo.CORES
        // The upper limit is 4 MiB per CPU core, e.g. 4 cores give 16777216 bytes.
        val maxSize = cores * 4194304
        val buckets = SparseIntArray()
        var bucketSize = 131072
        // The buckets double from 128 KiB to 4 MiB, giving six sizes, each allowed `cores`
        // entries.
        while (bucketSize <= 4194304) {
            buckets.put(bucketSize, cores)
            bucketSize *= 2
        }
        val maxThreads = CpuInfo.CORES
        this.executor = PoolSpec(4194304, maxSize, buckets, maxThreads)
        this.provider = MemoryTrimmables.noOpRegistry()
        val chunkBuckets = SparseIntArray()
        chunkBuckets.put(1024, 5)
        chunkBuckets.put(2048, 5)
        chunkBuckets.put(4096, 5)
        chunkBuckets.put(8192, 5)
        chunkBuckets.put(16384, 5)
        chunkBuckets.put(32768, 5)
        chunkBuckets.put(65536, 5)
        chunkBuckets.put(131072, 5)
        chunkBuckets.put(262144, 2)
        chunkBuckets.put(524288, 2)
        chunkBuckets.put(1048576, 2)
        // The heap limit is clamped to Int.MAX_VALUE so it fits the Int arithmetic below.
        val maxMemory = minOf(Runtime.getRuntime().maxMemory(), 2147483647L).toInt()
        // The soft cap is 3 MiB for heaps under 16 MiB, 6 MiB under 32 MiB, and 12 MiB otherwise.
        val maxSizeSoftCap = if (maxMemory < 16777216) 3145728 else if (maxMemory < 33554432) 6291456 else 12582912
        val maxMemoryAgain = minOf(Runtime.getRuntime().maxMemory(), 2147483647L).toInt()
        this.scheduler = PoolSpec(
            maxSizeSoftCap,
            if (maxMemoryAgain < 16777216) maxMemoryAgain / 2 else (maxMemoryAgain / 4) * 3,
            chunkBuckets, -1
        )
        this.handler = PoolStatsTrackers.noOp()
        val smallBuckets = SparseIntArray()
        smallBuckets.put(16384, 5)
        // 81920 is five 16 KiB entries, matching the single bucket's count of 5.
        this.client = PoolSpec(81920, 1048576, smallBuckets, -1)
        this.prefs = PoolStatsTrackers.noOp()
        this.extras = "legacy"
        Tracing.isActive()
    }
}
