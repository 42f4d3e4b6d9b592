/*
 * Gathers unrelated helpers behind one class. The companion holds static utilities for walking a
 * view hierarchy, hooking click listeners, mapping and logging button events, choosing share
 * features, compiling and linking GLES20 programs, packing bundles into bytes and building
 * gradient brushes. Instances implement several small factory, listener and source interfaces.
 * Many companion helpers first check ErrorLogger.disabledClasses and pass any Throwable from the
 * guarded lookup to ErrorLogger.handleError, so a failed lookup usually ends as null or false
 * rather than an exception. Shader work goes from compileAndLinkProgram through the shaderCompiler
 * instance's compileShader, and it needs a thread with a current GL context, as all GLES20 calls
 * do.
 */
package unnamed

import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideoContent
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.NoSuchElementException
import java.util.UUID
import kotlin.collections.ArrayDeque
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances hold no fields of their own, and the interface methods below only forward to
 * constructors or helpers, so every instance gives the same results.
 */
class ProgramUtils : EventListener3, HeaderReader, ServiceNamed,
    ModelLoaderFactory, EffectFactory, EaseProvider,
    SamplerFactory, Controller, ChunkSource {
    companion object {
        @JvmField
        var sDebugEnabled = false

        /**
         * NaN never compares equal, not even to itself, so this rect cannot be detected with == on
         * its fields; use isNaN or a reference check.
         */
        @JvmField
        val NAN_RECT = FloatRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN);

        @JvmField
        val instance = ProgramUtils()

        @JvmField
        val instanceTwo = ProgramUtils()

        @JvmField
        val instanceThree = ProgramUtils()

        /**
         * compileAndLinkProgram uses this object both to compile shaders and as the source of its
         * log tag.
         */
        @JvmField
        val shaderCompiler = ProgramUtils()

        /**
         * Walks the hierarchy breadth-first from root, queueing a ViewGroup's children before
         * testing the group itself, and asks each factory in order for a transition. The first
         * non-null transition for a view is kept. The walk does not stop on a match, so a later
         * view that also matches replaces the earlier result. The method returns the match from
         * the last matching view in breadth-first order, or null if no view matches.
         */
        @JvmStatic
        fun findTargetView(root: View, idPath: Pair<String, String>?, factories: List<ViewTransitionFactory>, logger: Logger2) : ViewTransition? {
            var result: ViewTransition? = null
            val viewsDeque = ArrayDeque<View>()
            viewsDeque.add(root)

            while(viewsDeque.isEmpty() == false) {
                val rootView = try {
                    viewsDeque.removeFirst()
                } catch (e: NoSuchElementException) {
                    logger.error("Unable to get view from queue")
                    continue
                }
                if (rootView is ViewGroup) {
                    val subViews = ViewChildrenCollector(rootView)
                    viewsDeque.addAll(subViews)
                }
                try {
                    // With no factories, each view is still dequeued and its children queued, so
                    // the whole tree is walked and null is returned.
                    if (factories.isEmpty()) {
                        continue
                    }

                    for (factory in factories) {
                        val t = factory.createTransition(rootView, idPath)
                        if (t != null) {
                            result = t
                            break
                        }
                    }
                } catch (e: ClassCastException) {
                    // A ClassCastException from a factory skips the remaining factories for this
                    // view only, and the traversal goes on.
                    logger.error("Error while locating target in view hierarchy: $e")
                }
            }

            return result
        }

        /**
         * Returns true whenever EventNameMapping.eventMap holds key, including when the mapped
         * name is "other". Only names other than "other" build an EventTask with the button text
         * and hand it to com.facebook.x.c().execute. A missing key, a disabled class or a failing
         * lookup all give false. Any Exception from execute is swallowed, so a true result does
         * not show that the task was scheduled.
         */
        @JvmStatic
        fun trackMappedEvent(
            key: String,
            buttonText: String
        ): Boolean {
            var isMappedEvent = false
            var eventName: String? = null
            if (!ErrorLogger.disabledClasses.contains(EventNameMapping::class.java)) {
                try {
                    val mapping = EventNameMapping.eventMap
                    if (mapping.containsKey(key)) {
                        eventName = mapping[key]
                    }
                } catch (e: Throwable) {
                    ErrorLogger.handleError(EventNameMapping::class.java, e)
                }
            }
            if (eventName != null) {
                isMappedEvent = true
                if (eventName != "other") {
                    val c = EventTask(eventName, buttonText, 0)
                    try {
                        com.facebook.x.c()
                            .execute(c)
                    } catch (e: Exception) {
                        // Do nothing
                    }
                }
            }

            return isMappedEvent
        }

        /**
         * Installs a ClickListenerHolder on button at most once per button.hashCode(), recording
         * that hash in the shared ClickListenerHolder.processedViews set. If the set cannot be
         * read because the class is disabled or the lookup throws, nothing is installed. Two views
         * with the same hashCode share one entry, so the second one is skipped.
         */
        @JvmStatic
        fun attachClickListener(button: View, root: View, appId: String) {
            val buttonId = button.hashCode()

            var processedViews: HashSet<Int>? = null
            if (!ErrorLogger.disabledClasses.contains(ClickListenerHolder::class.java)) {
                try {
                    processedViews = ClickListenerHolder.processedViews
                } catch (e: Throwable) {
                    ErrorLogger.handleError(ClickListenerHolder::class.java, e)
                }
            }

            // Check if listener exists
            if (processedViews != null && !processedViews.contains(buttonId)) {
                val existingOnClickListener = ClickListenerHolder(button, root, appId)
                if (!ErrorLogger.disabledClasses.contains(TextUtils2::class.java)) {
                    try {
                        // Swap the click listener inside the view's private listener info when there is one
                        var listenerInfoField: Field? = null
                        // Looks up the framework's private View.mListenerInfo and
                        // ListenerInfo.mOnClickListener fields so the holder can be written
                        // straight into the existing slot. If either class or field is missing,
                        // both lookups count as failed and the public setOnClickListener is used
                        // instead.
                        val listenerField: Field? = try {
                            listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo")
                            Class.forName("android.view.View\$ListenerInfo").getDeclaredField("mOnClickListener")
                        } catch (e: ClassNotFoundException) {
                            null
                        } catch (e: NoSuchFieldException) {
                            null
                        }
                        if (listenerInfoField != null && listenerField != null) {
                            listenerInfoField.isAccessible = true
                            listenerField.isAccessible = true
                            var listenerInfo: Any? = null
                            try {
                                listenerInfoField.isAccessible = true
                                listenerInfo = listenerInfoField.get(button)
                            } catch (e: IllegalAccessException) {
                            }
                            // A null ListenerInfo leaves no slot to write into, so the public
                            // setter is used here as well.
                            if (listenerInfo == null) {
                                button.setOnClickListener(existingOnClickListener)
                            } else {
                                listenerField.set(listenerInfo, existingOnClickListener)
                            }
                        } else {
                            button.setOnClickListener(existingOnClickListener)
                        }
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        ErrorLogger.handleError(TextUtils2::class.java, e)
                    }
                }
                // The set is fetched again under the same disabled-class guard before the hash is
                // added. The hash is recorded even if installing the listener threw, because that
                // try swallows everything.
                var views: HashSet<Int>? = null
                if (!ErrorLogger.disabledClasses.contains(ClickListenerHolder::class.java)) {
                    try {
                        views = ClickListenerHolder.processedViews
                    } catch (e: Throwable) {
                        ErrorLogger.handleError(ClickListenerHolder::class.java, e)
                    }
                }
                views!!.add(buttonId)
            }
        }

        /**
         * Builds an ImageLoader whose SessionState takes fileSerializer and update, with a single
         * MultiCaseSuspendLambda over allowRedirectsList as its only searchRects entry. A null
         * listener3 is replaced by ViewInspector(19). When coroutineScope is omitted, each call
         * creates a new scope.
         */
        @JvmStatic
        fun createSession(fileSerializer: FileSerializer, listener3: MultiListenerAdapter? = null, allowRedirectsList: List<String> = emptyList(), coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + CoroutineScopes.ioDispatcher()), update: () -> Unit) =
            ImageLoader(
                sessionState = SessionState(emitter = fileSerializer, sessionDir = MultiCaseFunction(28), update = update),
                searchRects = listOf(
                    MultiCaseSuspendLambda(allowRedirectsList, null, 4)
                ),
                emitter = listener3 ?: ViewInspector(19),
                coroutineScope = coroutineScope
            )


        /**
         * Each call draws a new random UUID string as the session id, so two holders built from
         * the same arguments still differ. The last RequestHolder argument is always null here.
         */
        @JvmStatic
        fun createWithRandomId(
            identity: RequestContext,
            target: RequestTarget,
            extras: Bundle?,
            applyFlags: LifecycleState,
            debugger: RequestOptions
        ): RequestHolder {
            val sessionId = UUID.randomUUID().toString()
            return RequestHolder(
                identity, target, extras, applyFlags, debugger, sessionId, null
            )
        }

        /**
         * Delegates to compileAndLinkProgram with the config's vertex and fragment sources; 0
         * means failure.
         */
        @JvmStatic
        fun linkProgram(config: ShaderSource): Int {
            return compileAndLinkProgram(config.vertexSource, config.fragmentSource)
        }

        /**
         * Returns a linked program name, or 0 on failure. Both shaders are compiled first through
         * shaderCompiler, and GlErrors.checkGlError is called after each GL step.
         */
        @JvmStatic
        fun compileAndLinkProgram(vertexSource: String, fragmentSource: String): Int {
            val vertexShader = shaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
            val fragmentShader = shaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)

            var program: Int
            program = GLES20.glCreateProgram()
            GlErrors.checkGlError("glCreateProgram")
            // Unlike a link failure below, which is only logged, a program-creation failure is
            // also passed to CoroutineErrors.reportError, and 0 is returned at once.
            if (program == 0) {
                Log.e(CoroutineScopes.tagOf(shaderCompiler), "Error creating shader program.")
                CoroutineErrors.reportError("Error creating shader program.")
                return 0
            }
            GLES20.glAttachShader(program, vertexShader)
            GlErrors.checkGlError("glAttachShader(vertex)")
            GLES20.glAttachShader(program, fragmentShader)
            GlErrors.checkGlError("glAttachShader(fragment)")
            GLES20.glLinkProgram(program)
            GlErrors.checkGlError("glLinkProgram")

            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            GlErrors.checkGlError("glGetProgramiv")
            // A failed link deletes the program and sets program to 0, so the detach step is
            // skipped and 0 is returned.
            if (linkStatus[0] == 0) {
                val errorLog = GLES20.glGetProgramInfoLog(program)
                Log.e(CoroutineScopes.tagOf(shaderCompiler), "Error linking program: $errorLog")
                GLES20.glDeleteProgram(program)
                program = 0
            }

            // After a successful link the shaders are detached; the deletes that follow run on
            // both success and link failure, and the linked program keeps working without its
            // shader objects.
            if (program != 0) {
                GLES20.glDetachShader(program, vertexShader)
                GLES20.glDetachShader(program, fragmentShader)
            }

            GLES20.glDeleteShader(vertexShader)
            GLES20.glDeleteShader(fragmentShader)
            return program
        }
    
        /**
         * Converts each entry with BundleConverter(4) and casts the result to Bundle, so a
         * converter result of any other type throws ClassCastException. The list is stored under
         * key "c" and sessionId under "d" in one outer Bundle, which is written to a pooled Parcel
         * and marshalled to bytes.
         */
        @JvmStatic
        fun serializeBundles(sessionId: Long, bundles: BundleCollection): ByteArray {
            val converter = BundleConverter(4)
            val bundleList = bundles.map {
                converter.apply(it) as Bundle
            }

            val payload = Bundle().apply {
                putParcelableArrayList("c", ArrayList(bundleList))
                putLong("d", sessionId)
            }
            val parcel = Parcel.obtain()

            parcel.writeBundle(payload)
            val bytes = parcel.marshall()
            // recycle comes after marshall, because a Parcel must not be used once it is back in
            // the pool.
            parcel.recycle()
            return bytes
        }
        
        /**
         * Runs findTargetView inside runBlocking. The block has no suspension points, so the
         * calling thread does the whole walk and gets the same result as a direct call.
         */
        @JvmStatic
        fun findTargetViewAsync(view: View, idPath: Pair<String, String>?, factories: List<ViewTransitionFactory>, logger: Logger2): ViewTransition? {
            return runBlocking(EmptyCoroutineContext) {
                findTargetView(view, idPath, factories, logger)
            }
        }
        

        /**
         * Tests the content class against each share model in turn with isAssignableFrom, so
         * subclasses match too, and returns the feature for the first match. A class matching none
         * of them yields null.
         */
        @JvmStatic
        fun featureForContentClass(
            contentClass: Class<*>
        ): com.facebook.internal.q? {
            if (ShareLinkContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogMode.SHARE_DIALOG
            } else if (SharePhotoContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogMode.PHOTOS
            } else if (ShareVideoContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogMode.VIDEO
            } else if (ShareMediaContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogMode.MULTIMEDIA
            } else if (ShareCameraEffectContent::class.java.isAssignableFrom(contentClass)) {
                return ShareCameraFeature.SHARE_CAMERA_EFFECT
            } else if (ShareStoryContent::class.java.isAssignableFrom(contentClass)) {
                return ShareStoryFeature.SHARE_STORY_ASSET
            }
            return null
        }

        /**
         * Builds a Bundle keyed by each entry's name. A non-empty literal value is used as is.
         * Otherwise the entry's child path is resolved with CoroutineBuilders.findViewsByPath, and
         * the first matched view with non-empty visible text supplies the value. A null
         * paramQueries gives an empty Bundle, and an entry that produces nothing adds no key. A
         * later entry with the same name overwrites an earlier one.
         */
        @JvmStatic
        fun extractParameters(paramQueries: ParamSource?, rootView: View?, hostView: View?) : Bundle {
            val params = Bundle()
            if (paramQueries == null) return params
            for (anyParam in Collections.unmodifiableList(paramQueries.entries)) {
                val value: String? = anyParam.value
                val paths = anyParam.children
                val key = anyParam.name
                if (value != null && value.isNotEmpty()) {
                    params.putString(key, anyParam.value)
                } else if (paths.size > 0) {
                    // Mode "relative" resolves the path from hostView and any other mode from
                    // rootView. The chosen view must be non-null, or the !! throws
                    // NullPointerException.
                    val tmpViews =  when (anyParam.mode) {
                        "relative" -> CoroutineBuilders.findViewsByPath(
                            hostView,
                            paths,
                            0,
                            -1,
                            hostView!!.javaClass.simpleName
                        )

                        else -> CoroutineBuilders.findViewsByPath(
                            rootView,
                            paths,
                            0,
                            -1,
                            rootView!!.javaClass.simpleName
                        )
                    }
                    // Matches with no underlying view are skipped, and the loop stops at the first
                    // non-empty text, so later matches never override it.
                    for (tmpView in tmpViews) {
                        if (tmpView.getView() == null) continue
                        val text = TextUtils2.getVisibleText(tmpView.getView())
                        if (text.isNotEmpty()) {
                            params.putString(key, text)
                            break
                        }
                    }
                }
            }
            return params
        }

        /**
         * Joins the shader's info log, a "glError:" marker and the text for the current glGetError
         * code. glGetError also clears that error flag, so a later check will not see the same
         * error again.
         */
        @JvmStatic
        fun getShaderErrorLog(shader: Int): String {
            return BufferUtils.joinLines(GLES20.glGetShaderInfoLog(shader), "\nglError:", GLUtils.getEGLErrorString(GLES20.glGetError()))
        }

        /**
         * Sends an event down one of two paths. Names in ProductionEventsManager.productionEvents
         * go to com.facebook.appevents.l with "_is_suggested_event" set to "1" and the button
         * text. Otherwise, names in predictionEvents become a request to a "/suggested_events"
         * path carrying the event name and JSON metadata. A name in neither set, or a guard that
         * is disabled or throws, sends nothing.
         */
        @JvmStatic
        fun logSuggestedEvent(eventType: String, text: String, denseData: FloatArray) {

            // Check production suggested event
            var productionEvent = false
            if (!ErrorLogger.disabledClasses.contains(ProductionEventsManager::class.java)) {
                try {
                    productionEvent = ProductionEventsManager.productionEvents.contains(eventType)
                } catch (e: Throwable) {
                    ErrorLogger.handleError(ProductionEventsManager::class.java, e)
                }
            }
            if (productionEvent) {
                val logger = com.facebook.appevents.l(com.facebook.x.a(), null)
                // Here the logger object itself, not a class, is checked against disabledClasses
                // and passed to handleError.
                if (!ErrorLogger.disabledClasses.contains(logger)) {
                    try {
                        val parameters = Bundle()
                        parameters.putString("_is_suggested_event", "1")
                        parameters.putString("_button_text", text)
                        logger.d(parameters, eventType)
                    } catch (e: Throwable) {
                        ErrorLogger.handleError(logger, e)
                    }
                }
            } else {
                // Check prediction suggested event
                var predictionEvent = false
                if (!ErrorLogger.disabledClasses.contains(ProductionEventsManager::class.java)) {
                    try {
                        predictionEvent = ProductionEventsManager.predictionEvents.contains(eventType)
                    } catch (e: Throwable) {
                        ErrorLogger.handleError(ProductionEventsManager::class.java, e)
                    }
                }
                if (predictionEvent) {
                    val eventName = eventType
                    val params = Bundle()
                    try {
                        params.putString("event_name", eventName)
                        val pairs = JSONObject()
                        val dense = StringBuilder()
                        // Every value is followed by a comma, so [0.5, 2.0] becomes "0.5,2.0,"
                        // with a trailing comma, and an empty array gives an empty string.
                        for (i in denseData.indices) {
                            dense.append(denseData[i])
                            dense.append(",")
                        }
                        pairs.put("dense", dense.toString())
                        pairs.put("button_text", text)
                        params.putString("metadata", pairs.toString())

                        // The request comes from com.facebook.d0.o, then its field d is set to
                        // params and c() is called. A JSONException thrown while building the
                        // metadata drops the request without any log.
                        val req = com.facebook.d0.o(null, String.format(
                            Locale.US,
                            "%s/suggested_events",
                            com.facebook.x.b()
                        ), null, null)
                        req.d = params
                        req.c()
                    } catch (e: JSONException) {
                    }
                }
            }
        }

        // Offsets are packed as x in the high and y in the low 32 bits
        @JvmStatic
        fun verticalGradient(mask: Int, colors: List<ColorValue>): GradientBrush {
            // Bit 2 of mask selects a start y of 0, otherwise 400. x is 0 at both ends and the end
            // y is positive infinity, so the gradient always runs straight down. For example, mask
            // 3 packs start as 0L, while mask 1 puts the raw bits of 400.0f in the low word.
            val startY = if ((mask and 2) != 0) 0.0f else 400.0f
            // The y bits are masked to 32 bits before the or. Otherwise the sign extension of a
            // negative raw value would overwrite the x half.
            val start = (0.0f.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
            val end = (0.0f.toRawBits().toLong() shl 32) or (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
            return GradientBrush(colors, null, start, end)
        }

        /**
         * Splits the pairs into parallel colors and stops lists in argument order, so stop i
         * belongs to color i. Start and end are fixed at (0, 0) and (0, +infinity), so the
         * gradient is always vertical. Stops are neither sorted nor clamped here.
         */
        @JvmStatic
        fun gradientWithStops(vararg pairs: Pair<Float, ColorValue>): GradientBrush {
            val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            val end = (0.0f.toRawBits().toLong() shl 32) or (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
            val colors = ArrayList<ColorValue>(pairs.size)
            for (pair in pairs) {
                colors.add(pair.second)
            }
            val stops = ArrayList<Float>(pairs.size)
            for (pair in pairs) {
                stops.add(pair.first)
            }
            return GradientBrush(colors, stops, start, end)
        }
            
    }
    override fun createState() = EffectState()
    /**
     * Copies characters from the current position into buffer until input runs out, or until
     * ArrayUtils.nextMode reports a mode other than 5 for the next position; in that case w.status
     * is reset to 0. The method then sizes the symbol, fills in the length prefix when more input
     * follows or capacity is left over, and writes every buffered char after adding an offset that
     * depends on its position.
     */
    override fun onEvent(w: EncoderState) {
        val buffer = StringBuilder()
        buffer.append('\u0000') // The first char of the buffer is reserved for the length
        lateinit var codewords: StringBuilder
        while (true) {
            val hasMore = w.hasMoreChars()
            // codewords is reassigned before the exit check on every pass, so the lateinit is
            // always set when the loop ends, whichever break is taken.
            codewords = w.codewords as StringBuilder
            if (!hasMore) {
                break
            }
            buffer.append(w.currentChar())
            // The position is advanced on w itself, so the caller sees how many chars were
            // consumed.
            val position = ++w.position
            if (ArrayUtils.nextMode(w.data, position, 5) != 5) {
                w.status = 0
                break
            }
        }
        // len excludes the reserved first char, and currentSize adds it back along with the
        // codewords already written. For example, 10 existing codewords and 5 data chars give 16.
        val len = buffer.length - 1
        val currentSize = codewords.length + len + 1
        w.updateSymbol(currentSize)
        val mustPad = (w.symbol as SymbolLayout).capacity - currentSize > 0
        // If input has ended and capacity is not larger than currentSize, the reserved first char
        // is left as written at the start.
        if (w.hasMoreChars() || mustPad) {
            if (len <= 249) { // a single char suffices
                buffer.setCharAt(0, len.toChar())
            } else {
                // Lengths up to 1555 fit the two-char form, whose first char peaks at 1555 / 250 +
                // 249 = 255. Longer data only raises a warning and returns before any char is
                // written.
                if (len > 1555) {
                    CoroutineErrors.reportWarning("Message length not in valid ranges: $len")
                    return
                }
                // 2 chars suffice
                buffer.setCharAt(0, (len / 250 + 249).toChar())
                buffer.insert(1, (len % 250).toChar())
            }
        }
        for (i in 0 until buffer.length) {
            // codewords.length is read again on every pass, so the offset follows the current
            // output length. For example, length 0 and char 65 give 149 % 255 + 1 + 65 = 215. A
            // sum above 255 wraps by subtracting 256.
            var c = (codewords.length + 1) * 149 % 255 + 1 + buffer[i].code
            if (c > 255) {
                c -= 256
            }
            w.writeChar(c.toChar())
        }
    }
    /**
     * This chunk source is always empty: next() returns false and both time getters throw
     * NoSuchElementException, so callers must not read them.
     */
    override fun next() = false
    override val chunkStartTimeUs: Long
        get() {
            throw NoSuchElementException()
        }
    override val chunkEndTimeUs: Long
        get() {
            throw NoSuchElementException()
        }

    override val defaultConfig get() = DefaultConfigs.DEFAULT

    /**
     * Returns the connection's own header map unchanged; for HttpURLConnection this map carries
     * the status line under a null key.
     */
    override fun getHeaderFields(connection: HttpURLConnection): Map<String, List<String>> {
        return connection.headerFields
    }

    /**
     * Forwards to EaseCurves.ease; the Any result leaves any cast to the caller.
     */
    override fun easeValue(factor: EaseInput, rate: Float): Any {
        return EaseCurves.ease(factor, rate)
    }

    override fun createSampler(size: Size, config: ShaderSource): SamplerConfig {
        return SamplerConfig(size.width, size.height, config, 0)
    }

    /**
     * Differs from createSampler only in passing 1 instead of 0 as the last SamplerConfig
     * argument.
     */
    fun createSamplerFlipped(size: Size, config: ShaderSource): SamplerConfig {
        return SamplerConfig(size.width, size.height, config, 1)
    }

    /**
     * powerPreference is passed to glCreateShader as the shader type, for example
     * GL_VERTEX_SHADER. Returns the shader name, or 0 on failure. A shader that fails to compile
     * is deleted and reported before returning, so a 0 result leaves nothing for the caller to
     * clean up.
     */
    fun compileShader(powerPreference: Int, shaderCode: String): Int {
        val shader: Int
        shader = GLES20.glCreateShader(powerPreference)
        GlErrors.checkGlError("glCreateShader")
        if (shader == 0) {
            val errorLog = getShaderErrorLog(shader)
            Log.e(CoroutineScopes.tagOf(this), "Error creating shader: $errorLog")
            CoroutineErrors.reportError("Error creating shader $errorLog")
            return 0
        }

        GLES20.glShaderSource(shader, shaderCode)
        GlErrors.checkGlError("glShaderSource")
        GLES20.glCompileShader(shader)
        GlErrors.checkGlError("glCompileShader")
        val compileStatus = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
        GlErrors.checkGlError("glGetShaderiv")
        if (compileStatus[0] == 0) {
            val errorLog = getShaderErrorLog(shader)
            Log.e(CoroutineScopes.tagOf(this), "Error compiling shader: $errorLog")
            GLES20.glDeleteShader(shader)
            CoroutineErrors.reportError("Error compiling shader $errorLog")
            return 0
        }
        return shader
    }

    // Returns the shared matcher, creating it on first use
    @Synchronized
    fun getViewMatcher(): ViewMatcher {
        var current: ViewMatcher? = null
        if (!ErrorLogger.disabledClasses.contains(ViewMatcher::class.java)) {
            try {
                current = ViewMatcher.instance
            } catch (e: Throwable) {
                ErrorLogger.handleError(ViewMatcher::class.java, e)
            }
        }
        // Only a null current instance leads to a new ViewMatcher(0, 0) being stored, so an
        // existing matcher is never replaced. The value is then read back from
        // ViewMatcher.instance rather than returning created.
        if (current == null) {
            val created = ViewMatcher(0.toByte(), 0)
            if (!ErrorLogger.disabledClasses.contains(ViewMatcher::class.java)) {
                try {
                    ViewMatcher.instance = created
                } catch (e: Throwable) {
                    ErrorLogger.handleError(ViewMatcher::class.java, e)
                }
            }
        }
        var matcher: ViewMatcher? = null
        if (!ErrorLogger.disabledClasses.contains(ViewMatcher::class.java)) {
            try {
                matcher = ViewMatcher.instance
            } catch (e: Throwable) {
                ErrorLogger.handleError(ViewMatcher::class.java, e)
            }
        }
        return matcher!!
    }

    override fun createSizeConfig(
        maxWidth: Int, extraHeight: Int, paddingDimensions: Size, quality: QualityLevel, config: ShaderSource
    ): MedianProcessor {
        return MedianProcessor(maxWidth, extraHeight, paddingDimensions, quality, config)
    }
    /**
     * Asks the holder for a Uri-to-ParcelFileDescriptor loader and wraps it in a new
     * UriStreamFetcher with 0 as the second argument on each call.
     */
    override fun buildLoader(que1: ModelHolder): DataFetcher {
        return UriStreamFetcher(que1.getLoader(Uri::class.java, ParcelFileDescriptor::class.java), 0)
    }
}
