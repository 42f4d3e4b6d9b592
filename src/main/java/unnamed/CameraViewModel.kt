/*
 * View model behind the main screen. It gates the notification-permission prompt, tracks
 * permission and loading state, and opens picked images in the editor. uiStateFlow merges
 * repository status, app state and the pending URI into one state held in the view model scope.
 * openImage uses the opening flag so that only one open runs at a time, and it cancels any earlier
 * capture job before starting a new one. The companion also launches the privacy and terms pages
 * in a browser.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.telvivo.m2.R
import com.telvivo.m2.ui.screen_main.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.StateFlow

class CameraViewModel(
    application: Application,
    val cameraRepo: BillingApi,
    val imageStore: FeatureFlags,
    val deviceChecker: DeviceCheckRegistry,
    val settingsSource: SettingsSource,
    val permissionChecker: EventChannel,
    val prefs: BitmapStore,
    val analytics: ConfigProvider,
    val router: PreloadManager,
    val logger: ImageStore,
    val permissionRequester: AnalyticsTracker,
    val resultHandler: ResultHandler,
    val errorHandler: RemoteConfigStore,
    val sessionStore: SessionStore,
    val dispatchers: DispatcherProvider
) : ApplicationViewModel(application) {

    var screenHandle: ScreenHandle? = null

    var captureJob: LaunchedTask? = null

    val uiState: StateFlow<*> = settingsSource.stateFlow()

    /**
     * This is true only when the device's reported required GLES version is at least 0x30000;
     * openImage refuses to open images otherwise.
     */
    val supportsGlEs32: Boolean =
        (this.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).deviceConfigurationInfo.reqGlEsVersion >= 0x30000

    var firstLaunch: Boolean = true

    /**
     * Starts as null and feeds uiStateFlow, so a changed URI reshapes the combined UI state.
     */
    val pendingUri = StateFlows.mutable(null)

    /**
     * The mutable value stays private in use, and callers observe it through the read-only
     * permissionState.
     */
    val permissionGranted = StateFlows.mutable(false)
    val permissionState = FlowUtils.readOnly(permissionGranted)

    /**
     * Until the sources emit, collectors see MainUiState(false, false, null).
     */
    val uiStateFlow = FlowUtils.stateIn(
        FlowUtils.combine(
            cameraRepo.statusFlow(),
            AppFlows.appStateFlow(this.application),
            pendingUri,
            CombineStateLambda(4, 2, null)
        ),
        ViewModelScopes.scopeOf(this),
        SharingModes.DEFAULT,
        MainUiState(false, false, null)
    )

    /**
     * Set while an image open is in progress, and checked atomically so that concurrent openImage
     * calls cannot both proceed.
     */
    val opening = AtomicBoolean(false)

    /**
     * Cleared by the first shouldShowPermissionPrompt call, so later calls in the same view model
     * return false.
     */
    var shouldRequestPermissionAfterDenied: Boolean = true

    init {
        // The init block launches task kind 0 in the view model scope, then registers every device
        // check so deviceChecker can evaluate them.
        CoreUtils.launch(ViewModelScopes.scopeOf(this), null, null, ViewModelTaskLambda(this, null, 0), 3)
        for (check in DeviceChecks.all() as List<DeviceCheck>) {
            deviceChecker.register(check)
        }
    }

    suspend fun shouldShowPermissionPrompt(): Boolean {
        // The method returns false when the device check passes, when the SDK is below 33, or when
        // the prompt was already asked. Otherwise it shows the prompt while the stored prompt
        // count is under 2. Example: on SDK 34 with a count of 1, the first call returns true and
        // the second returns false.
        val show = if (deviceChecker.invoke() || Build.VERSION.SDK_INT < 33 || !shouldRequestPermissionAfterDenied) {
            false
        } else {
            (FlowUtils.first(imageStore.preferences()) as UserPreferences).permissionPromptCount < 2
        }
        // These steps run on every call, whatever the outcome, so the prompt is marked handled
        // even when it is not shown.
        shouldRequestPermissionAfterDenied = false
        imageStore.markPromptHandled()
        return show
    }

    fun sendPermissionEvent(granted: Boolean) {
        // The grant is sent as 1 or 0 under the "access" key of a "permission" event.
        val access: Int = if (granted) 1 else 0
        val eventData = mapOf("access" to access)
        val infoEvent = AnalyticsEvent("permission", eventData, 12)
        permissionRequester.track(infoEvent)
    }

    fun setLoading(value: Boolean) {
        // The update runs as a coroutine, so the loading state changes after this call returns.
        CoreUtils.launch(ViewModelScopes.scopeOf(this), null, null, LoadingUpdateLambda(1, this, null, value), 3)
    }

    companion object {
        // Bits of flags mark the arguments left at their defaults.
        @JvmStatic
        fun openImage(
            viewModel: CameraViewModel,
            activity: MainActivity,
            uri: Uri,
            options: ImageOpenOptions,
            category: EditorCategory?,
            flags: Int
        ) {
            // Bit 8 drops the category to null, and a clear bit 0x10 makes z true. Example: flags
            // 0x18 gives a null category and z false.
            val selectedCategory = if ((flags and 8) != 0) null else category
            val z = (flags and 0x10) == 0

            viewModel.firstLaunch = false
            // This launches task kind 1 on every call, before the duplicate guard, so it runs even
            // when this open is rejected.
            CoreUtils.launch(ViewModelScopes.scopeOf(viewModel), null, null, ViewModelTaskLambda(viewModel, null, 1), 3)

            val opening = viewModel.opening
            // getAndSet returns the previous value, so a true result means another open already
            // holds the flag and this call does nothing.
            if (opening.getAndSet(true))
                return

            if (!viewModel.supportsGlEs32) {
                // The flag is released here because no job will run to release it.
                opening.set(false)
                Toast.makeText(
                    activity,
                    R.string.error_video_driver,
                    Toast.LENGTH_LONG
                )
                    .show()
                return
            }

            // This callback is handed to the open task and is also invoked directly if launching
            // throws.
            val j = DispatchLambda(6, viewModel, activity)
            try {
                viewModel.setLoading(true)

                // Any earlier job is cancelled before being replaced, so only the latest image
                // open keeps running.
                viewModel.captureJob?.cancel(null)
                viewModel.captureJob = CoreUtils.launch(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    OpenImageLambda(viewModel, j, uri, options, activity, selectedCategory, z, null),
                    3
                )
            } catch (e: Exception) {
                AppLog.instance.error(e, "Error while opening image")
                j.invoke()
            }
        }

        @JvmStatic
        fun openPrivacyPolicy(activity: Activity) {
            try {
                val url = "https://legal.example/android/privacy"
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url)
                )
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity.applicationContext,
                    " You don't have any browser to open web page",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        @JvmStatic
        fun openTerms(activity: Activity) {
            try {
                val url = "https://legal.example/android/terms"
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url)
                )
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    activity.applicationContext,
                    " You don't have any browser to open web page",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
