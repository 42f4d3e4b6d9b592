/*
 * Creates the pose landmarker on its first successful load and publishes each outcome to a state
 * flow: loading first, then ready or a Failure. Creation runs on the IO dispatcher under a
 * three-second timeout, and a timeout becomes a Failure carrying an error code. Other
 * non-cancellation throwables become a Failure carrying either an unsupported-architecture
 * exception or that same code. One lock is shared by creation and reset; reset closes the instance
 * and returns the state to idle.
 */
package unnamed

import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import android.content.Context
import android.util.Log
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.poselandmarker.PoseLandmarker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * Lazy loads [PoseLandmarker] only when needed, within a fixed timeout, and reports
 * every failure as a [Failure] state.
 */
class PoseLandmarkerProvider(
    private val appContext: Context,
    private val modelAssets: AssetLoader,
) : Segmenter {

    /**
     * Null until the first load and again after reset. It is read and written only while holding
     * lock.
     */
    private var landmarker: PoseLandmarker? = null
    private val stateFlow: MutableStateFlow<ModelState> = MutableStateFlow(IdleState)
    private val lock = Any()

    suspend fun load(frame: FrameInput): ModelState {
        return try {
            // The thrown exception is caught below and reported as a Failure carrying it. An
            // absent os.arch property becomes an empty string.
            if (DeviceChecks.isLargeDevice()) throw UnsupportedArchException(
                System.getProperty("os.arch") ?: ""
            )

            stateFlow.update { LoadingState(frame.input.key) }
            // A null result means the limit passed. runInterruptible lets the timeout interrupt
            // the thread that is blocked on creation.
            val p = withTimeoutOrNull(TIMEOUT) { runInterruptible(Dispatchers.IO) { runLoad(frame) } }
                ?: ErrorCode2(13).also {
                    Log.e(LogTags.tagFor(this), it.toString())
                }.let { Failure(it) }
            stateFlow.update { p }
            p
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val arch = System.getProperty("os.arch").orEmpty()
            val exception = when {
                e is UnsupportedArchException -> e
                // For example, on an x86_64 device any failure is reported as
                // UnsupportedArchException with "x86_64".
                UNSUPPORTED_ARCHITECTURES.contains(arch) ->
                    UnsupportedArchException(arch)
                else -> ErrorCode2(13)
            }
            Log.e(LogTags.tagFor(this), exception.toString())
            val m = Failure(exception)
            stateFlow.update { m }
            m
        }
    }

    override suspend fun process(frame: FrameInput): ModelState {
        return load(frame)
    }

    private fun runLoad(frame: FrameInput): ModelState {
        synchronized(lock) {
            // The null check runs inside the lock, so concurrent loads create only one instance.
            // Later loads reuse it and only report ready.
            if (landmarker == null) {
                landmarker = PoseLandmarker.createFromOptions(appContext, createOptions(this))
            }
        }
        return ReadyState(frame.input.key)
    }

    override fun reset() {
        synchronized(lock) {
            // Runs under the same lock, so closing cannot interleave with creation in runLoad.
            landmarker?.close()
            landmarker = null
        }
        stateFlow.update { IdleState }
    }

    companion object {
        private val DELEGATE = Delegate.CPU
        private val UNSUPPORTED_ARCHITECTURES = arrayOf("x86_64", "x86-64")
        private val TIMEOUT = 3.seconds

        private fun createOptions(provider: PoseLandmarkerProvider): PoseLandmarker.PoseLandmarkerOptions =
            PoseLandmarker.PoseLandmarkerOptions.builder()
                .setBaseOptions(
                    BaseOptions.builder()
                        .setDelegate(DELEGATE)
                        .setModelAssetPath(
                            provider.modelAssets.assetPath(AssetPack.ASSET_PACK_BASE, "mediapipe/pose_landmarker_lite.task")
                        )
                        .build()
                )
                .setMinPoseDetectionConfidence(0.1f)
                .setMinTrackingConfidence(0.5f)
                .setMinPosePresenceConfidence(0.5f)
                .setNumPoses(1)
                .setRunningMode(RunningMode.IMAGE)
                .build()
    }
}
