/*
 * Stores all state in ten untyped Any? fields whose meaning depends on which constructor filled
 * them and which method reads them; each method casts the fields to the type it expects. The
 * Context constructor keeps the application context, creates a lazy coroutine scope and a lazy
 * output URI, and starts SessionInitTask on the IO dispatcher, keeping its Deferred in job. load
 * and updateImage record the original and current images and then launch save and update tasks on
 * the CoroutineScope cast from job. Other methods read the same fields as builder values, view
 * references, flags or lazy providers, so a cast that does not match what was stored throws
 * ClassCastException.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class PhotoEditorSession : EditorSession, ImageEditor, ImageHolder, StateHolder, ValueProvider {
    /**
     * file is a File in one constructor, an ImageView in another, a String in build and a
     * LazyProvider in get; the other fields vary the same way.
     */
    @JvmField var file: Any? = null
    @JvmField var status: Any? = null
    @JvmField var dispatchers: Any? = null
    @JvmField var listener: Any? = null
    @JvmField var context: Any? = null
    @JvmField var scope: Any? = null
    @JvmField var uri: Any? = null
    @JvmField var lock: Any? = null
    @JvmField var previews: Any? = null
    @JvmField var job: Any? = null

    /**
     * Fills the fields with the views in argument order, imageView into file through view7 into
     * job.
     */
    constructor(
        constraintLayout: ConstraintLayout?, imageView: ImageView?, view: View?, view2: View?, viewGroup: ViewGroup?,
        view3: View?, view4: View?, view5: View?, view6: View?, viewGroup2: ViewGroup?, view7: View?
    ) {
        file = imageView
        status = view
        dispatchers = view2
        listener = viewGroup
        context = view3
        scope = view4
        uri = view5
        lock = view6
        previews = viewGroup2
        job = view7
    }

    /**
     * Keeps the current image in scope, where getCurrentImage reads it, then launches two
     * independent coroutines; this method does not fix which of them finishes first.
     */
    override fun updateImage(file: File, image: EditorImage) {
        val bitmap = image.bitmap
        this.scope = image
        bitmap.width
        bitmap.height
        val editorScope = job as CoroutineScope
        editorScope.launch(block = BitmapSaveTask(this, file, bitmap, 6))
        editorScope.launch(block = BitmapUpdateTask(this, bitmap, 25))
    }

    /**
     * The async call forces scopeLazy.value, so the scope is created during construction rather
     * than on first use, and scope and uri are assigned before the init task starts.
     */
    constructor(context: Context, file: File?, dispatchers: DispatcherProvider, listener: SessionCallback?) {
        this.file = file
        this.status = SessionStatus.INITIAL
        this.dispatchers = dispatchers
        this.listener = listener
        // Only the application context is kept, so the session does not hold the Context that was
        // passed in.
        val applicationContext = context.applicationContext
        this.context = applicationContext
        // SessionLazyValue variant 1 backs the scope and variant 0 the output URI; each is
        // computed once, on first access of value.
        val scopeLazy = lazy(SessionLazyValue(this, 1))
        this.scope = scopeLazy
        uri = lazy(SessionLazyValue(this, 0))
        lock = Any()
        // Insertion-ordered map from PreviewType to Bitmap; getFilterPreview reads its FILTERS
        // entry.
        previews = LinkedHashMap<PreviewType, Bitmap>()
        job = (scopeLazy.value as CoroutineScope).async(dispatchers.io(), block = SessionInitTask(this, 6))
    }

    /**
     * Writes into the map held in lock, keeping null keys or values as given because HashMap
     * allows them; if lock is null it throws, naming autoMetadata as build does.
     */
    @Suppress("UNCHECKED_CAST")
    fun addMetadata(key: String?, value: String?) {
        val metadata = lock as HashMap<String?, String?>?
        if (metadata != null) {
            metadata[key] = value
            return
        }
        throw IllegalStateException("Property \"autoMetadata\" has not been set")
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): EventRecord {
        // Collects each null required value's name with a leading space, e.g. null file and null
        // uri give " transportName uptimeMillis"; an empty string means all five are present.
        var missing: String
        if ((file as String?) == null) {
            missing = " transportName"
        } else {
            missing = ""
        }
        if ((context as PayloadData?) == null) {
            missing = missing + " encodedPayload"
        }
        if ((scope as Long?) == null) {
            missing = missing + " eventMillis"
        }
        if ((uri as Long?) == null) {
            missing = missing + " uptimeMillis"
        }
        if ((lock as HashMap<String, String>?) == null) {
            missing = missing + " autoMetadata"
        }
        // The record is built only when all five required values are set; dispatchers, listener,
        // status, previews and job may still be null.
        if (missing.isEmpty()) {
            return EventRecord(
                file as String?, dispatchers as Int?, context as PayloadData?, scope as Long?, uri as Long?,
                lock as HashMap<String, String>?, listener as Int?, status as String?, previews as ByteArray?,
                job as ByteArray?
            )
        }
        // E.g. only context missing gives "Missing required properties: encodedPayload".
        throw IllegalStateException("Missing required properties:$missing")
    }

    /**
     * Runs RequestTask on the provider's IO dispatcher; the caller suspends until it finishes and
     * gets its Result.
     */
    suspend fun request(name: String?, timeout: Duration?): Result<Any?> {
        val dispatcher: CoroutineDispatcher = (dispatchers as DispatcherProvider).io()
        return withContext(dispatcher, RequestTask(this, name, timeout, 25))
    }

    /**
     * Locking on the dispatchers object serializes detach with any other code that locks the same
     * object; a null dispatchers throws NullPointerException before any flag changes.
     */
    fun detach() {
        synchronized(dispatchers!!) {
            (context as AtomicBoolean).set(false)
            // The view is held weakly; if the reference is null or the view has been collected,
            // view cleanup is skipped but the flags are still cleared and child coroutines
            // cancelled.
            val ref = job as WeakReference<*>?
            val view: View?
            if (ref != null) {
                view = ref.get() as View?
            } else {
                view = null
            }
            if (view != null) {
                (status as ViewTaskQueue).submit(null, ViewAction(view, 10))
                ViewExtensions.removeLayoutListener(view, listener as LayoutListener)
            }
            (previews as CoroutineScope).coroutineContext.cancelChildren()
            (scope as AtomicBoolean).set(false)
            (uri as AtomicBoolean).set(false)
        }
    }

    /**
     * Resolves most LazyProvider fields with get(), but wraps status and previews in
     * ProviderAdapter and LazyProvider instead of resolving them, then passes all ten in field
     * order to com.google.android.play.core.assetpacks.v.
     */
    override fun get(): Any {
        val storage = (file as LazyProvider).get()
        val factory = status as ComponentFactory
        val factoryAdapter = ProviderAdapter(factory, 27)
        val factoryProvider = LazyProvider(factoryAdapter)
        val service = (dispatchers as LazyProvider).get()
        val sessions = (listener as LazyProvider).get()
        val stateTracker = (context as LazyProvider).get() as PackStateTracker
        val packOptions = (scope as LazyProvider).get()
        val monitor = (uri as LazyProvider).get()
        val extractor = (lock as LazyProvider).get()
        val provider = previews as LazyProvider
        val providerAdapter = ProviderAdapter(provider, 27)
        val wrappedProvider = LazyProvider(providerAdapter)
        val executor = (job as LazyProvider).get()
        return com.google.android.play.core.assetpacks.v(
            storage as PackStorage, factoryProvider, service as PackService, sessions as PackSessions, stateTracker,
            packOptions as com.google.android.play.core.assetpacks.o, monitor as PackMonitor,
            extractor as PackExtractor, wrappedProvider, executor as PackExecutor
        )
    }

    /**
     * Stores original and params before calling updateImage, so getOriginalImage and getEditParams
     * already return them when the save and update tasks start.
     */
    override fun load(file: File, original: EditorImage, current: EditorImage, params: EditParams) {
        this.context = original
        this.lock = params
        updateImage(file, current)
    }

    override fun getOriginalImage(): EditorImage? {
        return context as EditorImage?
    }

    /**
     * uri must hold a Lazy, as the Context constructor sets; the first call computes the Uri and
     * later calls return the same one.
     */
    override fun getOutputUri(): Uri {
        val value = (uri as Lazy<*>).value
        return value as Uri
    }

    override fun getEditParams(): EditParams? {
        return lock as EditParams?
    }

    @Suppress("UNCHECKED_CAST")
    override fun getFilterPreview(): Bitmap {
        val type = PreviewType.FILTERS
        // A missing FILTERS entry yields a new 1x1 ARGB_8888 bitmap on every call rather than
        // null, and that bitmap is not stored in previews.
        val bitmap = (previews as LinkedHashMap<PreviewType, Bitmap>)[type]
        return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override suspend fun awaitUri(timeoutMillis: Long): Uri {
        // withTimeoutOrNull gives null if UriWaitTask runs past timeoutMillis, e.g. a 500 ms limit
        // on a 2 s wait, and that null becomes Uri.EMPTY.
        val result = withTimeoutOrNull(timeoutMillis.milliseconds, UriWaitTask(this, 7))
        if (result == null) {
            return Uri.EMPTY
        }
        return result
    }

    /**
     * Returns the image stored by the latest updateImage call.
     */
    override fun getCurrentImage(): EditorImage? {
        return scope as EditorImage?
    }

    /**
     * Leaves every field null, so build reports all five required names and addMetadata throws.
     */
    constructor()
}
