/*
 * Implements many unrelated callback and service interfaces on one object whose behaviour rests on
 * an untyped delegate and an integer kind. Each constructor receives or builds the delegate and
 * fixes kind. Each interface method then casts delegate to the one type it needs, so calling a
 * method on an instance built for another purpose fails at that cast. Among the methods, only
 * resolveClass reads kind. Some constructors also do setup work, such as copying a long array into
 * a growable list, entering a values store or clearing restored preferences.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import android.view.MenuItem
import android.view.Window
import androidx.core.widget.NestedScrollView
import androidx.work.impl.WorkDatabase
import com.android.installreferrer.api.InstallReferrerStateListener
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Proxy
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class TaggedDelegate : InstallReferrerStateListener, TreeChildProvider, Evaluator, ResponseBuilder, ItemActionHandler,
    EventHandlerHolder, MessageLite2, ImageFetcher, CueSource, ReadyCheck, AdLoadCallback, ScrollFlingTarget,
    SupertypeNeighbors, BarcodeEncoder, SubtitleParserContract, AssetOpener, ChangeListener, DatabaseDriver,
    MenuCallback, ClassFinder {

    /**
     * Fixed by each constructor, for example 18 for a token source or 24 for a long array.
     * resolveClass treats 2 apart from every other value.
     */
    @JvmField
    val kind: Int
    /**
     * Mutable so that the Byte, LongArray, size and Context constructors can replace the null they
     * pass to the primary constructor.
     */
    @JvmField
    var delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * The token source is read back by requestHeaders.
     */
    constructor(appCheck: AppCheckTokenSource) : this(appCheck, 18)

    /**
     * Wraps the provider in a ProviderBinding over EmptyScope.instance.
     */
    constructor(provider: ValueProvider?) : this(ProviderBinding(EmptyScope.instance, provider), 25)

    constructor(db: WorkDatabase) : this(db, 0)

    /**
     * The holder is read back by open.
     */
    constructor(helper: ModelHolder) : this(helper, 27)

    /**
     * The Char only selects this overload, and delegate stays null.
     */
    constructor(kind: Int, marker: Char) : this(null, kind)

    /**
     * The Byte only selects this overload. Kind picks the delegate: 7 gives the ByteCursor that
     * parse needs, 14 a BoundedQueue of 20, 19 a LinkedHashSet, 29 the Ean13Encoder used by
     * encode, and anything else a ValuesStore.
     */
    constructor(marker: Byte, kind: Int) : this(null, kind) {
        when (kind) {
            7 -> delegate = ByteCursor()
            14 -> delegate = BoundedQueue(20)
            19 -> delegate = LinkedHashSet<Any?>()
            29 -> delegate = Ean13Encoder(0)
            else -> {
                val store = ValuesStore()
                delegate = store
                // A disposed store is left alone. Otherwise a store already marked entered fails
                // before enter could run a second time.
                if (!store.disposed) {
                    if (store.entered) {
                        RuntimeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enter()
                    store.entered = true
                }
            }
        }
    }

    /**
     * Copies a into a new GrowableLongList, or makes an empty list when a is null.
     */
    constructor(a: LongArray?) : this(null, 24) {
        val list: GrowableLongList
        if (a != null) {
            val copied = Arrays.copyOf(a, a.size)
            list = GrowableLongList(copied.size)
            // Values are inserted at the list's current size, so they land after any entries it
            // already holds.
            val index = list.size
            if (index < 0) {
                CoroutineErrors.indexOutOfBounds("")
                throw NullPointerException()
            }
            if (copied.size != 0) {
                val required = copied.size + index
                val content = list.content
                if (content.size < required) {
                    // Capacity grows to the larger of the needed size and 1.5 times the current
                    // size. For example, 4 slots needing 10 give 10, and 10 slots needing 12 give
                    // 15.
                    list.content = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                }
                val grown = list.content
                val end = list.size
                if (index != end) {
                    // Make room for the inserted values.
                    grown.copyInto(grown, copied.size + index, index, end)
                }
                copied.copyInto(grown, index)
                list.size += copied.size
            }
        } else {
            list = GrowableLongList()
        }
        delegate = list
    }

    /**
     * Only baseUUID is kept as delegate; version, data and keyIds are dropped.
     */
    constructor(baseUUID: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) : this(baseUUID, 17)

    /**
     * Wraps a zero-filled IntArray of the given size.
     */
    constructor(size: Int) : this(null, 12) {
        delegate = IntArrays.wrap(IntArray(size))
    }

    /**
     * Opens the named preferences file as delegate, and clears it on the first run where the
     * no-backup marker file is missing.
     */
    constructor(context: Context) : this(null, 26) {
        val delegate: SharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.delegate = delegate

        val noBackupDir = context.noBackupFilesDir
        val checkinFile = File(noBackupDir, "com.google.android.gms.appid-no-backup")
        // An existing marker means this check has already run, so nothing is cleared.
        if (!checkinFile.exists()) {
            try {
                // A newly created marker file next to stored preferences means the data came from a restore.
                if (checkinFile.createNewFile()) {
                    // The read and the clear both lock on this. commit writes synchronously, so
                    // the clearing is finished before the constructor returns.
                    val empty = synchronized(this) { delegate.all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) { delegate.edit().clear().commit() }
                    }
                }
            } catch (e: IOException) {
                // A failed file creation is logged only at debug level, and the preferences are
                // kept.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    override fun onItemSelected(menu: MenuModel, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onChanged(obj: Any?) {
        obj as ChangeEvent
        (delegate as Refreshable).refresh()
    }

    override fun resolveClass(source: JavaTypeSource): ClassEntry? {
        when (kind) {
            // Kind 2 resolves a nested class through its outer class's inner-class scope,
            // recursing up the chain. It resolves a top-level class through the parent package's
            // fragment.
            2 -> {
                val fqName = source.fqName()
                val outer = source.outerClass()
                if (outer != null) {
                    val outerClass = resolveClass(outer)
                    val scope = outerClass?.innerClassesScope()
                    val classifier = scope?.findClassifier(source.name, LookupOrigin.FROM_JAVA_LOADER)
                    // A missing outer class, or a classifier that is not a ClassEntry, gives null.
                    return if (classifier is ClassEntry) classifier else null
                }
                if (fqName != null) {
                    val fragment: PackageFragmentEntry? =
                        listOfNotNull((delegate as PackageProvider).fragments(fqName.parent())).firstOrNull()
                    if (fragment != null) {
                        val scope = fragment.scopeHolder.scope
                        return scope.findClass(source.name, source)
                    }
                }
                return null
            }
            else -> {
                // Every other kind forwards to a TaggedDelegate held as delegate; a null delegate
                // throws instead.
                val resolver = delegate as TaggedDelegate?
                val initialized = resolver
                    ?: throw UninitializedPropertyAccessException("lateinit property resolver has not been initialized")
                return initialized.resolveClass(source)
            }
        }
    }

    override fun scrollFactor(): Float {
        return -(delegate as NestedScrollView).getVerticalScrollFactorCompat()
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun openStream(url: String): InputStream {
        // Streams and bitmaps (see loadBitmap) are both read from the ResourceStore's source under
        // ResourceStore.ROOT.
        return (delegate as ResourceStore).source.openStream(ResourceStore.ROOT, url)
    }

    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        optionalSubtitleInfo: OutputOptions?,
        outputPlayerSubtitle: CueConsumer
    ) {
        // The cursor comes from the kind 7 constructor and is reused by every parse call on this
        // instance.
        val parsableByteArray = delegate as ByteCursor

        // Boxes are at least 8 bytes (4 for the size + 4 for the type).
        parsableByteArray.reset(data, length + offset)
        // reset bounds reading at offset plus length and setPosition starts at offset, so only the
        // given slice is read.
        parsableByteArray.setPosition(offset)
        val boxes = ArrayList<SubtitleCue>()
        // Each top-level box starts with a size int and a type int, and the size counts those 8
        // bytes.
        while (parsableByteArray.bytesLeft() > 0) {
            Checks.checkInput(
                parsableByteArray.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val boxSize = parsableByteArray.readInt()
            val boxType = parsableByteArray.readInt()
            // 'vttc' cue box
            if (boxType == 1987343459) {
                var cueText: CharSequence? = null
                var cueBox: CueBuilder? = null
                // Child boxes are read until the cue body is used up. For example, a cue box of
                // size 40 leaves 32 bytes of children.
                var remainingCueBoxBytes = boxSize - 8
                while (remainingCueBoxBytes > 0) {
                    Checks.checkInput(remainingCueBoxBytes >= 8, "Incomplete vtt cue box header found.")
                    val boxAndSize = parsableByteArray.readInt()
                    val boxType_ = parsableByteArray.readInt()
                    remainingCueBoxBytes -= 8
                    val payloadLength = boxAndSize - 8
                    // The payload is decoded as UTF-8 straight from the cursor's array at its
                    // current position, and only then skipped.
                    val boxPayload = String(parsableByteArray.data, parsableByteArray.position, payloadLength, StandardCharsets.UTF_8)
                    parsableByteArray.skipBytes(payloadLength)
                    remainingCueBoxBytes = remainingCueBoxBytes - payloadLength
                    // 'sttg' settings box
                    if (boxType_ == 1937011815) {
                        val settings = CueSettings()
                        CueTextParser.parseSettings(boxPayload, settings)
                        // A later settings box replaces the builder from an earlier one.
                        cueBox = settings.toBuilder()
                    // 'payl' payload box
                    } else if (boxType_ == 1885436268) {
                        cueText = CueTextParser.parseText(null, boxPayload.trim { it <= ' ' }, Collections.emptyList<Any?>())
                    }
                }
                if (cueText == null) {
                    // A cue box without a payload box gets empty text.
                    cueText = ""
                }
                if (cueBox != null) {
                    cueBox.text = cueText
                    cueBox.image = null
                    boxes.add(cueBox.build())
                } else {
                    val cueBuilder = CueSettings()
                    cueBuilder.text = cueText
                    boxes.add(cueBuilder.toBuilder().build())
                }
            } else {
                // Skip unknown box.
                parsableByteArray.skipBytes(boxSize - 8)
            }
        }
        // All cues from the slice go out together in one TimedCues, with the same constant passed
        // for both time arguments.
        outputPlayerSubtitle.accept(TimedCues(boxes, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * Zero distance starts nothing and returns false. Otherwise any running fling is aborted
     * first, so the new one replaces it.
     */
    override fun startFling(distance: Float): Boolean {
        if (distance == 0.0f) {
            return false
        }
        stopFling()
        (delegate as NestedScrollView).fling(distance.toInt())
        return true
    }

    override fun encode(str: String?, i: Int, map: EnumMap<*, *>?): EncodedMatrix? {
        // Only format 15 is accepted. The input gets a leading 0 and is passed on with format 8,
        // so "12345678901" becomes "012345678901". Other formats call illegalArgument and return
        // null.
        if (i == 15) {
            return (delegate as Ean13Encoder).encode("0$str", 8, map)
        }
        Logger5.illegalArgument("Can only encode UPC-A, but got ${StringBuilders.nameOf(i)}")
        return null
    }

    /**
     * Each supertype's original classifier, if it is a ClassEntry, is mapped through the
     * ClassMapper, falling back to the unmapped entry. Other supertypes are dropped.
     */
    override fun neighbors(obj: Any?): Iterable<*> {
        val mapper = delegate as ClassMapper
        val supertypes = (obj as ClassEntry).typeConstructor().supertypes()
        val list = ArrayList<ClassEntry>()
        @Suppress("UNCHECKED_CAST")
        for (supertype in supertypes as Iterable<TypeEntry>) {
            val classifier = supertype.constructor().declaredClassifier()
            var mapped: ClassEntry? = null
            val original = classifier?.original()
            val classEntry = if (original is ClassEntry) original else null
            if (classEntry != null) {
                mapped = mapper.map(classEntry)
                if (mapped == null) {
                    mapped = classEntry
                }
            }
            if (mapped != null) {
                list.add(mapped)
            }
        }
        return list
    }

    override fun loadBitmap(url: String): Bitmap {
        return (delegate as ResourceStore).source.decodeBitmap(ResourceStore.ROOT, url)
    }

    override fun stopFling() {
        (delegate as NestedScrollView).mScroller.abortAnimation()
    }

    /**
     * The proxy implements java.util.function.Predicate, loaded by name from the delegate
     * ClassLoader, and PredicateHandler handles its calls.
     */
    @Throws(ClassNotFoundException::class)
    fun createPredicate(type: KClass<*>, internalPredicate: (Any?) -> Any?): Any {
        val handler = PredicateHandler(type, internalPredicate, 1)
        val classLoader = delegate as ClassLoader
        // Throws ClassNotFoundException if missing
        val predicateClass = classLoader.loadClass("java.util.function.Predicate")
        return Proxy.newProxyInstance(
            classLoader,
            arrayOf(predicateClass),
            handler
        )
    }

    suspend fun collect(collector: CoroutineCollector) {
        val flow = delegate as SharedFlowEmitter
        flow.collect(collector)
        // Returning from collect is an error.
        Logger5.unreachable()
    }

    /**
     * On success the token becomes a Bearer Authorization header next to a fixed Accept header. A
     * failure is returned unchanged. Any other result calls noWhenBranchMatched and gives null.
     */
    suspend fun requestHeaders(forceRefresh: Boolean): TaskResult? {
        val authTokenResultTask = delegate as AppCheckTokenSource
        val resultTask = authTokenResultTask.fetchToken(forceRefresh)
        return when (resultTask) {
            is TaskSuccess -> TaskSuccess(
                mapOf(
                    "Accept" to "application/json,application/zip",
                    "Authorization" to "Bearer " + resultTask.value
                )
            )
            is TaskFailure -> resultTask
            else -> {
                Logger5.noWhenBranchMatched()
                null
            }
        }
    }

    /**
     * Puts the ad in the owner's concurrent map under the request key, replacing any earlier ad
     * for that key.
     */
    override fun onAdLoaded() {
        val helper = delegate as MultiTaskRunnable
        val holder = helper.owner as ListenerBase
        @Suppress("UNCHECKED_CAST")
        (holder.loadedAds as ConcurrentHashMap<Any?, Any?>)[(helper.request as AdRequestKey).key] = helper.ad as LoadedAd
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * The response code goes to a HandlerRunnable on a new thread, so this callback returns at
     * once.
     */
    override fun onInstallReferrerSetupFinished(i: Int) {
        Thread(HandlerRunnable(this, i)).start()
    }

    /**
     * With no configured name, only ":memory:" is accepted. With a name, the request matches if
     * the full strings or the parts after the last '/' are equal, so "/data/app.db" accepts
     * "app.db".
     */
    override fun open(str: String): SqlDatabase? {
        val helper = delegate as ModelHolder
        val requestName = helper.databaseName
        if (requestName == null) {
            if (str != ":memory:") {
                ClockSource.fail("This driver is configured to open an in-memory database but a file-based named '$str' was requested.")
                return null
            }
        } else if (requestName != str &&
            requestName.substringAfterLast('/') != str.substringAfterLast('/')
        ) {
            Describer.fail(
                "This driver is configured to open a database named '",
                helper.databaseName,
                "' but '",
                str,
                "' was requested."
            )
            return null
        }
        // Each accepted call wraps the holder's writable database in a new SqliteDatabaseImpl.
        val writableDatabase = helper.writableDatabase
        return SqliteDatabaseImpl(writableDatabase)
    }

    override fun replacementBehavior(): Int {
        return 2
    }

    /**
     * If the overflow menu is showing, the panel is only reported closed. Otherwise the window
     * callback prepares the options panel, and only if it agrees is it told the menu opened.
     */
    override fun onModeChange(kya: MenuModel) {
        val callback = delegate as ToolbarActionBarWrapper
        val wrappedCallback = callback.windowCallback
        val mb = callback.toolbarWrapper.toolbar.menuView
        if (mb != null) {
            val mb_access = mb.mPresenter
            if (mb_access != null && mb_access.isOverflowMenuShowing()) {
                // 108 is the support action bar feature id.
                wrappedCallback.onPanelClosed(108, kya)
                return
            }
        }
        if (wrappedCallback.onPreparePanel(
                Window.FEATURE_OPTIONS_PANEL,
                null, kya)) {
            wrappedCallback.onMenuOpened(108, kya)
        }
    }
}
