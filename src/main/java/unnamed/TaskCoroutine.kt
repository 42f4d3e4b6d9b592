/*
 * Runs one of eleven coroutine bodies chosen by taskId, and each body casts receiver and the three
 * untyped arguments to the types its branch needs. The bodies check face counts, record edit
 * history, swap bitmaps, load fonts, write a JPEG, set UI flags, update network targeting
 * parameters, store consent values and look up a view. Every start goes through invoke, which asks
 * create for a fresh copy carrying the same arguments and then runs invokeSuspend once. There is
 * no saved step, so each branch runs top to bottom in that call. taskId must match the argument
 * layout used when the instance was built.
 */
package unnamed

import com.telvivo.m2.model.enums.NotFoundType

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.net.Uri
import android.os.Trace
import android.view.View

import com.appodeal.ads.AdNetwork
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.unified.SupportsTargetingParams
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_ui.widgets.HumansOverlayView
import com.facebook.appevents.h

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal

import kotlin.Unit
import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

class TaskCoroutine(
    var receiver: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    completion: Continuation<Any?>?,
    val taskId: Int
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Receiver starts null; for tasks 0, 6 and 9, and for ids outside 0–9, create later fills it
     * with the launching scope.
     */
    constructor(
        firstArg: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        completion: Continuation<Any?>?,
        taskId: Int
    ) : this(null, firstArg, secondArg, thirdArg, completion, taskId)

    /**
     * Entry for task 8: the arguments are reordered so view becomes receiver, pair becomes
     * firstArg, list becomes secondArg and logger becomes thirdArg, matching the casts in branch
     * 8.
     */
    constructor(
        logger: ErrorReporter,
        view: View,
        list: List<*>,
        pair: Pair<*, *>,
        completion: Continuation<Any?>?
    ) : this(view, pair, list, logger, completion, 8)

    /**
     * Each start copies the arguments into a new instance. Tasks 0, 6 and 9 take the passed scope
     * as receiver, and so do ids outside 0–9, which are rebuilt as task 10. The other tasks keep
     * the receiver they were constructed with.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> =
        when (taskId) {
            0 -> TaskCoroutine(value, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 0)
            1 -> TaskCoroutine(receiver, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 1)
            2 -> TaskCoroutine(receiver, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 2)
            3 -> TaskCoroutine(receiver, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 3)
            4 -> TaskCoroutine(receiver, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 4)
            5 -> TaskCoroutine(receiver, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 5)
            6 -> TaskCoroutine(value, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 6)
            7 -> TaskCoroutine(receiver, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 7)
            8 -> TaskCoroutine(receiver, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 8)
            9 -> TaskCoroutine(value, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 9)
            else -> TaskCoroutine(value, firstArg, secondArg, thirdArg, completion as Continuation<Any?>, 10)
        }
    /**
     * Builds the fresh copy for this scope and runs its body at once, with Unit as the resume
     * value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value: CoroutineScope = p1 as CoroutineScope
        val completion: Continuation<Any?> = p2 as Continuation<Any?>
        return (create(value, completion) as TaskCoroutine).invokeSuspend(Unit)
    }
    override fun invokeSuspend(p0: Any?): Any? {
        when (taskId) {
            0 -> {
                val scope = (receiver as CoroutineScope)
                val detectionState = (firstArg as DetectionState)
                val b = detectionState.faceCount
                val current = secondArg as EditorCategory
                val isPortraits = current == EditorCategory.AI_PORTRAITS
                // Zero faces gives FACE, and two or more faces give MULTIPLE_FACES only in
                // AI_PORTRAITS; anything else is NONE. For example, 3 faces in another category
                // yields NONE.
                val faceTarget = when {
                    b == 0 -> NotFoundType.FACE
                    b > 1 && isPortraits -> NotFoundType.MULTIPLE_FACES
                    else -> NotFoundType.NONE
                }
                val tree = AppLog.tree
                tree.tag(CoroutineScopes.tagOf(scope))
                val os = arrayOf<Any?>(current, detectionState.faceCount, faceTarget)
                tree.log("Faces-only category %s: faces=%d -> %s", *os)
                val editorViewModel = thirdArg as EditorViewModel
                // Saving is allowed only when the face check produced NONE.
                editorViewModel.canSave = faceTarget == NotFoundType.NONE
                editorViewModel.setCategoryResult(current, faceTarget)
                return Unit
            }
            1 -> {
                val str = firstArg as String
                val tokenRefreshTrigger = receiver as ActionRegistry
                val logger = tokenRefreshTrigger.logger
                if (logger != null) {
                    // The log shows only the last two dash-separated parts of the name, so "a-b-c"
                    // gives [b, c].
                    val v = str.split("-").takeLast(2)
                    logger.debug(
                        "--> remove file: " + v + ", dropped events: " + (secondArg as ArrayList<*>)
                            .size + ", retry events: " + (thirdArg as ArrayList<*>).size
                    )
                }
                // The file is deleted whether or not a logger is set.
                tokenRefreshTrigger.storage.delete(str)
                return Unit
            }
            2 -> {
                val fixToolsViewModel = (receiver as FixToolsViewModel)
                val history = fixToolsViewModel.history
                val bitmapStore = fixToolsViewModel.bitmapStore
                val uri = bitmapStore.saveBitmap(firstArg as Bitmap)
                val p2 = EditorToolTypes.p2()
                val emptySet = emptySet<EditorToolTypes>()
                val oldState = ShapeState(p2, emptySet, uri)
                val newTool = secondArg as EditorToolTypes
                // Tools applied before this change are copied into a new set, so later changes to
                // appliedTools don't alter the recorded state.
                val oldTools = fixToolsViewModel.appliedTools.map { it }.toSet()
                val newUri = bitmapStore.saveBitmap(thirdArg as Bitmap)
                val newState = ShapeState(newTool, oldTools, newUri)
                // Records a before and after pair. The before state holds the first bitmap under
                // EditorToolTypes.p2() with no applied tools; the after state holds the second
                // bitmap under newTool with the prior tools.
                history.apply(ShapeEntry(oldState, newState))
                return Unit
            }
            3 -> {
                val vm = receiver as HairstyleToolsViewModel
                val backgroundBitmap = firstArg as Bitmap
                val overlayHairstyleBitmap = secondArg as Bitmap
                val newTool = thirdArg as EditorToolTypes
                // A fresh id per call pairs beginAsyncSection with the endAsyncSection in finally.
                // Overlapping calls therefore get distinct trace sections, and each section closes
                // even when an exception is thrown.
                val idIncrementAndGet = TraceIds.counter.incrementAndGet()
                
                Trace.beginAsyncSection(BufferUtils2.traceName("HairstyleToolsViewModel.applyResult"), idIncrementAndGet)
                try {
                    vm.imageStore.setBitmaps(backgroundBitmap, overlayHairstyleBitmap)
                    var editingBitmap = vm.currentBitmap
                    if (editingBitmap == null) {
                        // Created lazily on first use at the overlay's size in ARGB_8888. Later
                        // calls draw onto the existing bitmap, so each overlay is painted over
                        // earlier content at the top-left origin.
                        editingBitmap = Bitmap.createBitmap(overlayHairstyleBitmap.width, overlayHairstyleBitmap.height, Bitmap.Config.ARGB_8888)
                        vm.currentBitmap = editingBitmap
                    }
                    Canvas(editingBitmap).drawBitmap(overlayHairstyleBitmap, 0.0f, 0.0f, null)
                    
                    val renderingFlow = vm.isRendering
                    // Compare-and-set loop that ends with isRendering true whatever its prior
                    // value; it retries only if another writer changed the value in between.
                    while (true) {
                        val value = renderingFlow.value
                        if (renderingFlow.compareAndSet(value, true)) {
                            break
                        }
                    }
                    vm.activeTool = newTool
                } finally {
                    BufferUtils2.endAsyncSection(idIncrementAndGet, "HairstyleToolsViewModel.applyResult")
                }
                return Unit
            }
            4 -> {
                val newMaskedBitmap = secondArg as Bitmap
                val humansOverlayView = receiver as HumansOverlayView
                val currentMask = firstArg as HumansMasksData
                // Identity check: the bitmap is applied only if the view still holds the same mask
                // object this result was made for; otherwise the new bitmap is recycled.
                if (humansOverlayView.result === currentMask) {
                    val oldMaskedBitmap = humansOverlayView.sourceBitmap
                    humansOverlayView.sourceBitmap = newMaskedBitmap
                    // The cache is cleared and the old bitmap recycled only after the swap, so the
                    // view no longer points at it; invalidate then redraws with the new one.
                    humansOverlayView.clearScaledCache()
                    oldMaskedBitmap?.recycle()

                    humansOverlayView.invalidate()
                    val callback = thirdArg as SwitchLambda2
                    callback.invoke()
                } else {
                    newMaskedBitmap.recycle()
                }
                return Unit
            }
            5 -> {
                val iterator = (receiver as FontRegistry).fonts.values.iterator()
                while (iterator.hasNext()) {
                    val fontEntry = iterator.next() as FontEntry

                    val context = firstArg as Context
                    val pathPrefix = secondArg as String
                    val pathSuffix = thirdArg as String
                    val pathWeight = fontEntry.fontName
                    val pathStyle = fontEntry.styleName

                    // The asset path is built from prefix, font name and suffix. An entry whose
                    // asset fails to load is skipped and keeps its previous typeface.
                    val fileName = BufferUtils.concat(pathPrefix, pathWeight, pathSuffix)
                    
                    // fonts that cannot be loaded are skipped
                    val baseTypeface = try {
                        Typeface.createFromAsset(context.assets, fileName)
                    } catch (_: Exception) {
                        continue
                    }
                    
                    try {
                        // The style name is matched case-sensitively: "BoldItalic" gives
                        // BOLD_ITALIC, "Light" gives NORMAL, and "bold" matches nothing.
                        val isItalic = pathStyle.contains("Italic", false)
                        val isBold = pathStyle.contains("Bold", false)
                        
                        val style = when {
                            isItalic && isBold -> Typeface.BOLD_ITALIC
                            isItalic -> Typeface.ITALIC
                            isBold -> Typeface.BOLD
                            else -> Typeface.NORMAL
                        }

                        // A styled typeface is derived only when the asset's own style differs;
                        // otherwise the loaded one is reused as is.
                        val finalTypeface = if (baseTypeface.style != style) {
                            Typeface.create(baseTypeface, style)
                        } else {
                            baseTypeface
                        }
                        fontEntry.typeface = finalTypeface
                    } catch (_: Exception) {
                    }
                }
                return Unit
            }
            6 -> {
                val scope = (receiver as CoroutineScope)
                val vr = (firstArg as PhotoEditorSession)
                val contextWrapper = vr.container as ProcessingRunner
                val m = contextWrapper.resolveName("temp.jpg")
                try {
                    val externalFilesDir = secondArg as File
                    val file = File(externalFilesDir, m)
                    // use closes the stream even if compress throws; 92 is the JPEG quality on the
                    // 0–100 scale.
                    FileOutputStream(file).use { fileOutputStream ->
                        (thirdArg as Bitmap).compress(
                            Bitmap.CompressFormat.JPEG,
                            92,
                            fileOutputStream
                        )
                    }
                    // The Uri is published only after the file is written. An IOException leaves
                    // imageUri unchanged and is logged under the scope's tag, while other
                    // exceptions propagate.
                    val flow = vr.imageUri as MutableStateFlow2<Uri>
                    val fromFile = Uri.fromFile(file)
                    flow.setValue(fromFile)
                } catch (e: IOException) {
                    val log = AppLog.tree
                    log.tag(CoroutineScopes.tagOf(scope))
                    log.error(e, "Failed " + m + " creation.")
                }
                return Unit
            }
            7 -> {
                val property2 = receiver as Property2<Boolean>
                // Sets three boolean properties to true and the fourth to FloatEquality(5.0f).
                property2.setValue(true)
                (firstArg as Property2<Boolean>).setValue(true)
                (secondArg as Property2<Boolean>).setValue(true)
                (thirdArg as Property2<FloatEquality>).setValue(FloatEquality(5.0f))
                return Unit
            }
            8 -> {
                val role = receiver as View
                val pair = firstArg as Pair<*, *>
                val list = secondArg as List<*>
                val logger = thirdArg as ErrorReporter
                
                // The only branch that returns a computed value instead of Unit.
                return GlUtils2.findTargetView(role, pair, list, logger)
            }
            9 -> {
                val targeting = firstArg as com.appodeal.ads.targeting.a
                val str2 = secondArg as String
                val json = thirdArg as JSONObject
                // The lookup has three outcomes: a supporting network gets its parameters updated,
                // a missing one is reported as not found, and any other is reported as
                // unsupported. runCatching turns a thrown exception into a log line, so the branch
                // still returns Unit.
                val result = runCatching {
                    val network: AdNetwork? = targeting.a.b.a(str2)
                    when {
                        network is SupportsTargetingParams -> {
                            network.updateTargetingParams(json)
                            logInternal("TargetingParams", "$str2 targeting params updated")
                        }
                        network == null -> {
                            logInternal("TargetingParams", "Network $str2 not found")
                        }
                        else -> {
                            logInternal("TargetingParams", "$str2 does not support targeting params")
                        }
                    }
                }
                val exceptionOrNull = result.exceptionOrNull()
                if (exceptionOrNull != null) {
                    logInternal("TargetingParams", "Failed to update targeting params for $str2", exceptionOrNull)
                }
                return Unit
            }
            else -> {
                val str: String = firstArg as String
                val str2: String = secondArg as String
                h.j("[PrivacyPreferences] - setConsent: $str = $str2", null)
                val consentStorage = thirdArg as com.appodeal.consent.cache.e
                // The raw consent string is stored and applied under key str before parsing. It is
                // therefore kept even if JSONObject then throws because str2 is not valid JSON.
                consentStorage.a.edit().putString(str, str2).apply()
                val editor = consentStorage.b.edit()
                val jSONObject = JSONObject(str2)
                // Each top-level key is copied inside its own runCatching, so one failing key
                // doesn't stop the rest. For example, {"x":true,"y":"z"} gives putBoolean(x, true)
                // and putString(y, "z"), while nested objects fall to the else branch and are not
                // stored.
                jSONObject.keys().forEach { key ->
                    runCatching {
                        val value = jSONObject.get(key)
                        h.j("[PrivacyPreferences] - setIABConsent: $key = $value", null)
                        when (value) {
                            is BigDecimal -> editor.putFloat(key, value.toFloat())
                            is Boolean -> editor.putBoolean(key, value)
                            is Int -> editor.putInt(key, value)
                            is Long -> editor.putLong(key, value)
                            is String -> editor.putString(key, value)
                            else -> h.j("[PrivacyPreferences] - setIABConsent: $key unknown type $value: ${value.javaClass}", null)
                        }
                    }.onFailure { th: Throwable ->
                        h.j("[PrivacyPreferences] - setIABConsent: error $th", null)
                    }
                }
                // All typed values are committed together by this one apply after the loop.
                editor.apply()
                return Unit
            }
        }
    }
}
