/*
 * One class serves several unrelated roles, chosen by the kind number each constructor passes. The
 * fields primary, secondary and flag are reinterpreted per kind. Each method casts them to the
 * types its own constructor stored. Calling a method on a holder built for another kind therefore
 * fails with ClassCastException, or with NullPointerException where the field was never set.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.os.Looper
import android.os.Trace
import io.sentry.JsonObjectReader
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.vendor.gson.stream.JsonToken
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

class MultiStateHolder(val kind: Int) : TypeConstructorEquality, Suppliers.Supplier, ShaderProvider, StateHolder {
    var primary: Any? = null
    var secondary: Any? = null
    var flag: Boolean = false

    constructor(primary: TypedBase, secondary: TypedBase, flag: Boolean) : this(1) {
        this.flag = flag
        this.primary = primary
        this.secondary = secondary
    }

    constructor(secondary: io.bidmachine.iab.vast.activity.i, flag: Boolean, primary: LoadMode) : this(8) {
        this.secondary = secondary
        this.flag = flag
        this.primary = primary
    }

    constructor(primary: Jsr305Settings, secondary: ReportLevelProvider) : this(5) {
        this.primary = primary
        this.secondary = secondary
        // Flag becomes true when JSR-305 annotations are all ignored, or when the default
        // annotation's report level is IGNORE.
        flag = primary.allIgnored || secondary.invoke(AnnotationNames.DEFAULT) == ReportLevel.IGNORE
    }

    constructor() : this(7) {
        // A weakly referenced set, whose entries vanish once nothing else references them, is
        // paired with a strong HashSet. removeAndClear searches both.
        primary = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
        secondary = HashSet<Any>()
    }

    constructor(primary: LongKeyMap, secondary: ProvidedKey) : this(4) {
        this.primary = primary;  this.secondary = secondary
    }

    constructor(primary: SentryAndroidOptions) : this(10) {
        secondary = ArrayList<Any>();  flag = false; this.primary = primary
    }

    constructor(context: Context, looper: Looper, handlerFactory: HandlerFactory) : this(9) {
        DrawModeRegistry(context.applicationContext)
        // Primary posts to the supplied looper and secondary to the main looper.
        primary = handlerFactory.createHandler(looper, null)
        secondary = handlerFactory.createHandler(Looper.getMainLooper(), null)
    }

    constructor(primary: com.bumptech.glide.a, secondary: ArrayList<*>, unused: ArrayUtils) : this(6) {
        this.primary = primary;  this.secondary = secondary
    }

    /**
     * Fills a bitmap with a bilinear blend of four corner colours. iss[0] and iss[1] form the top
     * edge from left to right, and iss[2] and iss[3] the bottom edge, so iss needs at least four
     * entries.
     */
    constructor(f: RectF, iss: IntArray) : this(0) {
        val config = Bitmap.Config.ARGB_8888
        val z = Build.VERSION.SDK_INT >= 33
        flag = z
        var bitmap: Bitmap? = null
        try {
            val i = f.width().toInt(); val i1 = f.height().toInt()
            bitmap = Bitmap.createBitmap(i, i1, config)
            val hasAlpha = bitmap.hasAlpha()
            val i2 = f.width().toInt(); val i3 = f.height().toInt()
            val is1 = IntArray(i2 * i3)
            for (i4 in 0 until i3) {
                // A one-pixel dimension uses fraction 0 to avoid dividing by zero. For width 3,
                // the column fractions are 0, 0.5 and 1.
                val f1 = if (i3 == 1) 0.0f else i4.toFloat() / (i3 - 1)
                for (i5 in 0 until i2) {
                    val f2 = if (i2 == 1) 0.0f else i5.toFloat() / (i2 - 1)
                    val i6 = iss[0]; val i7 = iss[1]; val i8 = iss[2]; val i9 = iss[3]
                    is1[i4 * i2 + i5] = InteropUtils.interpolateColor(f1,
                        InteropUtils.interpolateColor(f2, i6, i7, hasAlpha),
                        InteropUtils.interpolateColor(f2, i8, i9, hasAlpha), hasAlpha
                    )
                }
            }
            bitmap.setPixels(is1, 0, i, 0, 0, i, i1)
        } catch (e: Throwable) { bitmap = null }
        val finalBitmap = bitmap ?: Bitmap.createBitmap(1, 1, config)
        val mode = Shader.TileMode.CLAMP
        primary = GradientBitmapShader(finalBitmap, mode, mode)
        // On API 33 and above a ColorGradientShader is also kept. getShader then chooses between
        // the two shaders.
        secondary = if (flag && Build.VERSION.SDK_INT >= 33) ColorGradientShader(f, iss) else null
    }

    fun isEnabledFor(l: Long): Boolean {
        // Linear scan of the ProvidedKey items. An id with no matching entry is reported as
        // disabled.
        val list = (secondary as ProvidedKey).items as List<*>
        var entry: ProviderEntry? = null
        for (item in list) {
            val candidate = item as ProviderEntry
            if (BitmapConverter.sameId(candidate.key, l)) { entry = candidate; break }
        }
        return entry?.enabled ?: false
    }

    fun removeAndClear(item: Releasable?): Boolean {
        // A null item counts as a successful removal.
        if (item == null) return true
        @Suppress("UNCHECKED_CAST")
        val remove = (primary as MutableSet<Any>).remove(item)
        @Suppress("UNCHECKED_CAST")
        val z = (secondary as HashSet<Any>).remove(item) || remove
        if (z) item.clear()
        return z
    }

    /**
     * Reads at most i bytes as a UTF-8 JSON object and scans top-level names until both platform
     * and timestamp are found. A result is returned only when platform equals "native" and the
     * timestamp parsed. Any error is logged at DEBUG level and yields null.
     */
    fun parseNativeEvent(stream: BufferedInputStream, i: Int, file: File): io.sentry.android.core.y0? {
        val options = primary as SentryAndroidOptions
        var y: io.sentry.android.core.y0? = null
        try {
            InputStreamReader(LimitedInputStream(stream, i), StandardCharsets.UTF_8).use { reader ->
                val j = JsonObjectReader(reader)
                val b3 = j.b_3
                j.beginObject()
                var s: String? = null; var date: java.util.Date? = null
                while (b3.peek() == JsonToken.NAME) {
                    val s1 = b3.nextName()
                    val hashCode = s1.hashCode()
                    // Each hash test is followed by an exact string comparison, so only the exact
                    // names are read and every other value is skipped.
                    if (hashCode != 55126294) { if (hashCode == 1874684019 && s1 == "platform") s = j.M() else j.skipValue() }
                    else if (s1 == "timestamp") date = j.p(options.logger) else j.skipValue()
                    if (s != null && date != null) break
                }
                if ("native" == s && date != null) y = io.sentry.android.core.y0(file, date.time)
            }
        } catch (e: Throwable) {
            options.logger.log(SentryLevel.DEBUG, e, "Error parsing event JSON from: %s", file.name)
        }
        return y
    }

    /**
     * Returns a header whenever a non-negative length is found. Type may stay null if it is
     * missing. Malformed input is logged at DEBUG level and gives null.
     */
    fun parseItemHeader(s: String): com.appodeal.ads.adapters.mytarget.banner.a? {
        try {
            val reader = java.io.InputStreamReader(
                java.io.ByteArrayInputStream(s.toByteArray(java.nio.charset.StandardCharsets.UTF_8)),
                java.nio.charset.StandardCharsets.UTF_8
            )
            return reader.use {
                val j = JsonObjectReader(it)
                val b3 = j.b_3
                j.beginObject()
                var i = -1; var s1: String? = null
                while (b3.peek() == JsonToken.NAME) {
                    val s2 = b3.nextName()
                    val hashCode = s2.hashCode()
                    if (hashCode != -1106363674) { if (hashCode == 3575610 && s2 == "type") s1 = j.M() else j.skipValue() }
                    else if (s2 == "length") i = j.nextInt() else j.skipValue()
                    if (s1 != null && i >= 0) break
                }
                if (i >= 0) com.appodeal.ads.adapters.mytarget.banner.a(s1, i) else null
            }
        } catch (e: Throwable) { (primary as SentryAndroidOptions).logger.log(SentryLevel.DEBUG, e, "Error parsing item header"); return null }
    }

    fun setInitializing(c: Boolean) { if (flag != c) flag = c }

    /**
     * Identical types are equivalent. Otherwise the types match only when both declarations are
     * type parameters and DescriptorEquivalence accepts them, using the stored flag and both
     * TypedBase values.
     */
    override fun areEquivalent(first: TypeNullability, second: TypeNullability): Boolean {
        val c = flag; val d = primary as TypedBase; val e = secondary as TypedBase
        if (first == second) return true
        val l = first.declaration(); val l1 = second.declaration()
        if (l is TypeParameterSource && l1 is TypeParameterSource) {
            val at = ComposeLambdaWrapper(0, d, e)
            return DescriptorEquivalence.INSTANCE.areEquivalent(l, l1, c, at)
        }
        return false
    }

    override fun get(): Any? {
        // Flag guards against re-entry while initialization runs. The finally block clears it, so
        // a failed initialization can be attempted again.
        if (!flag) {
            Trace.beginSection(BufferUtils2.traceTag("Glide registry"))
            flag = true
            return try { RegistryInitializer.initialize(primary as com.bumptech.glide.a, secondary as ArrayList<*>) }
            finally { flag = false; Trace.endSection() }
        } else {
            CoroutineErrors.fail("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
            return null
        }
    }

    /**
     * Returns the gradient shader only when API 33 support was recorded, the caller passes true
     * and the gradient shader exists. Every other case gets the bitmap shader.
     */
    override fun getShader(z: Boolean): Shader =
        if (flag) (secondary as ColorGradientShader?)?.takeIf { z } ?: primary as GradientBitmapShader
        else primary as GradientBitmapShader
    override fun toString(): String = when (kind) {
        7 -> StringBuilder().append(super.toString()).append("{numRequests=").append((primary as MutableSet<*>).size)
            .append(", isPaused=").append(flag).append("}").toString()
        5 -> "JavaTypeEnhancementState(jsr305=$primary, getReportLevelForAnnotation=$secondary)"
        else -> super.toString()
    }

    companion object {
        @JvmStatic fun skipFully(stream: BufferedInputStream, l: Long) {
            var remaining = l
            while (remaining > 0) {
                val skip = stream.skip(remaining)
                // Skip may return 0 before the end of the stream, so one byte is read to tell the
                // difference. Example: l=10, skip returns 4, so remaining=6. Skip then returns 0
                // and read yields a byte, so remaining=5.
                if (skip == 0L) { if (stream.read() == -1) throw EOFException("Unexpected end of stream while skipping bytes"); remaining-- }
                else remaining -= skip
            }
        }
    }
}
