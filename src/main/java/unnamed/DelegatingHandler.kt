/*
 * Adapts one object to many unrelated callback, visitor and provider interfaces: each method casts
 * the single `delegate` field to the type it needs and forwards to it, or does the work with that
 * object's data. The constructor sets what `delegate` holds, so each method works only when the
 * instance was built around the matching type; any other method fails its cast. The work covers
 * declaration text rendering, image request option resolution, Gaussian resampling of detection
 * masks, ad event forwarding and tracking, WebView message bridging, DASH manifest callbacks and
 * cascading menu hover scheduling. The two companion functions are stateless helpers for image
 * requests.
 */
package unnamed

import android.app.ActivityManager
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.bidmachine.AdListener
import io.bidmachine.AdView
import io.bidmachine.IAd
import io.bidmachine.TrackEventType
import io.bidmachine.ViewAd
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import java.lang.reflect.InvocationHandler
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException

/**
 * One instance serves one role at a time, set by which constructor built it. Interface methods
 * that ignore `delegate` (empty event handlers, fixed DRM answers, the feature list, asset fetcher
 * creation) work on any instance.
 */
open class DelegatingHandler : WebMessageListenerBoundaryInterface, DeclarationVisitor, AdEventListener,
    SplitStrategy, MenuHoverListener, ByteSequence, AdListener<IAd>, Lockable, PoolProvider, Controller,
    ManifestEventCallback, ErrorThrower, DrmSessionHandle, HttpCallback, SuccessContinuation<Any?, Any?>,
    AssetFetcherFactory, PermissionResultListener, TaskResultListener, EventObserver, PreviewListener,
    LifecycleCallbacks, DrmSessionSource {

    /**
     * Holds whatever object this instance forwards to. It may be a timeout, a payload builder, a
     * request list, a declaration renderer, an ad tracker, a media source, a lock or a byte array.
     * Every cast on it assumes the instance was created for that role.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves `delegate` null, so only the methods that never read it can be used.
     */
    constructor()

    companion object {

        // Walks the context chain to find a lifecycle owner. A view target's view context is
        // preferred over the request context. Each ContextWrapper is unwrapped through baseContext
        // until a LifecycleHolder is found. A context that is not a wrapper, or a null context,
        // ends the walk with null.
        @JvmStatic
        fun findLifecycle(request: ImageLoadRequest): ComponentLifecycle? {
            val target = request.target
            var context: Context? = if (target is ViewTarget) target.view.context else request.context

            while (true) {
                if (context is LifecycleHolder) return context.lifecycle
                if (context !is ContextWrapper) return null
                context = context.baseContext
            }
        }

        // Any config other than HARDWARE is always allowed. HARDWARE is refused when the request's
        // allowHardware option is false. When that option is true, HARDWARE is refused only for a
        // view target whose view is attached to a window and is not hardware accelerated. A
        // non-view target, a detached view or an accelerated view accepts it.
        @JvmStatic
        fun isHardwareAllowed(request: ImageLoadRequest, config: Bitmap.Config?): Boolean {
            if (config == Bitmap.Config.HARDWARE) {
                if (NotificationSchedule.getOption(request, ImageOptionKeys.allowHardware) as Boolean) {
                    val target = request.target
                    if (target !is ViewTarget) return true
                    val view = target.view
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) return true
                }
                return false
            }
            return true
        }
    }

    /**
     * Builds the Timeout on the shared clock instance, so this instance then holds that timeout as
     * its delegate.
     */
    constructor(duration: Long, unit: TimeUnit) {
        val clock = Clock.instance
        this.delegate = Timeout(clock, duration, unit)
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * On API 31 and above the clip and source go straight into a MultiTypeAdapter. Older releases
     * fill a LegacyPayloadBuilder field by field instead. Either object becomes the delegate that
     * build2 later reads.
     */
    constructor(clip: ClipData, source: Int) {
        if (Build.VERSION.SDK_INT >= 31) {
            this.delegate = MultiTypeAdapter(clip, source)
        } else {
            val builder = LegacyPayloadBuilder()
            builder.clip = clip
            builder.source = source
            this.delegate = builder
        }
    }

    /**
     * Works only when the ClipData constructor stored an object implementing PayloadBuilder.
     */
    fun build2(): ContentPayload {
        return (delegate as PayloadBuilder).build()
    }

    fun cancelRequests(e: CancellationException) {
        // Cancel every pending request with the given cause.
        val requests = delegate as ObjectArrayList<*>
        // The continuations are copied into an array before any is cancelled, so the second loop
        // never reads list elements while cancellation handlers run. The final size check reports
        // when entries remain after every cancel has run.
        val size = requests.size

        val continuations = arrayOfNulls<CancellableContinuation<*>>(size)
        for (i in 0 until size) {
            continuations[i] = (requests.elements[i] as PendingRequest).continuation
        }

        for (i in 0 until size) {
            continuations[i]!!.cancel(e)
        }

        if (requests.size != 0) Logger2.report("uncancelled requests present")
    }

    /**
     * The token provider is asked for a token, with forceRefresh passed through. A success with a
     * blank token yields an empty header map. A non-blank token yields a map built from the
     * "Authorization" name and the token with "Bearer " passed to ParamUtils.prepend. A failure
     * result is returned unchanged. Any other result type is reported as an unexpected branch and
     * gives null.
     */
    suspend fun requestAuthHeaders(forceRefresh: Boolean): Any? {
        val result = (delegate as TokenProvider).getToken(forceRefresh) as TaskResult2

        if (result is TaskSuccess) {
            val token = result.value
            val headers = if ((token as CharSequence).isBlank()) {
                emptyMap<Any?, Any?>()
            } else {
                com.appodeal.ads.m0.s("Authorization", ParamUtils.prepend(token, "Bearer "))
            }
            return TaskSuccess(headers)
        }

        if (result is TaskFailure) {
            return result
        }

        Logger5.unexpectedBranch()
        return null
    }

    /**
     * Resolves the options an image decode will use from a request and the measured view size.
     * Size, scale, cache keys and policies are copied as they are. The bitmap config and the
     * RGB_565 flag may be changed, and a changed value is written into a merged extras map.
     */
    fun createRequest(request: ImageLoadRequest, viewSize: ImageSize): ImageOptions {
        val context = request.context
        val scale = request.scale
        val size = request.size
        val diskCacheKey = request.diskCacheKey
        val memoryCachePolicy = request.memoryCachePolicy
        val diskCachePolicy = request.diskCachePolicy
        val networkCachePolicy = request.networkCachePolicy
        val fetchCachePolicy = request.fetchCachePolicy

        val configKey = ImageOptionKeys.bitmapConfig
        var config = NotificationSchedule.getOption(request, configKey) as Bitmap.Config?

        val rgb565Key = ImageOptionKeys.allowRgb565
        val allowRgb565 = NotificationSchedule.getOption(request, rgb565Key) as Boolean

        val transformationsKey = TransformationKeys.transformations
        // A config counts as valid for transformations when there are no transformations, or when
        // it is one of BitmapConfigs.validTransformationConfigs.
        val validConfig = (NotificationSchedule.getOption(request, transformationsKey) as List<*>).isEmpty() ||
            (NotificationSchedule.getOption(request, configKey) as Bitmap.Config?) in BitmapConfigs.validTransformationConfigs

        // Only HARDWARE needs the hardware check; every other config passes it.
        val validHardware = (NotificationSchedule.getOption(request, configKey) as Bitmap.Config?) != Bitmap.Config.HARDWARE ||
            Companion.isHardwareAllowed(request, NotificationSchedule.getOption(request, configKey) as Bitmap.Config?)

        // When either check fails the config falls back to ARGB_8888. For example, a HARDWARE
        // request on an attached, non-accelerated view becomes ARGB_8888.
        if (!validConfig || !validHardware) {
            config = Bitmap.Config.ARGB_8888
        }

        // RGB_565 stays allowed only if the request permits it, there are no transformations, and
        // the resolved config is not ALPHA_8.
        val rgb565 = allowRgb565 &&
            (NotificationSchedule.getOption(request, transformationsKey) as List<*>).isEmpty() &&
            config != Bitmap.Config.ALPHA_8

        // Merge the default extras with the request's extras.
        val map = (request.defaults.extras.map + request.extras.map).toMutableMap()

        // The merged map is touched only when the resolved value differs from the request's own
        // option. A null resolved config removes the key rather than storing null.
        if (config != (NotificationSchedule.getOption(request, configKey) as Bitmap.Config?)) {
            if (config != null) {
                map[configKey] = config
            } else map.remove(configKey)
        }

        if (rgb565 != (NotificationSchedule.getOption(request, rgb565Key) as Boolean)) {
            map[rgb565Key] = rgb565
        }

        // Extras2 wraps an immutable copy, so later edits to the local map cannot reach the
        // returned options.
        val extras = Extras2(SharedUtils.toImmutableMap(map))
        return ImageOptions(
            context,
            viewSize,
            scale,
            size,
            diskCacheKey,
            memoryCachePolicy,
            diskCachePolicy,
            networkCachePolicy,
            fetchCachePolicy,
            extras,
        )
    }

    /**
     * Every pending continuation is resumed with Unit, in list order. The list is cleared only
     * after all resumes, so the loop bound fixed at entry covers every element present then.
     */
    fun resumeAll() {
        val requests = delegate as ObjectArrayList<*>
        for (i in 0 until requests.size) {
            (requests.elements[i] as PendingRequest).continuation.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    /**
     * Turns each detected region's square mask of maskSize by maskSize into a float mask at the
     * bitmap's size scaled down to at most 512 pixels on the long side. A separable Gaussian
     * filter does the resampling. Each region's bounds are also scaled into that space and clamped
     * to it.
     */
    fun blurBitmap(bitmap: Bitmap): SampleTableReader {
        val detection = (delegate as BitmapTransformer2).process(bitmap)

        // The scale factor never exceeds 1, so small bitmaps keep their size. For example, 1024 by
        // 768 gives a factor of 0.5, and the output becomes 512 by 384.
        val min = min(1.0f, 512.0f / max(bitmap.width, bitmap.height))
        // Each output dimension is held to at least 1 so later divisions by w and h and the arrays
        // stay non-empty.
        var w = RoundingUtils.round(bitmap.width * min)
        if (w < 1) w = 1
        var h = RoundingUtils.round(bitmap.height * min)
        if (h < 1) h = 1

        val regions = detection.regions as List<*>
        val list = ArrayList<MaskRegion>(regions.size)

        for (item in regions) {
            val region = item as CropRegion

            val pixels = region.mask
            val rect = region.bounds

            val srcW = detection.maskSize
            val crop = detection.crop
            val f2: Float
            val f3: Float
            val f: Float
            val f1: Float

            // With a crop, its left, top, width and height are converted into mask pixels by
            // maskSize divided by crop.size. Without one, the whole mask is sampled from origin
            // zero.
            if (crop != null) {
                val f4 = srcW.toFloat() / crop.size
                f = crop.left * f4
                f1 = crop.top * f4
                f2 = crop.width * f4
                f3 = crop.height * f4
            } else {
                f2 = srcW.toFloat()
                f3 = f2
                f = 0.0f
                f1 = 0.0f
            }

            // Separable Gaussian resampling: horizontal pass first, then vertical.
            var sigmaX = (f2 * 1.5f) / w
            if (sigmaX < 0.01f) sigmaX = 0.01f
            var sigmaY = 0.01f
            val candidateY = (f3 * 1.5f) / h
            if (!(candidateY < 0.01f)) sigmaY = candidateY

            // The kernel covers three sigmas on each side, truncated and held to at least 1. A
            // sigma of 0.75 gives radius 2 and 5 taps. A sigma of 1.0 gives radius 3 and 7 taps.
            var radiusX = (sigmaX * 3.0f).toInt()
            if (radiusX < 1) radiusX = 1

            val kernelX = radiusX * 2 + 1
            val horizontal = FloatArray(srcW * w)

            for (x in 0 until w) {
                // Maps the centre of output column x into mask coordinates. Column 0 at 256 into
                // 512 gives 0.5 over 512 times 256, minus 0.5, which is -0.25. toInt truncates
                // that toward zero, to 0.
                val sx = (x + 0.5f) / w * f2 + f - 0.5f

                val centerX = sx.toInt()
                var sum = 0.0f
                val weights = FloatArray(kernelX)
                for (k in 0 until kernelX) {
                    val dx = ((centerX + k - radiusX - sx) / sigmaX).toDouble()

                    // Each tap weight is the Gaussian exp of minus half the squared offset in
                    // sigma units. Taps are centred on centerX, so their offsets are measured from
                    // the true fractional position sx.
                    val weight = exp(dx * -0.5 * dx).toFloat()
                    sum += weight
                    weights[k] = weight
                }

                // The weights are normalised to sum to 1, so a uniform mask keeps its value after
                // filtering.
                for (k in 0 until kernelX) {
                    weights[k] /= sum
                }

                for (p in 0 until srcW) {
                    var acc = 0.0f
                    for (k in 0 until kernelX) {
                        // Taps that fall outside the mask are clamped to the nearest edge column,
                        // which repeats edge values instead of reading out of range.
                        val ix = RangeUtils.clamp(centerX + k - radiusX, 0, srcW - 1)
                        acc += pixels[p * srcW + ix] * weights[k]
                    }
                    // The intermediate buffer keeps all maskSize source rows but only w output
                    // columns. The vertical pass therefore indexes it by source row.
                    horizontal[p * w + x] = acc
                }
            }

            var radiusY = (sigmaY * 3.0f).toInt()
            if (radiusY < 1) radiusY = 1

            val kernelY = radiusY * 2 + 1
            val vertical = FloatArray(w * h)

            for (y in 0 until h) {
                val sy = (y + 0.5f) / h * f3 + f1 - 0.5f

                val centerY = sy.toInt()
                var sum = 0.0f
                val weights = FloatArray(kernelY)
                for (k in 0 until kernelY) {
                    val dy = ((centerY + k - radiusY - sy) / sigmaY).toDouble()

                    val weight = exp(dy * -0.5 * dy).toFloat()
                    sum += weight
                    weights[k] = weight
                }

                for (k in 0 until kernelY) {
                    weights[k] /= sum
                }

                for (p in 0 until w) {
                    var acc = 0.0f
                    for (k in 0 until kernelY) {
                        // Rows are clamped to maskSize minus 1 because the horizontal buffer has
                        // maskSize rows.
                        val iy = RangeUtils.clamp(centerY + k - radiusY, 0, srcW - 1)
                        acc += horizontal[iy * w + p] * weights[k]
                    }
                    vertical[y * w + p] = acc
                }
            }

            // Each entry keeps the resampled mask, the bounds scaled by the same factor and
            // clamped to the output grid, and the original unscaled bounds.
            list.add(
                MaskRegion(
                    MaskBitmapData(vertical, w, h),
                    Rect(
                        RangeUtils.clamp((rect.left * min).toInt(), 0, w - 1),
                        RangeUtils.clamp((rect.top * min).toInt(), 0, h - 1),
                        RangeUtils.clamp((rect.right * min).toInt(), 0, w - 1),
                        RangeUtils.clamp((rect.bottom * min).toInt(), 0, h - 1),
                    ),
                    rect,
                )
            )
        }

        // The result carries the scaled output size and the source bitmap size, which lets callers
        // relate the two coordinate spaces.
        return SampleTableReader(list, w, h, bitmap.width, bitmap.height)
    }

    fun deliverResult(result: Any?) {
        (this.delegate as ResultSink).setResult(result)
    }

    fun deliverError(e: Exception) {
        (this.delegate as ResultSink).setError(e)
    }

    /**
     * Writes a function declaration into the builder. When the renderer starts from the name,
     * everything before the name is skipped. When startFromDeclarationKeyword is set, only the
     * annotations and modifiers are skipped, so "fun", type parameters and receiver still appear.
     * The name, value parameters, return type and where clause are always considered.
     */
    fun renderFunction(function: FunctionDecl, builder: StringBuilder) {
        val renderer = delegate as DeclarationRenderer
        val options = renderer.options

        if (!renderer.startsFromName()) {
            if (!(options.startFromDeclarationKeyword.getValue(options, RendererOptions.PROPERTIES[5]) as Boolean)) {
                renderer.renderContextReceivers(builder, function.contextReceiverParameters)
                renderer.renderAnnotations(builder, function, null)
                renderer.renderVisibility(function.visibility, builder)
                renderer.renderModalityForCallable(function, builder)

                // The full modifier set is written only when additional modifiers are included.
                // Otherwise only "suspend" is written, since it changes how the function is
                // called.
                if (options.includeAdditionalModifiers.getValue(options, RendererOptions.PROPERTIES[44]) as Boolean) {
                    renderer.renderMemberModifiers(function, builder)
                }
                renderer.renderOverride(function, builder)

                if (options.includeAdditionalModifiers.getValue(options, RendererOptions.PROPERTIES[44]) as Boolean) {
                    // A modifier inherited from an overridden declaration is only shown when modifiers are always rendered.
                    val isOperator = function.isOperator &&
                        (function.overriddenDescriptors.none { (it as FunctionDecl).isOperator } ||
                            options.alwaysRenderModifiers.getValue(options, RendererOptions.PROPERTIES[39]) as Boolean)

                    val isInfix = function.isInfix &&
                        (function.overriddenDescriptors.none { (it as FunctionDecl).isInfix } ||
                            options.alwaysRenderModifiers.getValue(options, RendererOptions.PROPERTIES[39]) as Boolean)

                    renderer.renderModifier(builder, function.isTailrec, "tailrec")
                    renderer.renderModifier(builder, function.isSuspend, "suspend")
                    renderer.renderModifier(builder, function.isInline, "inline")
                    renderer.renderModifier(builder, isInfix, "infix")
                    renderer.renderModifier(builder, isOperator, "operator")
                } else {
                    renderer.renderModifier(builder, function.isSuspend, "suspend")
                }

                renderer.renderMemberKind(function, builder)

                // The hiding flags appear as inline block comments only in verbose mode.
                if (renderer.verboseEnabled()) {
                    if (function.isHiddenToOvercomeSignatureClash) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }

            builder.append(renderer.renderKeyword("fun"))
            builder.append(" ")

            renderer.renderTypeParameters(function.typeParameters, builder, true)
            renderer.renderReceiver(function, builder)
        }

        renderer.renderName(function, builder, true)

        renderer.renderValueParameters(function.valueParameters, function.hasSynthesizedParameterNames(), builder)
        renderer.renderReceiverAfterName(function, builder)

        val returnType = function.returnType

        // The return type is left out when withoutReturnType is set, or when it is Unit and
        // unitReturnType is off. For example, a function returning Unit prints no ": Unit" by
        // default. A missing return type prints as "[NULL]".
        if (!(options.withoutReturnType.getValue(options, RendererOptions.PROPERTIES[10]) as Boolean)) {
            if (options.unitReturnType.getValue(options, RendererOptions.PROPERTIES[9]) as Boolean ||
                returnType == null ||
                !BuiltIns.isConstructedFrom(returnType, BuiltInNames.unit)
            ) {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }

        renderer.renderWhereSuffix(builder, function.typeParameters)
    }

    /**
     * The loader is built over the delegate AssetManager, with this instance passed in as its
     * fetcher factory.
     */
    override fun createAssetLoader(holder: ModelHolder): DataFetcher {
        return AssetModelLoader(1, delegate as AssetManager, this)
    }

    /**
     * Chooses how a property accessor is shown from the policy's ordinal. Ordinal 0 writes
     * modifiers, then "getter for" or "setter for", then the owning property. Ordinal 1 renders
     * the accessor as a full function. Ordinal 2 writes nothing. Any other ordinal is reported as
     * unexpected.
     */
    fun renderAccessor(accessor: AccessorDecl, builder: StringBuilder, accessorName: String) {
        val renderer = delegate as DeclarationRenderer
        val options = renderer.options

        val policy = options.propertyAccessorRenderingPolicy.getValue(options, RendererOptions.PROPERTIES[32]) as AccessorRenderingPolicy
        when (policy.ordinal) {
            0 -> {
                renderer.renderMemberModifiers(accessor, builder)
                builder.append("$accessorName for ")
                DeclarationRenderer.renderProperty(renderer, accessor.correspondingProperty, builder)
            }
            1 -> renderFunction(accessor, builder)
            2 -> return
            else -> Logger5.unexpectedBranch()
        }
    }

    /**
     * The visitor's data argument is always the StringBuilder being filled. Each visit method
     * returns Unit as its result value.
     */
    override fun appendName(descriptor: ReceiverParam, data: Any?): Any? {
        val builder = data as StringBuilder
        builder.append(descriptor.name)
        return Unit
    }

    /**
     * Removes only the messages posted with this menu as token, matching the token that
     * postMenuItemChange uses.
     */
    override fun removeMenuCallbacks(menu: MenuModel, item: MenuItem) {
        (delegate as androidx.appcompat.view.menu.CascadingMenuPopup).mSubMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun byteAt(i: Int): Byte {
        return (delegate as ByteArray)[i]
    }

    override fun appendGetter(descriptor: GetterDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        renderAccessor(descriptor, builder, "getter")
        return Unit
    }

    /**
     * The set's add returns true only for a controller not already present, so the stored shown
     * flag is written once per entry into the set. The AdUnitShown event is tracked on every call.
     */
    override fun onAdShown(controller: AbstractAdController) {
        val tracker = delegate as AdUnitTracker
        if (tracker.shownAds.add(controller)) {
            tracker.shownStore.setShown(controller.id, true)
        }
        tracker.trackEvent(TrackEventType.AdUnitShown, controller.adUnit, controller, null)
    }

    override fun appendDeclaration(descriptor: ModuleDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        (delegate as DeclarationRenderer).renderName(descriptor, builder, true)
        return Unit
    }

    /**
     * Renders a class-like declaration: modifiers and keyword, then the name or companion object
     * text, then type parameters, primary constructor and supertypes. Returns null only when the
     * kind has no known keyword.
     */
    override fun renderClassifier(descriptor: ClassDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = delegate as DeclarationRenderer
        val options = renderer.options
        val isEnumEntry = descriptor.kind == DescriptorKind.ENUM_ENTRY

        if (!renderer.startsFromName()) {
            renderer.renderContextReceivers(builder, descriptor.contextReceivers)
            renderer.renderAnnotations(builder, descriptor, null)

            // Enum entries never get a visibility.
            if (!isEnumEntry) {
                renderer.renderVisibility(descriptor.visibility, builder)
            }

            // Modality is omitted for abstract interfaces and for final singletons, where it is
            // already implied. For every other kind it is passed along with the implicit modality,
            // so the renderer can decide.
            if ((descriptor.kind != DescriptorKind.INTERFACE || descriptor.modality != Modality.ABSTRACT) &&
                (!descriptor.kind.isSingleton || descriptor.modality != Modality.FINAL)
            ) {
                renderer.renderModality(descriptor.modality, builder, DeclarationRenderer.implicitModality(descriptor))
            }

            renderer.renderMemberModifiers(descriptor, builder)
            renderer.renderModifier(
                builder,
                renderer.modifierSet().contains(RenderModifier.INNER) && descriptor.isInner,
                "inner"
            )
            renderer.renderModifier(
                builder,
                renderer.modifierSet().contains(RenderModifier.DATA) && descriptor.isData,
                "data"
            )
            renderer.renderModifier(
                builder,
                renderer.modifierSet().contains(RenderModifier.INLINE) && descriptor.isInline,
                "inline"
            )
            renderer.renderModifier(
                builder,
                renderer.modifierSet().contains(RenderModifier.VALUE) && descriptor.isValue,
                "value"
            )
            renderer.renderModifier(
                builder,
                renderer.modifierSet().contains(RenderModifier.FUN) && descriptor.isFun,
                "fun"
            )

            val keyword = if (descriptor is AliasedClassDecl) {
                "typealias"
            } else if (descriptor.isCompanionObject) {
                "companion object"
            } else {
                // The keyword follows the kind's ordinal; a typealias or companion object is
                // checked first. An ordinal outside 0 to 5 is reported, and the method returns
                // null with the builder partly written.
                when (descriptor.kind.ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> {
                        Logger5.unexpectedBranch()
                        return null
                    }
                }
            }

            builder.append(renderer.renderKeyword(keyword))
        }

        if (!DescriptorChecks.isCompanionObject(descriptor)) {
            if (!renderer.startsFromName()) {
                DeclarationRenderer.renderSpaceIfNeeded(builder)
            }
            renderer.renderName(descriptor, builder, true)
        } else {
            // "companion object" is added here only when starting from the name, because otherwise
            // the keyword was already written above. " of " and the container's name follow when a
            // container exists.
            if (options.renderCompanionObjectName.getValue(options, RendererOptions.PROPERTIES[31]) as Boolean) {
                if (renderer.startsFromName()) {
                    builder.append("companion object")
                }
                DeclarationRenderer.renderSpaceIfNeeded(builder)

                val container = descriptor.containingDeclaration
                if (container != null) {
                    builder.append("of ")
                    builder.append(renderer.formatName(container.name, false))
                }
            }

            // A companion's own name is shown only in verbose mode or when it differs from the
            // default companion name.
            if (renderer.verboseEnabled() || descriptor.name != SpecialNameConstants.defaultCompanionName) {
                if (!renderer.startsFromName()) {
                    DeclarationRenderer.renderSpaceIfNeeded(builder)
                }
                builder.append(renderer.formatName(descriptor.name, true))
            }
        }

        // Enum entries get no type parameters, constructor or supertypes.
        if (!isEnumEntry) {
            val typeParameters = descriptor.declaredTypeParameters
            renderer.renderTypeParameters(typeParameters, builder, false)
            renderer.renderCapturedTypeParameters(descriptor, builder)

            // Singletons never show a primary constructor, since objects cannot declare one.
            if (!descriptor.kind.isSingleton &&
                options.classWithPrimaryConstructor.getValue(options, RendererOptions.PROPERTIES[7]) as Boolean
            ) {
                val primary = descriptor.unsubstitutedPrimaryConstructor
                if (primary != null) {
                    builder.append(" ")
                    renderer.renderAnnotations(builder, primary, null)
                    renderer.renderVisibility(primary.visibility, builder)
                    builder.append(renderer.renderKeyword("constructor"))
                    renderer.renderValueParameters(primary.valueParameters, primary.hasSynthesizedParameterNames(), builder)
                }
            }

            // Nothing gets no supertype list. A lone supertype of Any or Any? is also left out, so
            // a plain class prints no ": Any".
            if (!(options.withoutSuperTypes.getValue(options, RendererOptions.PROPERTIES[22]) as Boolean) &&
                !BuiltIns.isNothing(descriptor.defaultType)
            ) {
                val supertypes = descriptor.typeConstructor.supertypes
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !BuiltIns.isAnyOrNullableAny(supertypes.iterator().next() as TypeRef))
                ) {
                    DeclarationRenderer.renderSpaceIfNeeded(builder)
                    builder.append(": ")
                    @Suppress("UNCHECKED_CAST")
                    supertypes.joinTo(builder, ", ", transform = TypeRenderLambda(renderer, 1) as (Any?) -> CharSequence)
                }
            }

            renderer.renderWhereSuffix(builder, typeParameters)
        }

        return Unit
    }

    /**
     * Ignored; this instance takes no action on these events.
     */
    override fun onEvent(event: aq5) {
    }

    override fun get(): Any? {
        // Pool size scales with the app's memory class.
        val memory = min((delegate as ActivityManager).memoryClass * 1048576, Int.MAX_VALUE)
        val poolSize = if (memory < 33554432) 4194304 else if (memory < 67108864) 6291456 else memory / 4
        return LruPool(poolSize, 256, Int.MAX_VALUE)
    }

    /**
     * The fixed answers here describe a session with no crypto configuration, whose error is
     * whatever object is held in `delegate`.
     */
    override fun getCryptoConfig(): CryptoSettings? {
        return null
    }

    override fun getError(): DrmError? {
        return delegate as DrmError?
    }

    override fun getSchemeUuid(): UUID {
        return DrmSchemes.schemeUuid
    }

    override fun getState(): Int {
        return 1
    }

    /**
     * Declares the two WebView message features this listener handles, which lets the array-buffer
     * payload path in onPostMessage be used.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    /**
     * Expiry and paid events are forwarded to the tracker without touching the shown set.
     */
    override fun onAdUnitExpired(controller: AbstractAdController) {
        (delegate as AdUnitTracker).trackEvent(TrackEventType.AdUnitExpired, controller.adUnit, controller, null)
    }

    /**
     * The download task is ignored, and the callback always receives null.
     */
    override fun onCallback(task: DownloadTask) {
        (delegate as TasksCallback).invoke(null)
    }

    override fun onAdPaid(controller: AbstractAdController) {
        (delegate as AdUnitTracker).trackEvent(TrackEventType.AdUnitPaidEvent, controller.adUnit, controller, null)
    }

    /**
     * Clears every pending hover message, then finds the menu among those showing. A menu not
     * found ends the call with nothing posted. Otherwise a runnable is posted 200 ms ahead,
     * carrying the next showing menu (or null if this one is last), with the menu as token so
     * removeMenuCallbacks can drop it.
     */
    override fun postMenuItemChange(menu: MenuModel, item: androidx.appcompat.view.menu.h) {
        val popup = delegate as androidx.appcompat.view.menu.CascadingMenuPopup

        val handler = popup.mSubMenuHoverHandler
        handler.removeCallbacksAndMessages(null)
        val menus = popup.mShowingMenus
        val size = menus.size

        var index = -1
        for (i in 0 until size) {
            if (menu === (menus[i] as ShowingMenu).menu) {
                index = i
                break
            }
        }

        if (index == -1) return

        val nextIndex = index + 1
        val next = if (nextIndex < menus.size) menus[nextIndex] as ShowingMenu else null

        handler.postAtTime(
            SubMenuHoverRunnable(this, next, item, menu),
            menu,
            SystemClock.uptimeMillis() + 200L,
        )
    }

    override fun appendAnnotation(descriptor: TypeParamDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        (delegate as DeclarationRenderer).renderTypeParameter(descriptor, builder, true)
        return Unit
    }

    /**
     * lock and unlock forward to the delegate ReentrantLock, so calls must be paired on the same
     * instance.
     */
    override fun lock() {
        (delegate as ReentrantLock).lock()
    }

    override fun appendSetter(descriptor: SetterDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        renderAccessor(descriptor, builder, "setter")
        return Unit
    }

    /**
     * The loader's own error is raised first. Only then is a stored fatal manifest error thrown.
     */
    override fun maybeThrowError() {
        val source = delegate as androidx.media3.exoplayer.dash.DashMediaSource
        source.loader.maybeThrowError()
        val error = source.manifestFatalError
        if (error != null) {
            throw error
        }
    }

    /**
     * Renders a constructor. Visibility is shown unless the class is sealed and
     * renderDefaultVisibility is off. The "constructor" keyword appears when its option is set,
     * for any secondary constructor, or when a visibility was written, as in "private
     * constructor(...)".
     */
    override fun renderConstructor(constructor: ConstructorDecl, data: Any?): Any? {
        val isPrimary = constructor.isPrimary
        val builder = data as StringBuilder
        val renderer = delegate as DeclarationRenderer
        renderer.renderAnnotations(builder, constructor, null)
        val options = renderer.options

        val visibilityRendered =
            if (options.renderDefaultVisibility.getValue(options, RendererOptions.PROPERTIES[13]) as Boolean ||
                constructor.constructedClass.modality != Modality.SEALED
            ) {
                renderer.renderVisibility(constructor.visibility, builder)
            } else {
                false
            }

        renderer.renderMemberKind(constructor, builder)

        val renderKeyword = options.renderConstructorKeyword.getValue(options, RendererOptions.PROPERTIES[40]) as Boolean ||
            !isPrimary || visibilityRendered

        if (renderKeyword) {
            builder.append(renderer.renderKeyword("constructor"))
        }

        val owner = constructor.containingDeclaration
        // With secondaryConstructorsAsPrimary, the owner's name and type parameters follow the
        // keyword, separated by a space only if the keyword was written.
        if (options.secondaryConstructorsAsPrimary.getValue(options, RendererOptions.PROPERTIES[25]) as Boolean) {
            if (renderKeyword) {
                builder.append(" ")
            }
            renderer.renderName(owner, builder, true)
            renderer.renderTypeParameters(constructor.typeParameters, builder, false)
        }

        renderer.renderValueParameters(constructor.valueParameters, constructor.hasSynthesizedParameterNames(), builder)

        // For a secondary constructor, a ": this(...)" delegation lists the primary constructor's
        // parameters that have no default and are not vararg. For example, for a primary
        // constructor with parameters a and b = 1, only a is listed. If no parameter qualifies,
        // nothing is written.
        if (options.renderConstructorDelegation.getValue(options, RendererOptions.PROPERTIES[15]) as Boolean && !isPrimary) {
            val primary = owner.unsubstitutedPrimaryConstructor
            if (primary != null) {
                val parameters = primary.valueParameters
                val withoutDefaults = ArrayList<Any?>()

                for (parameter in parameters) {
                    val param = parameter as CallableParam
                    if (!param.declaresDefaultValue() && param.varargElementType == null) {
                        withoutDefaults.add(parameter)
                    }
                }

                if (!withoutDefaults.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.renderKeyword("this"))
                    @Suppress("UNCHECKED_CAST")
                    builder.append(
                        withoutDefaults.joinToString(
                            ", ",
                            "(",
                            ")",
                            transform = RenderLambdas.parameterText as (Any?) -> CharSequence
                        )
                    )
                }
            }
        }

        if (options.secondaryConstructorsAsPrimary.getValue(options, RendererOptions.PROPERTIES[25]) as Boolean) {
            renderer.renderWhereSuffix(builder, constructor.typeParameters)
        }

        return Unit
    }

    override fun renderTypeParameter(descriptor: ValueParamDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        (delegate as DeclarationRenderer).renderValueParameter(descriptor, true, builder, true)
        return Unit
    }

    /**
     * Each ad callback forwards to the view's external listener only when one is set, passing the
     * view rather than the ad.
     */
    override fun onAdClicked(ad: IAd) {
        ad as ViewAd
        val adView = delegate as AdView
        if (adView.externalListener != null) {
            adView.externalListener.onAdClicked(adView)
        }
    }

    override fun onAdExpired(ad: IAd) {
        ad as ViewAd
        val adView = delegate as AdView
        if (adView.externalListener != null) {
            adView.externalListener.onAdExpired(adView)
        }
    }

    override fun onAdImpression(ad: IAd) {
        ad as ViewAd
        val adView = delegate as AdView
        if (adView.externalListener != null) {
            adView.externalListener.onAdImpression(adView)
        }
    }

    override fun onAdLoadFailed(ad: IAd, error: LoadError) {
        ad as ViewAd
        val adView = delegate as AdView
        if (adView.externalListener != null) {
            adView.externalListener.onAdLoadFailed(adView, error)
        }
    }

    /**
     * The view's show step runs after the external listener hears of the load, so it runs whether
     * or not a listener exists.
     */
    override fun onAdLoaded(ad: IAd) {
        ad as ViewAd
        val adView = delegate as AdView
        if (adView.externalListener != null) {
            adView.externalListener.onAdLoaded(adView)
        }
        adView.performShow()
    }

    override fun onAdShowFailed(ad: IAd, error: LoadError) {
        ad as ViewAd
        val adView = delegate as AdView
        if (adView.externalListener != null) {
            adView.externalListener.onAdShowFailed(adView, error)
        }
    }

    /**
     * Keeps the latest expired publish time. A new value is stored when the current one is the
     * unset marker or is earlier. For example, stored 5000 with 3000 arriving stays 5000, and 7000
     * arriving replaces it.
     */
    override fun onDashManifestPublishTimeExpired(publishTimeUs: Long) {
        val source = delegate as io.bidmachine.media3.exoplayer.dash.DashMediaSource
        val expired = source.expiredManifestPublishTimeUs
        if (expired != -9223372036854775807L && expired >= publishTimeUs) {
            return
        }
        source.expiredManifestPublishTimeUs = publishTimeUs
    }

    /**
     * The pending simulated refresh is cancelled before a real manifest load starts, so the two do
     * not both run.
     */
    override fun onDashManifestRefreshRequested() {
        val source = delegate as io.bidmachine.media3.exoplayer.dash.DashMediaSource
        source.handler.removeCallbacks(source.simulateManifestRefreshRunnable)
        source.startLoadingManifest()
    }

    /**
     * The deferred is completed exceptionally on failure here, and with the response in
     * onResponse; the first completion decides its outcome.
     */
    override fun onFailure(call: HttpCall, e: Throwable) {
        (delegate as ResponseDeferred).completeExceptionally(e)
    }

    /**
     * Converts a raw WebView message into library types before handing it on. Each raw port is
     * wrapped in a MessagePort. The payload is read as a string (type 0) or an array buffer (type
     * 1) when array buffers are supported, and as legacy data otherwise. The reply proxy is
     * wrapped in a peer object.
     */
    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView?,
        message: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?,
    ) {
        val webMessage = BoundaryCasts.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = webMessage.ports

        val messagePorts = arrayOfNulls<MessagePort>(ports.size)
        for (i in ports.indices) {
            val port = MessagePort(0)
            port.boundaryInterface = BoundaryCasts.castTo(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            messagePorts[i] = port
        }

        var messageData: MessageData? = null

        if (WebFeatures.messageArrayBuffer.isSupportedByWebView()) {
            val payload = BoundaryCasts.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface

            // A payload type other than 0 or 1 leaves messageData null, and the message is then
            // dropped without calling the listener.
            when (payload.type) {
                0 -> messageData = MessageData(payload.asString, messagePorts)
                1 -> messageData = MessageData(payload.asArrayBuffer, messagePorts)
            }
        } else {
            messageData = MessageData(webMessage.data, messagePorts)
        }

        if (messageData != null) {
            val proxy: IsomorphicObjectBoundaryInterface =
                BoundaryCasts.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the peer already attached to this proxy when there is one,
            // so repeated messages from one sender can share a ReplyProxy.
            val peer = proxy.getOrCreatePeer(PeerFactory(proxy, 3)) as ReplyProxy
            (delegate as MessageListener).onPostMessage(view, messageData, sourceOrigin, isMainFrame, peer)
        }
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        (delegate as ResponseDeferred).complete(response)
    }

    /**
     * A null permission or a missing response passes null to the callback instead of an empty task
     * list.
     */
    override fun onSuccess(result: Any?) {
        val permission = result as RenderingTaskPermission?
        val eventTasks = permission?.response?.eventTasksList
        val tasks = if (eventTasks != null) RenderingTasks.fromEventTasks(eventTasks) else null

        (delegate as TasksCallback).invoke(tasks)
    }

    /**
     * Writes annotations, declared visibility, modifiers, "typealias", the name and type
     * parameters, then " = " and the rendered underlying type.
     */
    override fun appendTypeAlias(typeAlias: TypeAliasDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = delegate as DeclarationRenderer
        renderer.renderAnnotations(builder, typeAlias, null)
        renderer.renderVisibility(typeAlias.declaredVisibility, builder)
        renderer.renderMemberModifiers(typeAlias, builder)
        builder.append(renderer.renderKeyword("typealias"))
        builder.append(" ")
        renderer.renderName(typeAlias, builder, true)
        val typeParameters = typeAlias.declaredTypeParameters
        renderer.renderTypeParameters(typeParameters, builder, false)
        renderer.renderCapturedTypeParameters(typeAlias, builder)
        builder.append(" = ").append(renderer.renderType(typeAlias.underlyingType))
        return Unit
    }

    override fun playClearSamplesWithoutKeys(): Boolean {
        return false
    }

    override fun onEventCleared(event: aq5) {
    }

    override fun appendFunction(descriptor: FunctionDecl, data: Any?): Any? {
        renderFunction(descriptor, data as StringBuilder)
        return Unit
    }

    override fun requiresSecureDecoder(mimeType: String): Boolean {
        return false
    }

    /**
     * A shown controller enters the set, and the stored flag is written only on first entry. A
     * hidden one is removed, so a later show counts as a new entry and writes the flag again.
     */
    override fun onVisibilityChanged(controller: AbstractAdController, shown: Boolean) {
        val tracker = delegate as AdUnitTracker
        val shownAds = tracker.shownAds
        if (shown) {
            if (shownAds.add(controller)) {
                tracker.shownStore.setShown(controller.id, true)
            }
            return
        }
        shownAds.remove(controller)
    }

    /**
     * byteAt and size expose the delegate byte array as a read-only byte sequence.
     */
    override fun size(): Int {
        return (delegate as ByteArray).size
    }

    /**
     * The escaped qualified name is appended only when non-empty, so a root fragment prints just
     * the keyword. The container follows " in " when withDefinedIn is enabled.
     */
    override fun appendPackageFragment(fragment: PackageFragmentDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = delegate as DeclarationRenderer
        val fqName = fragment.fqName
        builder.append(renderer.renderKeyword("package-fragment"))

        val qualifiedName = fqName.qualifiedName
        val text = renderer.escape(SharedUtils.renderFqName(QualifiedName.pathSegments(qualifiedName)))

        if (text.length > 0) {
            builder.append(" ")
            builder.append(text)
        }

        if (renderer.options.withDefinedIn()) {
            val target = builder.append(" in ")
            renderer.renderName(fragment.containingDeclaration, target, false)
        }

        return Unit
    }

    /**
     * Without settings, a warning is logged and an already completed task is returned. With
     * settings, the report controller is initialised, cached reports are sent on its common
     * executor, and the unsent-reports result is set. A completed task is returned either way.
     */
    override fun then(result: Any?): Task<Any?> {
        val settings = result as ywe?
        val owner = delegate as SettingsHolder

        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }

        val controller = owner.controller as CrashReportController
        CrashReportController.ensureInitialized(controller)
        controller.reportSender.sendReports(null, controller.executors.common as ReportExecutor)
        controller.unsentReportsHandled.trySetResult(null)

        return Tasks.forResult(null)
    }

    /**
     * Starting a preview clears the delegate's pending value; stopping a preview does nothing.
     */
    override fun onPreviewStart() {
        (delegate as ix5).pending = null
    }

    override fun unlock() {
        (delegate as ReentrantLock).unlock()
    }

    override fun onPreviewStop() {
    }

    /**
     * Fetchers are built directly from the given manager and path, whatever the delegate holds.
     */
    override fun createAssetFetcher(manager: AssetManager, path: String): AssetFetcher {
        return AssetPathFetcher(manager, path, 0)
    }

    /**
     * Mirrors appendPackageFragment, but uses the "package" keyword and names the module after "
     * in context of ".
     */
    override fun appendPackageDirective(packageView: PackageViewDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        val renderer = delegate as DeclarationRenderer
        val fqName = packageView.fqName
        builder.append(renderer.renderKeyword("package"))

        val qualifiedName = fqName.qualifiedName
        val text = renderer.escape(SharedUtils.renderFqName(QualifiedName.pathSegments(qualifiedName)))

        if (text.length > 0) {
            builder.append(" ")
            builder.append(text)
        }

        if (renderer.options.withDefinedIn()) {
            val target = builder.append(" in context of ")
            renderer.renderName(packageView.module, target, false)
        }

        return Unit
    }

    /**
     * The iterator gets this instance along with the splitter and text.
     */
    override fun iterate(splitter: TextSplitter, sequence: CharSequence): Iterator<*> {
        return SplitIterator(this, splitter, sequence, 0)
    }

    override fun appendVariable(descriptor: PropertyDecl, data: Any?): Any? {
        val builder = data as StringBuilder
        DeclarationRenderer.renderProperty(delegate as DeclarationRenderer, descriptor, builder)
        return Unit
    }
}
