/*
 * Hosts the editor screen. onCreate binds the layout, wires the buttons and the sharing option
 * list, and starts three collectors. While the screen is STARTED, these turn the view model's UI
 * state, sharing screen state and uncrop updates into view changes. The sharing screen shows
 * whenever sharingScreenState is non-null and hides when it is set back to null. Loading and
 * sharing share one progress layer through showProgress. Screenshot and display watchers are
 * registered in onResume only while the view model bans screenshots, and removed in onPause.
 */
package com.telvivo.m2.ui.editor

import android.app.Activity
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.advertisement.AdsInterstitialTriggerType
import com.telvivo.m2.billing.manager.isNotPremium
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.databinding.ActivityEditorBinding
import com.telvivo.m2.di.ActivityLifecycleManagerLambda
import com.telvivo.m2.di.AppContainerExternalSyntheticLambda50
import com.telvivo.m2.di.AppContainerExternalSyntheticLambda52
import com.telvivo.m2.di.AppContainerExternalSyntheticLambda6
import com.telvivo.m2.di.AppContainerLambda8
import com.telvivo.m2.di.AppContainerLambda9
import com.telvivo.m2.di.AppContainerScreenRecordListener
import com.telvivo.m2.di.HairstyleToolsFactoryLambda
import com.telvivo.m2.di.MainScreenViewModelFactoryLambda
import com.telvivo.m2.model.EditorActivityCallback
import com.telvivo.m2.model.EditorUiState
import com.telvivo.m2.model.EditorViewModel
import com.telvivo.m2.model.SharingScreenState
import com.telvivo.m2.model.enums.ExportAction
import com.telvivo.m2.model.enums.NotFoundType
import com.telvivo.m2.model.openSharingScreenSuspend
import com.telvivo.m2.model.newStateTen
import com.telvivo.m2.model.showEditorAds
import com.telvivo.m2.remote_config.SharingScreenConfig
import com.telvivo.m2.resources.SharingOptionType
import com.telvivo.m2.resources.sharingOptionItemsResources
import com.telvivo.m2.ui.editor.sharing_screen.SharingOptionsAdapter
import com.telvivo.m2.ui.editor.uncrop.UncropManager
import com.telvivo.m2.ui.subscriptions.ScreenshotBanActivity
import com.telvivo.m2.utilities.ScreenshotObserver
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import unnamed.EmptyStateInfo
import java.io.File

/**
 * The editor: the image surface (MainViewFragment) above the category list (MainToolsFragment,
 * start of the editorNavHostCategories graph), where a category's tools open. The image to edit is
 * the one the session manager holds when the screen starts.
 */
class EditorActivity : Hilt_EditorActivity() {

    /**
     * Set in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityEditorBinding

    /** Built by the application's factory; the editor's fragments share this instance. */
    val editorViewModel: EditorViewModel by viewModels {
        // The factory runs only when no view model is stored yet for this activity, so a
        // configuration change keeps the same instance.
        FaceApplication.instance.appContainer.editorViewModelFactory.create()
    }

    /**
     * Read through the app container on every access rather than stored.
     */
    val toolsRepository: ToolsRepository
        get() = FaceApplication.instance.appContainer.toolsRepository

    /** The uncrop frame over the image, which the Uncrop screen drives through the editor's uncrop state. */
    val uncropManager by lazy { MainScreenViewModelFactoryLambda(this, 1)() as UncropManager }

    /** Fades the progress layer in and out. */
    lateinit var animationHandler: AnimationHandler

    /**
     * While screenshots are banned: a screenshot, or a screen recording (a display added), shows the
     * ban screen to a free user; FLAG_SECURE comes back when the display goes.
     */
    private val screenshotObserver by lazy { ScreenshotObserver(this) { HairstyleToolsFactoryLambda(this, 1).invoke() } }
    /**
     * Lazy, so it is built on the first onResume or onPause. Its first callback is the same one
     * screenshotObserver uses.
     */
    private val screenRecordListener by lazy {
        AppContainerScreenRecordListener(
            { HairstyleToolsFactoryLambda(this, 1).invoke() },
            { AppContainerExternalSyntheticLambda6(this, 2).invoke() }
        )
    }

