/*
 * Holds two untyped slots, primary and secondary, whose meaning is fixed by the constructor used,
 * and each method casts them to the types it expects, so calling a method that does not fit the
 * constructor fails at the cast. The kind constructor prepares a key-value map with a converter
 * for the typed getters, two string sets for view tracking, or a reusable range array for segment
 * finders. Other constructors pair an ad callback with a name for revenue reporting, a content
 * type with an owner, or a service context for receiver registration. Subclasses supply the intent
 * filter and the other abstract members.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.unified.UnifiedAdCallback
import java.io.File
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException

@Suppress("UNCHECKED_CAST")
abstract class BaseAdHandler : Owner2,
    ValueSettings,
    SegmentIterator,
    Component,
    LoaderFactory,
    MaxAdRevenueListener,
    com.appodeal.ads.networking.a {

    @JvmField
    var secondary: Any? = null

    /**
     * Holds the map, tracked set, receiver, text, EGL core, context or callback, depending on the
     * constructor or subclass.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Used for revenue reporting: onAdRevenuePaid reads the callback from primary and the name
     * from secondary.
     */
    constructor(callback: UnifiedAdCallback, name: String) {
        this.primary = callback
        this.secondary = name
    }

    /**
     * A null type throws IllegalArgumentException through handleBadArrays(0) before any field is
     * set; a null owner makes the handler its own owner.
     */
    constructor(receiverType: ContentType?, owner: Owner2?) {
        if (receiverType == null) {
            handleBadArrays(0)
        }
        this.primary = receiverType
        this.secondary = owner ?: this
    }

    constructor(primary: Any?, secondary: Serializable?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves primary null, which registerReceiver treats as no receiver created yet.
     */
    constructor(serviceContext: ServiceContext?) {
        secondary = serviceContext
    }

    /**
     * Kind 5 backs getValueOr and the typed getters, 8 holds a request method and an encoding, 10
     * holds the tracked and untracked view-class sets, and any other value, such as the 1 passed
     * by TextBoundaryFinder, allocates the two-slot array that setRange reuses.
     */
    constructor(kind: Int) {
        when (kind) {
            5 -> {
                val values = ConcurrentHashMap<String, Any>()
                val converter = AttributeMap(25)
                primary = values
                secondary = converter
            }
            8 -> {
                primary = HttpClient.Method.POST
                secondary = HttpClient.ZipBase64
            }
            10 -> {
                primary = CopyOnWriteArraySet<String>()
                secondary = CopyOnWriteArraySet<String>()
            }
            // Segment finders keep one reusable range array here.
            else -> secondary = IntArray(2)
        }
    }

    constructor()

    /**
     * Moves the name into the tracked set and out of the untracked set, so after the call it sits
     * in the tracked set only.
     */
    open fun setTrackedView(view: String) {
        (primary as CopyOnWriteArraySet<String>).add(view)
        (secondary as CopyOnWriteArraySet<String>).remove(view)
    }

    /**
     * Unregistering a receiver that the context does not hold throws IllegalArgumentException,
     * which is ignored; primary is cleared either way, so registerReceiver then builds a fresh
     * receiver.
     */
    open fun unregisterReceiver() {
        val localReceiver = primary as com.facebook.internal.e?
        if (localReceiver != null) {
            try {
                (secondary as ServiceContext).context.unregisterReceiver(localReceiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            primary = null
        }
    }

    abstract fun createIntentFilter(): IntentFilter

    abstract fun getBinders(): Array<com.appodeal.ads.networking.binders.r>

    abstract fun count(): Int

    /**
     * Writes into the shared two-slot array and returns that same array, so a later call
     * overwrites ranges earlier callers still hold; setRange(3, 7) yields [3, 7], setRange(9, 2)
     * is accepted as given, and setRange(5, 5) or any negative bound yields null.
     */
    open fun setRange(start: Int, end: Int): IntArray? {
        if (start >= 0 && end >= 0 && start != end) {
            val range = secondary as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    /**
     * The text lives in primary; this throws until a subclass stores a string there, as
     * TextBoundaryFinder.setText does.
     */
    open fun getText(): String {
        val text = primary as String?
        if (text != null) {
            return text
        }
        throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    /**
     * A missing display is only logged and the call still proceeds; the same surface is bound for
     * drawing and reading, and a failed bind is handed to GlErrors.fail.
     */
    open fun makeEglCurrent() {
        val eglCore = primary as EglCore
        val surface = secondary as EGLSurface?
        if ((eglCore.display as EGLDisplay?) === EGL14.EGL_NO_DISPLAY) {
            Log.d(LogTags.tagOf(eglCore), "EGL_NO_DISPLAY")
        }
        if (EGL14.eglMakeCurrent(eglCore.display as EGLDisplay?, surface, surface, eglCore.context as EGLContext?)) {
            return
        }
        GlErrors.fail("eglMakeCurrent failed")
    }

    /**
     * Requires the context in primary and the data class in secondary; it asks the factory for
     * File and Uri loaders of that class and wraps both in one MediaStoreUriLoader.
     */
    override fun build(factory: MultiLoaderFactory): Loader {
        val context = primary as Context
        val dataClass = secondary as Class<*>
        return MediaStoreUriLoader(
            context,
            factory.build(File::class.java, dataClass),
            factory.build(Uri::class.java, dataClass),
            dataClass
        )
    }

    abstract fun acquireClient()

    /**
     * Moves the ImageView class name between the two sets: into the tracked set when true, into
     * the untracked set when false, removing it from the other each time.
     */
    open fun setImageViewTracked(isTracked: Boolean) {
        val untrackedViews = secondary as CopyOnWriteArraySet<String>
        val trackedViews = primary as CopyOnWriteArraySet<String>
        if (isTracked) {
            trackedViews.add("android.widget.ImageView")
            untrackedViews.remove("android.widget.ImageView")
            return
        }
        untrackedViews.add("android.widget.ImageView")
        trackedViews.remove("android.widget.ImageView")
    }

    /**
     * Same move as setImageViewTracked, applied to the TextView class name.
     */
    open fun setTextViewTracked(isTracked: Boolean) {
        val untrackedViews = secondary as CopyOnWriteArraySet<String>
        val trackedViews = primary as CopyOnWriteArraySet<String>
        if (isTracked) {
            trackedViews.add("android.widget.TextView")
            untrackedViews.remove("android.widget.TextView")
            return
        }
        untrackedViews.add("android.widget.TextView")
        trackedViews.remove("android.widget.TextView")
    }

    /**
     * Unregisters any earlier receiver first, so repeated calls do not stack registrations; a
     * filter with no actions leaves nothing registered. The receiver is created lazily in primary
     * with this handler and 1, then registered through the context in secondary.
     */
    open fun registerReceiver() {
        unregisterReceiver()
        val intentFilter = createIntentFilter()
        if (intentFilter.countActions() == 0) {
            return
        }
        if ((primary as com.facebook.internal.e?) == null) {
            primary = com.facebook.internal.e(this, 1)
        }
        (secondary as ServiceContext).context.registerReceiver(primary as com.facebook.internal.e?, intentFilter)
    }

    abstract fun addMatchers()

    /**
     * Reads the "rating" entry, null when absent, and lets the converter in secondary turn it into
     * a Float; like the other typed getters it needs the kind-5 constructor.
     */
    override fun getRating(): Float? {
        return (secondary as AttributeMap).asFloat(getValueOr(null, "rating"))
    }

    /**
     * A missing key and a value for which the converter returns null both give 0.
     */
    override fun getInt(key: String): Int {
        return (secondary as AttributeMap).asInt(getValueOr(0, key)) ?: 0
    }

    /**
     * The default serves both when the key is missing and when the converter returns null.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return (secondary as AttributeMap).asBoolean(getValueOr(defaultValue, key)) ?: defaultValue
    }

    /**
     * A null content type is reported through handleBadArrays(1) as an IllegalStateException.
     */
    override fun getType(): ContentType {
        return primary as ContentType? ?: handleBadArrays(1)
    }

    /**
     * Needs the map from the kind-5 constructor; the default is returned only when the key is
     * absent.
     */
    override fun getValueOr(defaultValue: Any?, key: String): Any? {
        val values = primary as ConcurrentHashMap<String, Any?>
        if (values.containsKey(key)) {
            return values[key]
        }
        return defaultValue
    }

    /**
     * The revenue record is built from the name in secondary and the paid ad, then passed to the
     * callback in primary, so this needs the callback-and-name constructor.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        (primary as UnifiedAdCallback).onAdRevenueReceived(
            com.appodeal.ads.adapters.iab.mraid.unified.c.n(secondary as String, ad)
        )
    }

    override fun getString(key: String): String? {
        return (secondary as AttributeMap).asString(getValueOr(null, key))
    }

    /**
     * Reads "placeholderTimeoutSec"; an absent key or a null parse result gives 0.
     */
    override fun getDuration(): Float {
        return (secondary as AttributeMap).parseFloat(getValueOr(0f, "placeholderTimeoutSec")) ?: 0f
    }

    @Throws(JSONException::class)
    abstract suspend fun act(): Any?

    companion object {

        // Caches whether the face area removes almost all of the hair.
        @JvmStatic
        fun mostlyEmpty(result: ForegroundResult): Boolean {
            // Returns the cached answer when present; with no hair data it returns false without
            // caching, so the check is repeated on later calls.
            val hairData = (result.data as ForegroundData).hairData
            val cached = result.mostlyEmptyCache as Boolean?
            if (cached == null) {
                var mostlyEmpty = false
                if (hairData != null) {
                    val hair = hairData.hair.bitmap
                    val faceContour = hairData.faceContours
                    // The normalized hair bitmap is cut with a face mask built from its size, the
                    // face contours and three constant arguments, and the content of that cutout
                    // is compared with the whole hair.
                    val hairBitmap = BitmapOps.normalize(hair)
                    val hairBounds = RectOps.contentBounds(hairBitmap)
                    val faceCutout = BitmapOps.cutOut(
                        hairBitmap, FaceMasks.create(
                            BitmapSizes.sizeOf(hairBitmap), faceContour, 1.9f, 1.4f, 1.25f
                        )
                    )
                    val faceBounds = RectOps.contentBounds(faceCutout)
                    // Bounds with bottom above top or right left of left are treated as empty
                    // content and count as mostly empty. Otherwise the cutout's coverage divided
                    // by the hair's coverage must be under 0.05: coverages of 0.04 and 1.0 give
                    // 0.04, so true; 0.3 and 0.5 give 0.6, so false.
                    if (faceBounds.bottom >= faceBounds.top && faceBounds.right >= faceBounds.left) {
                        val hairRatio = PixelStats.coverage(hairBitmap, hairBounds)
                        if (PixelStats.coverage(faceCutout, faceBounds) / hairRatio < 0.05f) {
                            mostlyEmpty = true
                        }
                    } else {
                        mostlyEmpty = true
                    }
                    result.mostlyEmptyCache = mostlyEmpty
                }
                return mostlyEmpty
            }
            return cached
        }

        // Reports a missing receiver type or a null result of this receiver value.
        @JvmStatic
        fun handleBadArrays(index: Int): Nothing {
            // Indexes 1 and 2 build a two-argument "must not return null" message naming getType
            // or getOriginal and throw IllegalStateException; any other index, such as 0, builds a
            // three-argument message about the receiverType parameter of the constructor and
            // throws IllegalArgumentException.
            val format = if (index != 1 && index != 2) "Argument for @NotNull parameter '%s' of %s.%s must not be null" else "@NotNull method %s.%s must not return null"
            val arrayNames = arrayOfNulls<Any>(if (index != 1 && index != 2) 3 else 2)
            if (index != 1 && index != 2) {
                arrayNames[0] = "receiverType"
            } else {
                arrayNames[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
            }
            if (index != 1) {
                if (index != 2) {
                    arrayNames[1] =
                        "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
                } else {
                    arrayNames[1] = "getOriginal"
                }
            } else {
                arrayNames[1] = "getType"
            }
            if (index != 1 && index != 2) {
                arrayNames[2] = "<init>"
            }
            val message = String.format(format, *arrayNames)
            throw if (index != 1 && index != 2) IllegalArgumentException(message) else IllegalStateException(
                message
            )
        }
    }
}
