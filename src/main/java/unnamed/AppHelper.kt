/*
 * AppHelper is one class that implements many unrelated interfaces. The type number given to the
 * constructor affects only toString. Most instance methods return constants or throw
 * UnsupportedOperationException. The rest do the real work: computeScale packs and unpacks float
 * pairs, verificationFor builds Open Measurement verification data from a map, validate writes
 * ByteBuffers to files, and getCurrentProcess looks up this process. The companion object holds a
 * lazily created shared instance and several preset instances. It also holds a code-to-size table,
 * the running-process listing that getCurrentProcess depends on, and createInterpreter, which
 * loads a model into a native XNNPACK session, warms it up and wraps it.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import com.iab.omid.library.appodeal.adsession.VerificationScriptResource
import com.drasato.nnengine.core.NativeXnnpackSession
import java.io.File
import java.io.IOException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import org.json.JSONArray
import org.json.JSONObject

class AppHelper(@JvmField val type: Int) : ValueFactory, ResultCallback3, OutlineFactory, ServiceNamed, EquivalencePolicy, ValueConverter, FileValidator, ScaleProvider, TrackSink, Formatter, JsonValueParser, VerificationProvider, MutationPolicy, ActionModeApi, Constants2, SourceDescriptor, Describable {
    /**
     * Returns a new DefaultValue on every call, never a shared one.
     */
    override fun create(): Any {
        return DefaultValue()
    }

    /**
     * Always reports the selection as not handled.
     */
    override fun onItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * Uses ==, so equivalence follows equals(), and two nulls count as equivalent.
     */
    override fun areEquivalent(first: Any?, second: Any?): Boolean {
        return (first == second)
    }

    /**
     * Secondary constructor ignores its marker argument and always builds a helper with type 20.
     */
    constructor(marker: InitMarker?) : this(20)

    /**
     * Asks signOut for the outline of serviceID within the given shape and frame, then pairs that
     * outline with the target in a new entry.
     */
    override fun createEntry(signOut: OutlineSource, serviceID: Long,pageContentShape: ImageFrame?,pageFrame: RenderScope?,noConstraintsGang: OutlineTarget?): OutlineEntry {
        val mutableScreen = signOut.outline(serviceID,pageContentShape,pageFrame)
        return OutlineEntry(noConstraintsGang,mutableScreen)
    }

    /**
     * Each Long packs two floats, one in its high 32 bits and one in its low 32 bits. The result
     * is the larger of serviceID-high over signOut-high and serviceID-low over signOut-low, stored
     * in both halves. For example, signOut (2.0, 4.0) and serviceID (6.0, 2.0) give max(3.0, 0.5)
     * = 3.0 in each half.
     */
    override fun computeScale(signOut: Long,serviceID: Long): Long {
        val f1: Float
        val f2: Float
        f1 = Float.fromBits((signOut shr 32).toInt())
        f2 = Float.fromBits(serviceID.toInt())
        val f3: Float
        val f4: Float
        f3 = Float.fromBits((serviceID shr 32).toInt())
        f4 = Float.fromBits(signOut.toInt())
        val f = Math.max((f3 / f1), (f2 / f4))
        // The low half is masked to 32 bits, so the sign-extended bits of a negative float cannot
        // overwrite the high half.
        return ((f.toRawBits().toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL))
    }

    /**
     * Returns a new marker only for the vendor string om, in any letter case, while OmState is
     * active; otherwise returns null.
     */
    override fun markerFor(s: String): OmMarker? {
        if (!(s.equals("om", ignoreCase = true)
                && OmState.isActive.get()))
            return null
        return OmMarker()
    }

    /**
     * Builds OM verification data from map values. Returns null when the vendor key is not om, OM
     * is inactive, the map is null or empty, or no verification script could be built.
     */
    override fun verificationFor(
        vendorKey: String,
        map: Map<*, *>?
    ): OmVerificationData? {
        if (!("om".equals(vendorKey, ignoreCase = true) && OmState.isActive.get())) {
            return null
        }
        if (map == null || map.isEmpty()) {
            return null
        }
        val resources = map["verifications"] as String?
        var scriptResources: MutableList<VerificationScriptResource>? = null
        // A JSON parse failure and an empty array both leave jsonArray null, which leads to a null
        // result below.
        if (!TextUtils.isEmpty(resources)) {
            var jsonArray: JSONArray? = null
            try {
                jsonArray = JSONArray(resources)
                if (jsonArray.length() == 0) {
                    jsonArray = null
                }
            } catch (_: Throwable) {
            }
            if (jsonArray != null) {
                scriptResources = ArrayList<VerificationScriptResource>()
                var i = 0
                while (i < jsonArray.length()) {
                    // Entries that are not JSON objects are skipped.
                    val verificationItem: JSONObject? = jsonArray.optJSONObject(i)
                    if (verificationItem != null) {
                        val jsResourceUrl = verificationItem.optString("java_script_resource_url")
                        val vendorName = verificationItem.optString("vendor")
                        val vendorParams = verificationItem.optString("verification_parameters")
                        // A malformed or empty URL throws here; the error is logged and only this
                        // entry is dropped.
                        try {
                            val url = URL(jsResourceUrl)
                            // Parameters are attached only when vendor and verification_parameters
                            // are both non-empty; otherwise the script is created without them.
                            val script = if (TextUtils.isEmpty(vendorName) || TextUtils.isEmpty(
                                    vendorParams
                                )
                            ) VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                                url
                            ) else VerificationScriptResource.createVerificationScriptResourceWithParameters(
                                vendorName,
                                url,
                                vendorParams
                            )
                            scriptResources.add(script)
                        } catch (t: Throwable) {
                            ErrorLogger.log(t)
                        }
                    }
                    i++
                }
            }
        }
        if (scriptResources == null || scriptResources.isEmpty()) {
            return null
        }
        // skip_offset is read as whole milliseconds and converted to seconds, so "5000" becomes
        // 5.0f. A missing or non-numeric value such as "2.5" leaves it null.
        val skipOffsetValue = map["skip_offset"] as String?
        var skipOffsetSeconds: Float? = null
        if (!TextUtils.isEmpty(skipOffsetValue)) {
            try {
                val skipOffsetMs = skipOffsetValue!!.toLong()
                skipOffsetSeconds = skipOffsetMs.toFloat() / 1000f
            } catch (_: Throwable) {
            }
        }
        return OmVerificationData(scriptResources, skipOffsetSeconds)
    }

    /**
     * Casts source to StringSource without converting anything; null passes through as null.
     */
    override fun convert(source: Any?): Any? {
        return source as StringSource?
    }

    /**
     * This TrackSink does not support tracks: this method, endTracks and track all throw
     * UnsupportedOperationException.
     */
    override fun setTrackIndex(index: TrackIndex?) {
        throw UnsupportedOperationException()
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    /**
     * Finds this process in getRunningProcesses by pid. If it is absent, builds an entry from the
     * process's own name, with importance 0 and not marked as default. Below API level 34 it uses
     * Application.getProcessName and treats a null name as empty.
     */
    fun getCurrentProcess(context: Context): ProcessInfo {
        val pid = Process.myPid()
        val processName: String
        var fromList = getRunningProcesses(context)!!.firstOrNull { (it as ProcessInfoValue).pid == pid }
        if (fromList == null) {
            processName = if (Build.VERSION.SDK_INT > 33) {
                Process.myProcessName()
            } else {
                Application.getProcessName() ?: ""
            }
            val builder = ProcessInfoBuilder()
            builder.name = processName
            builder.pid = pid
            // Setting bits 1, 2 and 4 marks name and pid, importance, and the default flag as set,
            // the same as getRunningProcesses does.
            val flags = (builder.setFlags.toInt() or 1).toByte()
            builder.importance = 0
            builder.isDefault = false
            builder.setFlags = ((flags.toInt() or 2) or 4).toByte()
            fromList = builder.build()
        }
        return fromList
    }

    /**
     * Writes the whole buffer to the file and returns true. An IOException returns false and is
     * logged only when debug logging is enabled for the tag.
     */
    override fun validate(holder: Any?,file: File,states: EncodeOptions): Boolean {
        val data = holder as ByteBuffer
        try {
            ByteBufferUtils.writeToFile(data, file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }

            return false
        }
    }

    /**
     * Reads one number from the stream, scales it by South and rounds to the nearest whole number;
     * for example, 1.25 with South 3 gives round(3.75) = 4.
     */
    override fun parse(size: JsonStream,South: Float): Any{
        return Math.round(JsonPointUtils.readValue(size) * South)
    }

    /**
     * Only types 6 and 22 get a fixed name; every other type falls back to the default Object
     * text.
     */
    override fun toString(): String {
        when (this.type) {
            6 -> return "StructuralEqualityPolicy"

            22 -> return "NO_SOURCE"

            else -> return super.toString()
        }
    }

    override fun track(
        trackId: Int,
        trackType: Int
    ): TrackWriter {
        throw UnsupportedOperationException()
    }

    /**
     * Menu changes are ignored.
     */
    override fun onMenuChanged(menu: MenuModel?) {

    }

  companion object {
        /**
         * Shared instance, created on the first getDefault call; getDefault is synchronized, so
         * concurrent first calls still create only one.
         */
        @JvmField
        var instance: AppHelper? = null

        /**
         * Preset helpers for types 1, 2, 3, 5 and 6, created once when the companion object
         * initialises.
         */
        @JvmField
        val typeOne = AppHelper(1)

        @JvmField
        val typeTwo = AppHelper(2)

        @JvmField
        val typeThree = AppHelper(3)

        @JvmField
        val sizesOne = intArrayOf(1)

        @JvmField
        val sizesTwo = intArrayOf(1, 0)

        @JvmField
        val typeFive = AppHelper(5)

        @JvmField
        val typeSix = AppHelper(6)

        @JvmStatic
        @Synchronized
        fun getDefault(): AppHelper {
            if (instance == null) { instance = AppHelper(0) }
            return instance!!
        }

        /**
         * Lists processes that share this app's uid and marks as default the one whose name equals
         * the app's main process name. A missing ActivityManager gives an empty list, but any
         * process with a null name reports a failure and makes the whole result null.
         */
        @JvmStatic
        fun getRunningProcesses(context: Context): ArrayList<ProcessInfo>? {
            val mUid = context.applicationInfo.uid
            val myProcessName = context.applicationInfo.processName
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val rp = am?.runningAppProcesses ?: emptyList<ActivityManager.RunningAppProcessInfo>()
            val filtered = rp.filterNotNull()
                .filter { it.uid == mUid } // only current app's uid
            val ip = ArrayList<ProcessInfo>(filtered.size)
            for (p in filtered) {
                val name = p.processName
                if (name == null) {
                    Logger3.fail("Null processName")
                    return null
                }
                val builder = ProcessInfoBuilder()
                builder.name = name
                builder.pid = p.pid
                // bit flags record which builder fields have been set
                val flags = (builder.setFlags.toInt() or 1).toByte()
                builder.importance = p.importance
                builder.setFlags = (flags.toInt() or 2).toByte()
                builder.isDefault = (name == myProcessName)
                builder.setFlags = (builder.setFlags.toInt() or 4).toByte()
                ip.add(builder.build())
            }
         return ip
        }

        /**
         * Maps a size code to a fixed size; for example, code 5 gives 80000 and code 14 gives
         * 3062500. Unknown codes such as 13 report a failure and return 0.
         */
        @JvmStatic
        fun sizeForCode(sizeCode: Int): Int {
            when (sizeCode) {
                20 -> return 63750
                30 -> return 2250000
                5 -> return 20 * 20 * 200 / 1
                6 -> return 768000
                7 -> return 192000
                8 -> return 2250000
                9 -> return 40000
                10 -> return 100000
                11 -> return 16000
                12 -> return 7000
                14 -> return 175 * 175 * 100
                15 -> return 8000
                16 -> return 256000
                17 -> return 336000
                18 -> return 768000
                else -> {
                    Logger3.failUnknown()
                    return 0
                }
            }
        }

        /**
         * Builds a detector handler. A null or non-DfineInput argument reports a failure and
         * returns null. Otherwise it copies the detector settings into a DetectorConfig, maps the
         * model file, and opens a native XNNPACK session with the configured thread count. It then
         * warms the interpreter up once and wraps it in CanvasHolder, NativeCanvas and
         * DelegatingHandler. Errors from model loading or session creation are not caught.
         */
        @JvmStatic
        fun createInterpreter(
            context: Context,
            detectorInput: DfineInput?,
            modelLoader: PathResolver,
            settings: ExecutionConfig
        ):DelegatingHandler? {
            if (detectorInput !is DfineInput) {
                Logger5.failUnknown()
                return null
            }

            val model = detectorInput.entry.model

            val detectorConfig = detectorInput.detector

            val config = DetectorConfig(
                detectorConfig.processorId, detectorConfig.cropOffset, detectorConfig.scaleFactor,
                detectorConfig.alphaOffset, detectorConfig.multiplierOffset, detectorConfig.paddingSize,
                detectorConfig.borderSize, detectorConfig.maskStartIndex, false
            )

            val threadCount = settings.getThreadCount()

            val modelData: MappedByteBuffer = modelLoader.load(context)

            val session = NativeXnnpackSession.defaultOptions.createSession(modelData, threadCount)

            val interpreter = XnnpackInterpreter(session, model)

            // input buffer of 4 bytes per element of the model's input shape
            val inputShape = model.shapeOf(model.input)
            // For example, an input shape of [1, 3, 320, 320] gives 4 * 307200 = 1228800 bytes; a
            // shape with no dimensions leaves 4 bytes.
            var byteCount = 4
            for (d in inputShape) {
                byteCount *= d
            }
            val bytes = ByteBuffer.allocateDirect(byteCount).order(ByteOrder.nativeOrder())

            // warm-up run; failures are ignored
            runCatching {
                interpreter.run(300, bytes, 1, 160)
            }

            val wrapped = CanvasHolder(10, interpreter, config)

            val result = NativeCanvas(wrapped, 3)

            val delegate = DelegatingHandler(result)

            return delegate
        }
    }
}