    /** The sharing screen's options: save to the gallery, Instagram, Facebook, another app. */
    private val sharingOptionsAdapter = SharingOptionsAdapter { item, _ -> onSharingOption(item.optionType) }

    /**
     * Looked up on every access, so it needs setContentView to have added the nav host first;
     * before that the cast throws.
     */
    private val categoriesNavController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment)
            .navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_editor)
        // Needs binding, so it comes after setContentView; showProgress uses it.
        animationHandler = AnimationHandler(binding.sharingScreenProgressLoadingLayout)
        // Gives the view model a way back to this activity, set before the collectors below start.
        editorViewModel.activityCallback = EditorActivityCallback(this)
        // FLAG_SECURE while screenshots are banned.
        AppContainerExternalSyntheticLambda6(this, 2).invoke()

        binding.editorHomeButton.setOnClickListener { ActivityLifecycleManagerLambda(this, 1).invoke() }
        binding.sharingRemoveWatermarkButton.setOnClickListener {
            AppContainerExternalSyntheticLambda52(this, 1).invoke()
        }
        binding.openSharingScreenButton.setOnClickListener { openSharingScreen() }
        binding.sharingScreenBack.setOnClickListener { closeSharingScreen() }
        binding.sharingHome.setOnClickListener { ActivityLifecycleManagerLambda(this, 1).invoke() }
        // The list comes from sharingOptionItemsResources; a tap passes the item's optionType to
        // onSharingOption.
        binding.recyclerViewSharingOptions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewSharingOptions.adapter = sharingOptionsAdapter
        sharingOptionsAdapter.submitList(sharingOptionItemsResources)

        // Back at the category list after a category: the state is reset and the category may open again.
        categoriesNavController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.mainToolsFragment) findViewById<View>(R.id.editorTouchBlocker).isVisible = false
            // The blocker is hidden on every arrival at the category list. The reset and the ad
            // check run only when lastSelectedCategory is set, so a null value skips both,
            // including for the call made when the listener is added.
            if (destination.id == R.id.mainToolsFragment && editorViewModel.lastSelectedCategory != null) {
                newStateTen(editorViewModel).invoke()
                // Leaving a category counts towards its interstitial (AdsInterstitialConfig.exitTool) for a free user.
                if (editorViewModel.billingManager.isNotPremium()) editorViewModel.adsManager.showInterstitialIfNecessary(this, AdsInterstitialTriggerType.EXIT_CATEGORY, null)
            }
        }

        // Collection stops when the activity drops below STARTED and starts again when it returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                editorViewModel.uiState.collect { onUiState(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                editorViewModel.sharingScreenState.collect { onSharingScreenState(it) }
            }
        }
        // Uncrop states and every non-null uncrop bitmap reach the same UncropManager call in
        // arrival order; null bitmaps are dropped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                merge(editorViewModel.uncropState, editorViewModel.uncropBitmapFlow.filterNotNull())
                    .collect { uncropManager.onUncropState(it) }
            }
        }

        // Only on a fresh start, so a recreated activity neither repeats the ads step nor reopens
        // the requested category.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // EXTRA_SHOW_SO reads as false when the caller did not set it.
                editorViewModel.showEditorAds(this@EditorActivity, intent.getBooleanExtra(EXTRA_SHOW_SO, false))
            }
            // A category asked for by the caller opens at once.
            intent.getStringExtra(EXTRA_CATEGORY_NAME)
                ?.let { EditorCategoryTypes.mapName[it] }
                ?.let { editorViewModel.openCategory(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        AppContainerExternalSyntheticLambda50(this, 2).invoke()
        editorViewModel.showAdsBannerIfNecessary()
        // Both watchers are registered only while screenshots are banned. onPause removes them on
        // every pause, so each resume decides afresh.
        if (editorViewModel.isScreenshotBanned()) {
            // notifyForDescendants is true, so changes to any image URI under EXTERNAL_CONTENT_URI
            // reach the observer.
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver)
            // A null handler delivers display events on the calling thread's looper, here the main
            // thread.
            getSystemService(DisplayManager::class.java).registerDisplayListener(screenRecordListener, null)
        }
    }

    override fun onPause() {
        super.onPause()
        contentResolver.unregisterContentObserver(screenshotObserver)
        getSystemService(DisplayManager::class.java).unregisterDisplayListener(screenRecordListener)
    }

    /**
     * Maps each UI state onto the progress layer: the three loading states show it, and every
     * other state hides it. Some states also update views or close the screen.
     */
    private fun onUiState(state: EditorUiState) {
        when (state) {
            is EditorUiState.Loading, is EditorUiState.LoadingWithProgress, is EditorUiState.LongLoading ->
                showProgress(true)

            is EditorUiState.BlurImageReady -> {
                binding.editorBlurImage.setImageBitmap(state.bitmap)
                showProgress(false)
            }

            is EditorUiState.OpenCategory -> {
                showProgress(false)
                // Progress is hidden before navigating, so the category opens without the loading
                // layer.
                navigateToCategory(state.category, state.bundle)
                // Only FACE, BODY and MULTIPLE_FACES show a touch blocker with an empty state.
                when (state.notFoundType) {
                    // For example, FACE yields the no-face icon and texts, which showTouchBlocker
                    // puts over the photo. Every other value yields null, the let is skipped, and
                    // the blocker keeps its current visibility.
                    NotFoundType.FACE -> EmptyStateInfo(R.drawable.ic_no_face_found, R.string.NoFaceDetected, R.string.PleaseUseDifferentPhotoOrChooseOtherTools)
                    NotFoundType.BODY -> EmptyStateInfo(R.drawable.ic_no_body_found, R.string.NoBodyDetected, R.string.PleaseUseDifferentPhotoOrChooseOtherTools)
                    NotFoundType.MULTIPLE_FACES -> EmptyStateInfo(R.drawable.ic_multiple_faces_found, R.string.MultipleFacesDetected,
                        R.string.This_tool_works_with_single_person_photos_only_Please_use_different_photo)
                    else -> null
                }?.let { showTouchBlocker(it) }
            }

            is EditorUiState.ImageLoadingFail -> {
                // finish closes the editor right after the toast.
                Toast.makeText(this, R.string.error_image_loading, Toast.LENGTH_SHORT).show()
                finish()
            }

            else -> showProgress(false)
        }
    }

    /**
     * The sharing screen over the edited image (watermarked for a free user); the remote setting
     * saveToPhotos also saves the image to the gallery as it opens.
     */
    fun openSharingScreen() {
        // The zoom layout and surface sizes are read on the main thread before the coroutine
        // starts, so they are the sizes at tap time; before layout both are 0 by 0.
        val zoomLayout = findViewById<View>(R.id.mainViewZoomLayout)
        val surface = findViewById<View>(R.id.mainViewSurface)
        // The progress layer stays up until onSharingScreenState gets a non-null state, or until
        // another UI state hides it.
        showProgress(true)
        lifecycleScope.launch {
            editorViewModel.openSharingScreenSuspend(
                this@EditorActivity,
                Size(zoomLayout.width, zoomLayout.height),
                Size(surface.width, surface.height),
                editorViewModel.remoteConfigManager.get<SharingScreenConfig>().isEnabled()
            )
        }
    }

    fun closeSharingScreen() {
        // Clearing the state hides the sharing views through onSharingScreenState. Both the back
        // button and onBackPressed end here.
        editorViewModel._sharingScreenState.value = null
    }

    private fun onSharingScreenState(state: SharingScreenState?) {
        // One nullable state drives all visibility. The sharing views follow a non-null state and
        // the editor's home and share buttons do the reverse. The watermark button also needs its
        // flag to be true.
        val shown = state != null
        binding.sharingScreenLayout.isVisible = shown
        binding.recyclerViewSharingOptions.isVisible = shown
        binding.sharingScreenBack.isVisible = shown
        binding.sharingHome.isVisible = shown
        binding.sharingRemoveWatermarkButton.isVisible = state?.isRemoveWatermarkButtonVisible == true
        binding.editorHomeButton.isVisible = !shown
        binding.openSharingScreenButton.isVisible = !shown
        if (shown) showProgress(false)
    }

    private fun onSharingOption(option: SharingOptionType) {
        when (option) {
            // Saving runs in lifecycleScope, so leaving the screen cancels it. When the toast
            // lambda runs is up to saveToGallery.
            SharingOptionType.SAVE_TO_GALLERY -> lifecycleScope.launch {
                editorViewModel.saveToGallery(this@EditorActivity, false) {
                    Toast.makeText(this@EditorActivity, R.string.saved_to_gallery, Toast.LENGTH_SHORT).show()
                }
            }
            // The two named targets are tried by package, each with a fixed message if that app is
            // missing. OTHER passes nulls so shareImage opens a chooser.
            SharingOptionType.INSTAGRAM -> shareImage(ExportAction.INSTAGRAM, "com.instagram.android", "Instagram app not installed")
            SharingOptionType.FACEBOOK -> shareImage(ExportAction.FACEBOOK, "com.facebook.katana", "Facebook app is not installed")
            SharingOptionType.OTHER -> shareImage(ExportAction.OTHER, null, null)
        }
    }

    /** Sends the sharing image to [targetPackage], or to the app the user picks when it is null. */
    private fun shareImage(action: ExportAction, targetPackage: String?, notInstalled: String?) {
        // Every share overwrites the same cache file, so only the latest image stays on disk.
        val dir = File(cacheDir, "images").apply { mkdirs() }
        val file = File(dir, "shared_image.jpg")
        // JPEG at quality 100. use closes the stream, so the file is fully written before its URI
        // is handed out.
        file.outputStream().use { editorViewModel.sharingImage.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, it) }
        // The authority is the package name plus .fileprovider and must match the FileProvider
        // declared for this app, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Three outcomes: no target opens a chooser, an installed target gets the intent directly,
        // and a missing target gets a toast and returns early. So onImageShared runs only after an
        // activity was started.
        if (targetPackage == null) {
            startActivity(Intent.createChooser(send, "Choose an app"))
        } else if (send.setPackage(targetPackage).resolveActivity(packageManager) != null) {
            startActivity(send)
        } else {
            Toast.makeText(this, notInstalled, Toast.LENGTH_SHORT).show()
            return
        }
        editorViewModel.onImageShared(this, action)
    }

    /** Opens the category's tools in place of the category list. */
    fun navigateToCategory(category: EditorCategoryTypes, bundle: Bundle?) {
        // A category with no entry in categoryDestinations is ignored.
        val destination = categoryDestinations[category] ?: return
        // Navigating only when not already there keeps a second copy of the same destination off
        // the back stack, for example when OpenCategory arrives again after the collector
        // restarts.
        if (categoriesNavController.currentDestination?.id != destination) {
            categoriesNavController.navigate(destination, bundle)
        }
    }

    /** Over the photo: says what was not found on it and keeps the photo from taking touches. */
    fun showTouchBlocker(info: EmptyStateInfo) {
        findViewById<ImageView>(R.id.editorTouchBlockerIcon).setImageResource(info.iconRes)
        findViewById<TextView>(R.id.editorTouchBlockerText).setText(info.textRes)
        findViewById<TextView>(R.id.editorTouchBlockerSubText).setText(info.subTextRes)
        findViewById<View>(R.id.editorTouchBlocker).isVisible = true
    }

    /** True while the category list is shown, no category being open. */
    fun isBaseDestination(): Boolean =
        categoriesNavController.currentDestination?.id == R.id.mainToolsFragment

    /**
     * Showing resets alpha to 0 and fades in only if the layer is not yet visible, so repeated
     * calls do not restart the fade. Hiding happens only when the layer is visible.
     */
    fun showProgress(show: Boolean) {
        val layout = binding.sharingScreenProgressLoadingLayout
        if (show) {
            if (layout.visibility != View.VISIBLE) {
                layout.alpha = 0f
                layout.visibility = View.VISIBLE
                animationHandler.startInAnimation()
            }
        } else if (layout.visibility == View.VISIBLE) {
            // Posted rather than run at once, so it runs after the current message on the main
            // thread.
            layout.post { AppContainerLambda9(this, 1).invoke() }
        }
    }

    /** The paywall shown in place of a screenshot or screen recording of the editor. */
    fun showScreenshotBanScreen() {
        startActivity(Intent(this, ScreenshotBanActivity::class.java))
    }

    /** Lays the editor out behind the system bars. */
    fun setNavBar() {
        // LAYOUT_FULLSCREEN lays the content under the status bar. LAYOUT_STABLE keeps the insets
        // fixed when the bars show or hide.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // At the category list, back leaves the editor and its session; inside a category the
        // category's own back handling runs.
        if (editorViewModel.sharingScreenState.value != null) {
            // An open sharing screen takes back first, so back closes it before any other check.
            closeSharingScreen()
        } else if (isBaseDestination()) {
            AppContainerLambda8(this, 1).invoke()
            finish()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_CATEGORY_NAME = "categoryName"
        const val EXTRA_SHOW_SO = "showSO"
        const val EXTRA_SECONDARY_IMAGE_URI = "secondaryImageUri"

        /**
         * Nineteen categories map to destinations in the categories graph; any value missing here
         * makes navigateToCategory return without navigating.
         */
        private val categoryDestinations = mapOf(
            EditorCategoryTypes.SCULPT to R.id.sculptToolsFragment,
            EditorCategoryTypes.RETOUCH to R.id.retouchToolsFragment,
            EditorCategoryTypes.HAIR_COLOR to R.id.hairColorToolsFragment,
            EditorCategoryTypes.RESHAPE to R.id.reshapeToolsFragment,
            EditorCategoryTypes.BACKGROUND to R.id.backgroundToolsFragment,
            EditorCategoryTypes.FILTERS to R.id.filtersToolsFragment,
            EditorCategoryTypes.ADJUST to R.id.adjustToolsFragment,
            EditorCategoryTypes.SKIN to R.id.skinToolsFragment,
            EditorCategoryTypes.EYES to R.id.eyesToolsFragment,
            EditorCategoryTypes.MAKEUP to R.id.makeupToolsFragment,
            EditorCategoryTypes.SHAPE to R.id.shapeToolsFragment,
            EditorCategoryTypes.BEAUTIFY to R.id.beautifyToolsFragment,
            EditorCategoryTypes.UNCROP to R.id.uncropToolsFragment,
            EditorCategoryTypes.HAIRSTYLE to R.id.hairstyleToolsFragment,
            EditorCategoryTypes.BODY to R.id.bodyToolsFragment,
            EditorCategoryTypes.AI_BEAUTY to R.id.aiBeautyToolsFragment,
            EditorCategoryTypes.AI_REMOVE to R.id.aiRemoveToolsFragment,
            EditorCategoryTypes.FIX to R.id.fixToolsFragment,
            EditorCategoryTypes.MUSCLES to R.id.musclesToolsFragment,
        )

        /** Opens the editor on the session's image, with [categoryName]'s category open if given. */
        fun start(activity: Activity, categoryName: String?, showSO: Boolean) {
            // A null categoryName is still stored as an extra. onCreate reads it back as null and
            // opens no category.
            activity.startActivity(
                Intent(activity, EditorActivity::class.java)
                    .putExtra(EXTRA_CATEGORY_NAME, categoryName)
                    .putExtra(EXTRA_SHOW_SO, showSO)
            )
        }

        /** Resumes editing the session's image; [secondaryImageUri] is an image handed to the app meanwhile. */
        fun start(activity: Activity, newTask: Boolean, secondaryImageUri: Uri?) {
            // A null secondaryImageUri is stored as a null extra.
            val intent = Intent(activity, EditorActivity::class.java)
                .putExtra(EXTRA_SECONDARY_IMAGE_URI, secondaryImageUri)
            // FLAG_ACTIVITY_NEW_TASK is added only when newTask is true; otherwise the editor
            // starts in the caller's task.
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
