/*
 * Hosts the photo editor screen: a static start routine checks for OpenGL ES 3.0 and probes the
 * image URI, then launches the activity, and onCreate wires the save, share and home buttons, four
 * navigation hosts and the LiveData observers of EditorViewModel. Opening a tool runs in a loop:
 * onShowSubTools records editorModel.toolsId and posts StartOpenAnimation to editorAnimation. The
 * observer then starts face detection, shows the retouch popup or navigates the sub tools pane,
 * and showSubToolBar slides the panes in and posts Success when it ends. The observer turns
 * Success into an assist pane navigation whose slider values depend on the tool. onCloseSubTools
 * undoes this by hiding the panes, popping the assist pane, recording a cancel event and resetting
 * the renderer. editorModel.toolsId and editorModel.hasChanges are shared by almost every method,
 * and toolsId must be set before the show or hide animations run, because they branch on it.
 */
package com.telvivo.m2.ui.editor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.analytics.amplitude.dpToPx
import com.telvivo.m2.analytics.amplitude.import_photo
import com.telvivo.m2.analytics.amplitude.photo.editor_cancel
import com.telvivo.m2.data.PrefUtils
import com.telvivo.m2.math.SurfaceEffectType
import com.telvivo.m2.model.AssistButtonViewModel
import com.telvivo.m2.model.EditorViewModel
import com.telvivo.m2.model.EffectSurfaceViewModel
import com.telvivo.m2.model.ReviewModel
import com.telvivo.m2.model.items.EditorAnimationLoading
import com.telvivo.m2.model.items.EditorLoading
import com.telvivo.m2.model.items.FaceDetectLoading
import com.telvivo.m2.model.items.FaceDetectLoadingItem
import com.telvivo.m2.model.tags.RetouchInfoTag
import com.telvivo.m2.opengl.view.drawframe.SimpleRenderFrame
import com.telvivo.m2.ui.common.FullScreenActivity
import com.telvivo.m2.ui.dialogs.BaseRateUsDialog
import com.telvivo.m2.ui.dialogs.WaitFragment
import com.telvivo.m2.ui.editor.fragments.assist.AssistGlobalButtonsFragmentV2Directions
import com.telvivo.m2.ui.editor.fragments.surface.BaseSurfaceFragmentV2
import com.telvivo.m2.ui.editor.tools.OnSubToolsListener
import com.telvivo.m2.ui.editor.tools.OnToolsListener
import com.telvivo.m2.ui.editor.tools.adapter.TextToolsAdapter
import com.telvivo.m2.ui.editor.tools.config.TextToolConfig
import com.telvivo.m2.ui.screen_main.MainActivityV2
import com.telvivo.m2.ui.shop.ShopActivity
import com.telvivo.m2.ui.shop.ShopAmplitude
import com.telvivo.m2.ui.widgets.banner.FreeBanner
import com.telvivo.m2.utilities.FileUtils
import com.exosmart.besticky.billing.BillingManager
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionError
import com.qonversion.android.sdk.QonversionPermissionsCallback
import com.qonversion.android.sdk.dto.QPermission
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Editor activity that receives tool events through OnToolsListener and OnSubToolsListener and
 * drives the image, tools, sub tools and assist navigation hosts from them; most of its state
 * lives in editorModel and in the FaceApplication exports object.
 */
class EditorActivityV2 : FullScreenActivity(), OnToolsListener,
                                               OnSubToolsListener {

    /**
     * Holds the only entry point that starts the editor; it returns early without starting
     * anything when the GPU check or the URI probe fails.
     */
    companion object {
        /**
         * Starts the editor for uri, passing source_uri_int and source_camera_file_length through
         * as intent extras. The caller must be a MainActivityV2, because the transition at the end
         * is applied on it. No activity starts when the device lacks OpenGL ES 3.0 or when the URI
         * cannot be opened.
         */
        @JvmStatic
        fun start(
            context: Context,
            uri: Uri,
            source_uri_int: Int,
            source_camera_file_length: Long
        ) {

            val manager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in
            // the lower 16, so a 3.1 device reports 0x00030001 and passes, while 2.0 reports
            // 0x00020000 and ends here with a toast.
            val openGlVersion =
                    manager.deviceConfigurationInfo.reqGlEsVersion
            // OpenGL ES 3.0 is required
            if (openGlVersion < 0x00030000) {
                Toast.makeText(
                    context,
                    R.string.error_video_driver,
                    Toast.LENGTH_LONG
                )
                        .show()
                return
            }

            // Stays null unless the failure branch below resolves a file system path for the URI.
            var imagePath: String? = null
            // Only FileNotFoundException is caught here; any other exception from the probe leaves
            // start unfinished and goes up to the caller.
            try {
                // The caches and the export records are cleared before the probe, so they are
                // emptied even when the URI turns out to be unreadable.
                FaceApplication.getInstance()
                        .cleanMemoryCache()
                FaceApplication.getInstance()
                        .exports.clear()
                // The stream is opened only to prove that the URI is readable and is closed at
                // once. A null stream still counts as success; only FileNotFoundException sends
                // control into the catch block.
                val stream =
                        context.contentResolver.openInputStream(uri)
                stream?.close()

            } catch (e: FileNotFoundException) {
                // Inside this branch the editor never opens. It returns whether or not a file
                // path is found (a downloads id that is no number finds none), and the path is
                // only handed to the media scanner.
                Toast.makeText(context, "Can't open this Image", Toast.LENGTH_LONG)
                        .show()

                // A file URI already carries its path, so no query is needed.
                if ("file".equals(uri.scheme, ignoreCase = true)) {
                    imagePath = uri.path
                } else if (DocumentsContract.isDocumentUri(context, uri)) {
                    when {
                        "com.android.externalstorage.documents" == uri.authority -> {
                            // External storage document ids take the form "volume:relative/path",
                            // so "primary:DCIM/a.jpg" resolves to DCIM/a.jpg under the external
                            // storage root; any volume other than primary leaves imagePath null.
                            val docId = DocumentsContract.getDocumentId(uri)
                            val split =
                                    docId.split(":".toRegex())
                                            .toTypedArray()
                            val type = split[0]
                            if ("primary".equals(type, ignoreCase = true)) {
                                imagePath =
                                        File(Environment.getExternalStorageDirectory(), split[1]).path
                            }

                        }

                        "com.android.providers.downloads.documents" == uri.authority -> {

                            // The downloads document id is appended as a numeric row id to the
                            // public downloads URI, and the data column of that row becomes the
                            // path.
                            val id = DocumentsContract.getDocumentId(uri)
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                id.toLongOrNull() ?: return
                            )

                            imagePath = FileUtils.getDataColumn(
                                context,
                                contentUri,
                                null,
                                null
                            )
                        }

                        "com.android.providers.media.documents" == uri.authority -> {

                            // Media document ids look like "image:42": the part before the colon
                            // picks the MediaStore collection and the part after it becomes the
                            // _id selection argument, so that example queries row 42 of the
                            // external images table.
                            val docId = DocumentsContract.getDocumentId(uri)
                            val split =
                                    docId.split(":".toRegex())
                                            .toTypedArray()
                            val type = split[0]

                            // Stays null for any type other than image, video or audio, and that
                            // null URI is then handed to getDataColumn.
                            var contentUri: Uri? = null
                            when (type) {
                                "image" -> {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                }
                                "video" -> {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                }
                                "audio" -> {
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                }
                            }

                            val selection = "_id=?";
                            val selectionArgs = arrayOf(
                                split[1]
                            )

                            imagePath = FileUtils.getDataColumn(
                                context,
                                contentUri,
                                selection,
                                selectionArgs
                            )
                        }
                    }
                } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                    // Any other content URI is queried directly for its data column, with no
                    // selection.
                    imagePath = FileUtils.getDataColumn(context, uri, null, null)
                }

                if (imagePath != null)
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf<String>(imagePath),
                        arrayOf<String>("image/*"),
                        context as? MediaScannerConnection.OnScanCompletedListener
                    )
                return
            }

            // The URI and both source values travel to onCreate as extras, which
            // editorModel.startInit reads from the intent.
            val intent = Intent(context, EditorActivityV2::class.java)

            intent.putExtra("source_uri", uri)
            intent.putExtra("source_uri_int", source_uri_int)
            intent.putExtra("source_camera_file_length", source_camera_file_length)

            // Turns the numeric source code into the label sent in the import_photo event: 101
            // gallery, 102 camera, 103 nativeGallery. Any other code keeps the initial value.
            var sourceUri = ""
            when (source_uri_int) {
                101 -> {
                    sourceUri = "gallery"
                }
                102 -> {
                    sourceUri = "camera"
                }
                103 -> {
                    sourceUri = "nativeGallery"
                }
            }

            // The import event is tracked before the activity starts, so it is recorded even if
            // the launch later fails.
            val importPhoto: import_photo = import_photo(sourceUri)
            FaceApplication.getInstance()
                    .trackAmplitude(importPhoto)

            // The enter and leave animations are set on the calling activity, which the cast
            // requires to be MainActivityV2.
            context.startActivity(intent)
            (context as MainActivityV2).overridePendingTransition(
                R.anim.main_editor_enter,
                R.anim.main_editor_leave
            )
        }
    }

    /**
     * Each activity instance builds its own view models straight from the application object, so
     * they share its lifetime and are created again with each new activity instance.
     */
    val editorModel = EditorViewModel(FaceApplication.getInstance())
    val reviewModel = ReviewModel(FaceApplication.getInstance())
    val assistModel = AssistButtonViewModel(FaceApplication.getInstance())
    val effectSurfaceModel = EffectSurfaceViewModel(FaceApplication.getInstance())
    /**
     * These controllers are assigned in onCreate; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageController :NavController
    internal lateinit var subToolsNavController: NavController
    lateinit var assistNavController: NavController
    lateinit var textRecycleView: RecyclerView
    /**
     * Replaced in place by every beautyTeethInstrument emission, so it always mirrors the latest
     * list the model posted.
     */
    var teethPoints: ArrayList<PointF> = arrayListOf()
    /**
     * Holds the most recent slide-in set built by showSubToolBar; each call swaps in a new set and
     * attaches fresh end listeners to it.
     */
    var subtoolsAnim = AnimatorSet()

    /**
     * Any returning activity, including the share chooser started with editorModel.shareCode, asks
     * the review model to try showing a review prompt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        reviewModel.startReview(this)
    }

    /**
     * Marks the current effect as applied and flags unsaved work, which makes back and home open
     * the changes dialog.
     */
    override fun onApplySubTools() {
        effectSurfaceModel.valueApplied.value = true
        editorModel.hasChanges = true
    }

    /**
     * With unsaved changes, back opens the model's dialog instead of leaving; otherwise it
     * finishes with the editor-to-main transition.
     */
    override fun onBackPressed() {
        if(editorModel.hasChanges)
            editorModel.showChangesDialog(this)
        else {
            super.onBackPressed()
            overridePendingTransition(
                R.anim.editor_main_enter,
                R.anim.editor_main_leave
            )
        }

    }

    /**
     * Cancels the open sub tool. The first child fragment of the image nav host is taken to be the
     * BaseSurfaceFragmentV2 renderer, and the cast fails if it is anything else.
     */
    override fun onCloseSubTools() {
        val navHost =
                supportFragmentManager.findFragmentById(R.id.navhost_image)
        val renderer = navHost?.childFragmentManager?.fragments?.get(0) as BaseSurfaceFragmentV2

        // Must run while toolsId still names the closing tool, because hideSubToolBar picks its 80
        // dp or 40 dp variant from it; toolsId is reset to the main tools only further down.
        hideSubToolBar()
        assistNavController.popBackStack()
        // Drops any premium effects picked during this session of the tool.
        renderer.beautyModel.premiumBeauty.clear()

        // For the closing tool, an empty export list gets a single "none" entry so the export
        // record still holds a value. The face and filters tools both report "beauty" in the
        // cancel event; any other toolsId reports the initial value.
        var toolsName = ""
        when (renderer.editorActivity.editorModel.toolsId) {
            R.id.navigation_beauty_face_tools -> {
                if (FaceApplication.getInstance().exports.face.isEmpty()) {
                    FaceApplication.getInstance().exports.face.add("none")
                }
                toolsName = "beauty"
            }
            R.id.navigation_beauty_filters_tools -> {
                if (FaceApplication.getInstance().exports.filters.isEmpty()) {
                    FaceApplication.getInstance().exports.filters.add("none")
                }
                toolsName = "beauty"
            }
            R.id.navigation_beauty_reshape_tools -> {
                if (FaceApplication.getInstance().exports.reshape.isEmpty()) {
                    FaceApplication.getInstance().exports.reshape.add("none")
                }
                toolsName = "reshape"
            }
            R.id.navigation_beauty_retouch_tools -> {
                if (FaceApplication.getInstance().exports.retouch.isEmpty()) {
                    FaceApplication.getInstance().exports.retouch.add("none")
                }
                toolsName = "retouch"
            }
            R.id.navigation_adjust_tools -> {
                if (FaceApplication.getInstance().exports.adjusts.isEmpty()) {
                    FaceApplication.getInstance().exports.adjusts.add("none")
                }
                toolsName = "adjust"
            }

        }
        FaceApplication.getInstance().trackAmplitude(editor_cancel(toolsName))
        // tempData feeds the first parameter of the shop event sent from the banner's accept
        // button, so it is cleared along with the cancelled tool.
        FaceApplication.getInstance().exports.tempData.clear()
        renderer.editorActivity.editorModel.toolsId = R.id.navigation_main_tools

        // The face-not-found panel and the detection oval belong to the face tool and are hidden
        // whichever tool is closing.
        val faceNotFound = renderer.requireView().findViewById<ConstraintLayout>(R.id.faceNotFoundView)
        val findOvalView = renderer.requireView().findViewById<ImageView>(R.id.ovalImage)

        faceNotFound.visibility = View.GONE
        findOvalView.visibility = View.GONE

        // Replaces the effect frame with a plain render frame whose setup callback does nothing,
        // restores the main grid and slider, and turns zoom back on, which returns the surface to
        // its untouched state.
        renderer.surfaceView.setBaseDrawFrame(SimpleRenderFrame({ _: GL10?, _: EGLConfig? -> }))
        renderer.surfaceView.setMainGrid()
        renderer.beautyModel.setupslider()
        renderer.enableZoom()
        renderer.editorActivity.findViewById<FreeBanner>(R.id.free_banner).hideBanner()
        // Resets the stored premium filter selection to 0 and the premium touch flag to false, so
        // the premium markers do not carry over into the next tool.
        PreferenceManager.getDefaultSharedPreferences(renderer.requireContext()).edit()
                .putInt("premium_filter", 0).apply()
        PrefUtils.setPremiumTouch(renderer.requireContext(), false)
    }

    /**
     * Builds the screen. The button listeners are set first, then the nav controllers, then every
     * editorModel LiveData is created and seeded, observers are attached, and only then does
     * startInit read the launch intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editorv2)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        // On Android 10 and later, FileUtils.saveBitmap writes the image. Earlier versions write a
        // JPEG at quality 100 into DCIM/MileTia, or into the app files directory when DCIM does
        // not exist.
        findViewById<ImageView>(R.id.save_to_gallery).setOnClickListener { v ->
            var uri = Uri.EMPTY
            // Both the save and share buttons write originalSourceBitmap, which is the bitmap the
            // model holds at the time of the tap.
            val bitmap = editorModel.originalSourceBitmap
            val reviewModel = reviewModel
            // Toasts report the outcome on both branches; on Android 10 and later any exception
            // from saveBitmap, runtime or checked, ends in the same failure toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    FileUtils.saveBitmap(
                        this,
                        bitmap,
                        Bitmap.CompressFormat.JPEG,
                        "image/jpeg",
                        "Photo.jpg"
                    )
                    Toast.makeText(this, getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT)
                            .show()
                } catch (e: RuntimeException) {
                    Toast.makeText(this, getString(R.string.failed_saved_to_gallery),
                            Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.failed_saved_to_gallery), Toast.LENGTH_SHORT)
                            .show()
                }
            } else {
                val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()

                // Falls back to the private files directory only when the public DCIM directory
                // does not exist.
                val root = if(!File(imagesDir).exists()) getFilesDir().toString() else imagesDir
                val file = File(root, "MileTia")

                file.mkdirs()
                // Stays 0 when the folder could not be created, giving Photo_0.jpg; opening that
                // file then throws FileNotFoundException, an IOException, which the catch below
                // turns into the failure toast.
                var amount = 0;

                if (file.exists()) {
                    // The file number is the current entry count plus one, so a folder holding 3
                    // files gets Photo_4.jpg; a number already taken moves on to the next free one.
                    amount = file.listFiles().size + 1
                    while (File(file, "Photo_" + amount + ".jpg").exists()) amount++
                }
                val fileName = "Photo_" + amount + ".jpg"
                val myFile = File(file, fileName)
                // The stream is closed only on the success path; the catch block logs and toasts.
                var out: OutputStream? = null
                try {
                    out = FileOutputStream(myFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out!!.flush()
                    out.close()
                    // The review prompt is requested from the scanner's completion callback, so it
                    // fires only after the new file has been indexed.
                    MediaScannerConnection.scanFile(
                            this, arrayOf<String>(myFile.toString()), arrayOf<String>(
                            "image/*"
                    ),
                            MediaScannerConnection.OnScanCompletedListener { _, _ ->
                                reviewModel.startReview(this)
                            }
                    )
                    Toast.makeText(this, getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT)
                            .show()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(this, getString(R.string.failed_saved_to_gallery),
                            Toast.LENGTH_SHORT).show()
                }
                uri = Uri.parse(myFile.absolutePath)
            }
            // Runs after either branch, whether or not the write succeeded, and then sends an
            // export event with exportType "Save" and bumps the shared picture count used by the
            // rate dialog.
            editorModel.hasChanges = false
            val amplitudeBuilder = FaceApplication.getInstance().exports.build()
            BaseRateUsDialog.increaseSharePictureCount(
                    this)
            amplitudeBuilder.exportType = "Save"
            FaceApplication.getInstance().trackAmplitude(amplitudeBuilder)
        }
        // Mirrors onBackPressed but calls finish directly.
        findViewById<ImageView>(R.id.home_button).setOnClickListener { v ->
            if(editorModel.hasChanges)
                editorModel.showChangesDialog(this)
            else {
                finish()
                overridePendingTransition(
                    R.anim.editor_main_enter,
                    R.anim.editor_main_leave
                )
            }
        }

        // Writes the current bitmap as a quality 100 JPEG to imagetoshare.jpg in the cache images
        // directory, the same file the FileProvider URI in shareIntent points at, then starts the
        // share activity for a result.
        findViewById<ImageView>(R.id.share_button).setOnClickListener {
            WaitFragment.showDialog(supportFragmentManager)
            // The wait dialog is hidden on a fixed 500 ms timer, not when the write finishes; the
            // write itself runs synchronously on the main thread before the share starts.
            Handler().postDelayed({
                WaitFragment.hideDialog(supportFragmentManager)
                                  }, 500)
            editorModel.hasChanges = false
            val bitmap = editorModel.originalSourceBitmap
            try {
                // A failed write is only logged, and the share still starts with whatever the file
                // held before.
                val fOut = FileOutputStream(editorModel.cachePath.toString() + "/imagetoshare.jpg")
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            BaseRateUsDialog.increaseSharePictureCount(this)
            // The result comes back through onActivityResult, which triggers the review prompt.
            this.startActivityForResult(editorModel.c, editorModel.shareCode)
            val amplitudeBuilder = FaceApplication.getInstance().exports.build()
            amplitudeBuilder.exportType = "More"
            FaceApplication.getInstance().trackAmplitude(amplitudeBuilder)
        }

        // The tools controller is looked up here; the image, sub tools and assist controllers are
        // kept in fields because the tool flow navigates them later.
        imageController = this.findNavController(R.id.navhost_image)
        val toolsController = this.findNavController(R.id.tools_nav_host_fragment)
        subToolsNavController = this.findNavController(R.id.subtools_nav_host_fragment)
        assistNavController = this.findNavController(R.id.assist_nav_host_fragment)

        val titleView = findViewById<TextView>(R.id.tools_title_view)

        // The horizontal list shows the tab titles for the face and filters tools; onShowSubTools
        // gives it a new adapter each time one of those tools opens.
        textRecycleView = findViewById(R.id.beauty_text_recycle_view)
        textRecycleView.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {}

        // Every LiveData is replaced with a fresh instance before any observer is attached, so a
        // new onCreate never observes values left over from an earlier one.
        editorModel.sourceUri = Uri.EMPTY
        editorModel.selected = MutableLiveData()
        editorModel.imageLoading = MutableLiveData()
        val imageProcess = MutableLiveData<Matrix>()
        editorModel.faceDetectLoading = MutableLiveData()
        editorModel.editorAnimation = MutableLiveData()
        editorModel.beautyTeethInstrument = MutableLiveData()
        editorModel.retouchPopupDismissClick = MutableLiveData()
        editorModel.beautyInstrument = MutableLiveData()
        editorModel.retouchId = MutableLiveData()

        // Seed values: EditorLoading.Empty and FaceDetectLoadingItem.Empty are not handled by the
        // observers below, so setting them triggers nothing. The face observer relies on
        // faceDetectLoading never being null, because other methods read it with !!.
        editorModel.imageLoading.value = EditorLoading.Empty
        editorModel.faceDetectLoading.value = FaceDetectLoading(FaceDetectLoadingItem.Empty)
        editorModel.selected.value = false
        editorModel.editorAnimation.value = EditorAnimationLoading.Empty
        editorModel.beautyInstrument.value = R.id.navigation_empty_tools
        editorModel.cubeUrl.value = ""
        editorModel.hasChanges = false
        editorModel.retouchPopupDismissClick.value = false

        // cachePath and imagePath name the same cache images directory; only the first call
        // creates it, and newFile is the share target inside it.
        editorModel.cachePath = File(
            cacheDir,
            "images"
        ).apply { mkdirs() }
        editorModel.imagePath = File(
            cacheDir,
            "images"
        )
        editorModel.newFile = File(
            editorModel.imagePath,
            "imagetoshare.jpg"
        )
        // The share intent is built once per onCreate and grants read access to the receiver, so
        // the share button only has to rewrite the file.
        editorModel.shareIntent.action = Intent.ACTION_SEND
        editorModel.shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority in the manifest provider.
        val uri = FileProvider.getUriForFile(
            this,
            "com.telvivo.m2.fileprovider",
            editorModel.newFile
        )

        if (uri != null) {

            editorModel.shareIntent.setDataAndType(
                uri,
                contentResolver.getType(uri)
            )
            editorModel.shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }

        // The review model is initialised before any path calls startReview.
        reviewModel.initReview(this)
        assistModel.init()

        // Only a Fail result is handled: the activity shows a toast and finishes. Other loading
        // states are ignored here.
        editorModel.imageLoading.observe(this, Observer {
            when (it) {
                EditorLoading.Fail -> {
                    Toast.makeText(this, "Can't open this Image" + "\n", Toast.LENGTH_LONG)
                            .show()
                    finish()
                }
            }
        })

        editorModel.faceDetectLoading.observe(this, Observer {
            // On Fail the face tool gets ENABLE false and every other tool true. On Success the sub
            // tool opens with ENABLE true, and only Success hides the wait dialog.
            val bundle = bundleOf("ENABLE" to true)
            when(it.item)
            {
                // Start only opens the wait dialog; it stays up until a Success result or onStop
                // hides it.
                FaceDetectLoadingItem.Start -> WaitFragment.showDialog(supportFragmentManager)
                FaceDetectLoadingItem.Fail ->
                {
                    if(editorModel.toolsId == R.id.navigation_beauty_face_tools)
                        bundle.putBoolean("ENABLE", false)
                    subToolsNavController.navigate(editorModel.toolsId, bundle)
                    hideSubToolBar()
                    showSubToolBar(false)
                }
                FaceDetectLoadingItem.Success ->
                {
                    subToolsNavController.navigate(editorModel.toolsId, bundle)
                    hideSubToolBar()
                    showSubToolBar(false)
                    WaitFragment.hideDialog(supportFragmentManager)
                }
            }
        })

        // Central state machine for opening tools. Each emission first sets opacityShow to true,
        // so only the filters branch under Success leaves it false.
        editorModel.editorAnimation.observe(this, Observer {
            assistModel.opacityShow.value = true
            when (it) {
                EditorAnimationLoading.Fail -> {
                    Toast.makeText(this, getString(R.string.error_video_driver), Toast.LENGTH_SHORT)
                            .show()
                }
                // Reached from onShowSubTools. The face tool waits for detection, whose result
                // comes back through the faceDetectLoading observer; the retouch tool first opens
                // its popup; every other tool navigates at once.
                EditorAnimationLoading.StartOpenAnimation -> {
                    val bundle = bundleOf("ENABLE" to true)
                    when(editorModel.toolsId)
                    {
                        R.id.navigation_beauty_face_tools ->
                        {
                            // Passes the activity's intent property, which onNewIntent does not
                            // update, so detection always sees the launch intent.
                            val intent = intent
                            editorModel.startFaceDetect(intent)
                        }
                        R.id.navigation_beauty_retouch_tools ->
                        {
                            // Runs when a popup entry is tapped. The view id becomes retouchId and
                            // the RetouchInfoTag supplies the tab title, icon and premium flag.
                            // The bundle captured from the enclosing branch is reused, so each tap
                            // overwrites its tab values before navigating.
                            val retouchClickListener = View.OnClickListener {
                                editorModel.retouchId.value = it.id
                                val rInfo = it.tag as RetouchInfoTag
                                bundle.putInt("tab_text", rInfo.name)
                                bundle.putInt("tab_icon", rInfo.icon)
                                bundle.putBoolean("tab_premium", rInfo.premium)
                                subToolsNavController.navigate(editorModel.toolsId, bundle)
                                hideSubToolBar()
                                // Dismissing the popup fires the dismiss listener below, which
                                // sets retouchPopupDismissClick to true.
                                editorModel.retouchPopupWindow.dismiss()

                                val navHost =
                                        supportFragmentManager.findFragmentById(R.id.navhost_image)
                                val renderer =
                                        navHost?.childFragmentManager?.fragments?.get(0) as BaseSurfaceFragmentV2

                                // The whiten, smoothing, matte and dehaze effect types open the
                                // bar with the banner; every other type opens it without.
                                val retouchById = editorModel.retouchByID
                                when (retouchById) {
                                    SurfaceEffectType.TYPE_RETOUCH_WHITEN, SurfaceEffectType.TYPE_RETOUCH_SMOOTHING,
                                    SurfaceEffectType.TYPE_RETOUCH_MATTE, SurfaceEffectType.TYPE_RETOUCH_dehaze -> {
                                        showSubToolBar(true)
                                    }
                                    else -> showSubToolBar(false)
                                }

                                // An effect found in premiumSet is recorded in premiumBeauty with
                                // 0; onCloseSubTools clears that map.
                                val beautyModel = renderer.beautyModel
                                if (beautyModel.premiumSet.contains(retouchById)) {
                                    beautyModel.premiumBeauty.put(retouchById, 0)
                                }
                            }

                            // Twelve entries are bound, three per row across four rows. Each call
                            // gets the same click listener, and the boolean argument is true only
                            // for Smoother, Smooth, Matte and Glow.
                            val retouchHeader = findViewById<ImageView>(R.id.backgroundImageMain)
                            val popupLayout = layoutInflater.inflate(R.layout.layout_popup_retouch, null)
                            popupLayout.apply {
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_oneitem1,
                                        R.drawable.ic_vibrance_raindow,
                                        R.drawable.ic_vibrance_retouch32,
                                        R.string.Vibrance,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_vibrance
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_oneitem2,
                                        R.drawable.ic_bw,
                                        R.drawable.ic_bw32,
                                        R.string.BW,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_bw
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_oneitem3,
                                        R.drawable.ic_smoother,
                                        R.drawable.ic_smoother32,
                                        R.string.Smoother,
                                        true,
                                        retouchClickListener,
                                        R.id.retouch_smoother
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_twoitem1,
                                        R.drawable.ic_retouch_whiten,
                                        R.drawable.ic_retouch_whiten32,
                                        R.string.Whiten,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_whiten
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_twoitem2,
                                        R.drawable.ic_smooth,
                                        R.drawable.ic_smooth32,
                                        R.string.Smooth,
                                        true,
                                        retouchClickListener,
                                        R.id.retouch_smooth
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_twoitem3,
                                        R.drawable.ic_matte,
                                        R.drawable.ic_matte32,
                                        R.string.Matte,
                                        true,
                                        retouchClickListener,
                                        R.id.retouch_matte
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_threeitem1,
                                        R.drawable.ic_retouch_texture,
                                        R.drawable.ic_retouch_texture32,
                                        R.string.Texture,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_textures
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_threeitem2,
                                        R.drawable.ic_details,
                                        R.drawable.ic_details32,
                                        R.string.Details,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_details
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_threeitem3,
                                        R.drawable.ic_sharpen,
                                        R.drawable.ic_sharpen32,
                                        R.string.Sharpen,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_sharpen
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_fouritem1,
                                        R.drawable.ic_structure,
                                        R.drawable.ic_structure32,
                                        R.string.Structure,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_structure
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_fouritem2,
                                        R.drawable.ic_glow,
                                        R.drawable.ic_glow32,
                                        R.string.Glow,
                                        true,
                                        retouchClickListener,
                                        R.id.retouch_glow
                                )
                                editorModel.initPopupItem(
                                        this,
                                        R.id.row_fouritem3,
                                        R.drawable.ic_cleanse,
                                        R.drawable.ic_cleanse32,
                                        R.string.Cleanse,
                                        false,
                                        retouchClickListener,
                                        R.id.retouch_cleanse
                                )
                            }

                            // The fourth PopupWindow argument makes the popup focusable, so a
                            // touch outside dismisses it. The dismiss flag is reset to false
                            // before the listener can set it back to true.
                            editorModel.retouchPopupWindow =
                                    PopupWindow(popupLayout, WRAP_CONTENT, WRAP_CONTENT, true)
                            editorModel.retouchPopupDismissClick.value = false
                            editorModel.retouchPopupWindow.setOnDismissListener {
                                editorModel.retouchPopupDismissClick.value = true
                            }
                            // First measures with a raw UNSPECIFIED value, then measures again
                            // with specs built from the window's size; because width and height
                            // are WRAP_CONTENT, both specs come out UNSPECIFIED.
                            editorModel.retouchPopupWindow.contentView.measure(
                                UNSPECIFIED,
                                UNSPECIFIED
                                                                              )
                            val mRetouch_contentView = editorModel.retouchPopupWindow.contentView
                            val widthSpec = editorModel.retouchPopupWindow.width.let { width ->
                                MeasureSpec.makeMeasureSpec(
                                    MeasureSpec.getSize(width),
                                    if (width == WRAP_CONTENT) {
                                        UNSPECIFIED
                                    } else {
                                        MeasureSpec.EXACTLY
                                    }
                                                           )
                            }
                            val heightSpec = editorModel.retouchPopupWindow.height.let { height ->
                                MeasureSpec.makeMeasureSpec(
                                    MeasureSpec.getSize(height),
                                    if (height == WRAP_CONTENT) {
                                        UNSPECIFIED
                                    } else {
                                        MeasureSpec.EXACTLY
                                    }
                                                           )
                            }

                            mRetouch_contentView.measure(widthSpec, heightSpec)

                            // Anchored to the main background image and raised 400 dp by the
                            // negative y offset; gravity 0 keeps the default alignment.
                            editorModel.retouchPopupWindow.showAsDropDown(
                                retouchHeader,
                                0,
                                -dpToPx(400),
                                0
                                                                         )
                        }
                        else ->
                        {
                            subToolsNavController.navigate(editorModel.toolsId, bundle)
                            hideSubToolBar()
                            showSubToolBar(false)
                        }
                    }
                }

                // Posted when the slide-in animation of showSubToolBar ends. It re-initialises the
                // assist model and navigates the assist pane with a tool-specific set of
                // directions arguments; nothing happens for a tool not listed here.
                EditorAnimationLoading.Success -> {
                    assistModel.init()
                    when (editorModel.toolsId) {
                        R.id.navigation_beauty_face_tools -> {
                            WaitFragment.hideDialog(supportFragmentManager)
                            // The second and third flags are true unless face detection failed, in
                            // which case both are false.
                            val wide = editorModel.faceDetectLoading.value!!.item != FaceDetectLoadingItem.Fail
                            navigateAssist(
                                AssistGlobalButtonsFragmentV2Directions.actionAssistFragment(
                                true,
                                wide,
                                wide,
                                100,
                                50,
                                150,
                                100
                                                                                            )
                                          )
                        }
                        R.id.navigation_beauty_filters_tools -> {
                            // Filters are the only tool that turns opacityShow off after the
                            // observer turned it on above.
                            assistModel.opacityShow.value = false
                            navigateAssist(
                                AssistGlobalButtonsFragmentV2Directions.actionAssistFragment(
                                true,
                                false,
                                true,
                                100,
                                0,
                                100,
                                0
                                                                                            )
                                          )
                        }
                        R.id.navigation_adjust_tools -> {
                            navigateAssist(
                                AssistGlobalButtonsFragmentV2Directions.actionAssistFragment(
                                true,
                                true,
                                true,
                                100,
                                50,
                                150,
                                100
                                                                                            )
                                          )
                        }
                        R.id.navigation_beauty_reshape_tools -> {
                            navigateAssist(
                                AssistGlobalButtonsFragmentV2Directions.actionAssistFragment(
                                false,
                                false,
                                false,
                                100,
                                50,
                                150,
                                100
                                                                                            )
                                          )
                        }
                        // retouchProgress and maxRetouchProgress come from the tapped entry:
                        // Smooth gets 80 of 80, Vibrance 50 of 50, BW and Matte 100 of 100, Whiten
                        // and the other 50 entries 50 of 100, and an unknown id falls back to 100
                        // of 100.
                        R.id.navigation_beauty_retouch_tools -> {
                            val retouchProgress =
                                    when (editorModel.retouchId.value) {
                                        R.id.retouch_bw , R.id.retouch_matte -> 100
                                        R.id.retouch_smoother, R.id.retouch_whiten,
                                        R.id.retouch_textures, R.id.retouch_details, R.id.retouch_sharpen,R.id.retouch_structure,
                                        R.id.retouch_glow, R.id.retouch_cleanse -> 50
                                        R.id.retouch_vibrance -> 50
                                        R.id.retouch_smooth -> 80
                                        else -> 100
                                    }

                            val maxRetouchProgress = when (editorModel.retouchId.value) {
                                R.id.retouch_vibrance -> 50
                                R.id.retouch_smooth -> 80
                                else -> 100
                            }

                            // navigateAssist does nothing when the assist pane's current
                            // destination lacks the assist action.
                            navigateAssist(
                                AssistGlobalButtonsFragmentV2Directions.actionAssistFragment(
                                        true,
                                        true,
                                        true,
                                        retouchProgress,
                                        0,
                                        maxRetouchProgress,
                                        0
                                                                                            )
                                          )

                        }
                    }
                }
                // Handled so the when covers this state; it does nothing.
                EditorAnimationLoading.StartCloseAnimation -> {
                }
            }
        })

        // Copies the posted points into teethPoints, which other code reads from the activity.
        editorModel.beautyTeethInstrument.observe(this, Observer {
            teethPoints.clear()
            teethPoints.addAll(it)
        })

        // Runs only after every observer is attached, so loading and animation states posted
        // during startInit reach the handlers above.
        editorModel.startInit(intent)

        // The banner starts hidden; showSubToolBar shows it only when asked to.
        findViewById<FreeBanner>(R.id.free_banner).visibility = View.GONE

        // Accepting the banner marks it pressed, hides it and opens the shop; the event's first
        // parameter is the first tempData entry, or "empty" when there is none.
        findViewById<TextView>(R.id.accept).setOnClickListener {
            findViewById<FreeBanner>(R.id.free_banner).setBannerPressed(this, true)
            findViewById<FreeBanner>(R.id.free_banner).hideBanner()
            val param1 = if (FaceApplication.getInstance().exports.tempData.isNotEmpty())
                FaceApplication.getInstance().exports.tempData.iterator().next()
            else "empty"
            val param2 = "empty"
            ShopActivity.startShop(
                    this,
                    ShopActivity.ssArray,
                    ShopAmplitude("banner", param1, param2)
            )
        }
        // Skip also marks the banner pressed, but opens nothing.
        findViewById<TextView>(R.id.skip).setOnClickListener {
            findViewById<FreeBanner>(R.id.free_banner).setBannerPressed(this, true)
            findViewById<FreeBanner>(R.id.free_banner).hideBanner()
        }
    }

    /**
     * Reloads the editor for the new intent; setIntent is not called, so the intent property keeps
     * returning the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(intent != null)
        {
            editorModel.startInit(intent)
        }
    }

    /**
     * Each return to the foreground asks for the review prompt before the framework's resume runs.
     */
    override fun onResume() {
        reviewModel.startReview(this)
        super.onResume()
    }

    /**
     * Publishes the chosen instrument id through beautyInstrument; args is ignored.
     */
    override fun onSelectBeautyInstruments(
        id: Int,
        args: Bundle?
    ) {
        editorModel.beautyInstrument.value = id
    }

    /**
     * Slides the sub tools and assist panes into view. Face and filters lift the assist pane 80 dp
     * and then bring in the text tab strip; every other tool lifts it 40 dp and shows the banner
     * when addBanner is true. The final end listener posts Success, which makes the
     * editorAnimation observer navigate the assist pane.
     */
    private fun showSubToolBar(addBanner: Boolean) {
        when(editorModel.toolsId) {
            R.id.navigation_beauty_face_tools, R.id.navigation_beauty_filters_tools -> {

                val toolsSubContainer = findViewById<FrameLayout>(R.id.subtools_container)
                val assistSubContainer = findViewById<ConstraintLayout>(R.id.assist_container)

                val subToolsShow = AnimatorSet()
                subToolsShow.duration = 400
                // Both panes are first pushed down by their own height so the animation starts off
                // screen; a pane with height 0 does not move.
                toolsSubContainer.translationY = toolsSubContainer.height.toFloat()
                assistSubContainer.translationY = assistSubContainer.height.toFloat()
                toolsSubContainer.visibility = View.VISIBLE
                assistSubContainer.visibility = View.VISIBLE

                // The assist pane runs its own 650 ms animator outside the 400 ms set, so it rises
                // past its resting place to 80 dp above it and is still moving after the set ends.
                val offsetY = dpToPx(80)
                val toolsAnimate =
                        ObjectAnimator.ofFloat(toolsSubContainer, "translationY", toolsSubContainer.translationY, 0f)
                val assistAnimate =
                        ObjectAnimator.ofFloat(assistSubContainer, "translationY", 0f, -offsetY.toFloat())
                assistAnimate.duration  = 650
                subToolsShow.playTogether(toolsAnimate)
                assistAnimate.start()

                // Listeners attached here run when this set ends, in the order they were added:
                // first hiding the top menu, then the branch work, then the shared Success post
                // further down.
                subtoolsAnim = subToolsShow
                subtoolsAnim.doOnEnd {
                    menuEnable(false)
                    val text_layout = findViewById<FrameLayout>(R.id.beauty_text_layout)
                    text_layout.translationY = text_layout.height.toFloat()
                    text_layout.visibility = View.VISIBLE
                    // The tab strip moves from 100 px below its place to 0 over 100 ms after a 100
                    // ms delay.
                    val textAnimate = ObjectAnimator.ofFloat(text_layout, "translationY", 100f, 0f)
                    textAnimate.duration = 100
                    textAnimate.startDelay = 100
                    textAnimate.start()
                }
            }
            else -> {
                val toolsSubContainer = findViewById<FrameLayout>(R.id.subtools_container)
                val assistSubContainer = findViewById<ConstraintLayout>(R.id.assist_container)

                val subToolsShow = AnimatorSet()
                subToolsShow.duration = 400
                toolsSubContainer.translationY = toolsSubContainer.height.toFloat()
                assistSubContainer.translationY = assistSubContainer.height.toFloat()
                toolsSubContainer.visibility = View.VISIBLE
                assistSubContainer.visibility = View.VISIBLE

                // Same steps as the face and filters branch but with a 40 dp lift and no tab
                // strip.
                val offsetY = dpToPx(40)
                val toolsAnimate =
                        ObjectAnimator.ofFloat(toolsSubContainer, "translationY", toolsSubContainer.translationY, 0f)
                val assistAnimate =
                        ObjectAnimator.ofFloat(assistSubContainer, "translationY", 0f, -offsetY.toFloat())
                assistAnimate.duration  = 650
                subToolsShow.playTogether(toolsAnimate)
                assistAnimate.start()

                subtoolsAnim = subToolsShow
                subtoolsAnim.doOnEnd {
                    menuEnable(false)

                    if(addBanner) {
                        val banner = findViewById<FreeBanner>(R.id.free_banner)
                        banner.showBanner(this)
                    }
                }
            }
        }
        // Added after the branch listener, so Success is posted once the menu is hidden and the
        // banner or tab strip has started.
        subtoolsAnim.doOnEnd {
            editorModel.editorAnimation.value = EditorAnimationLoading.Success
        }
        subtoolsAnim.start()
    }

     /**
      * Slides the sub tools pane off screen and the assist pane back to rest, then on the end
      * restores the top menu and moves the sub tools host to the empty destination.
      */
     fun hideSubToolBar() {
        // The early return makes repeated calls harmless: once a hide has finished the container
        // is INVISIBLE and later calls do nothing.
        if(findViewById<FrameLayout>(R.id.subtools_container).visibility != View.VISIBLE) return
        findViewById<ConstraintLayout>(R.id.assist_container).visibility = View.VISIBLE
        // The assist pane's offset is set to its height, but the animator below starts it at the
        // lifted position, so this value is replaced as soon as the set starts.
        findViewById<ConstraintLayout>(R.id.assist_container).translationY = findViewById<ConstraintLayout>(R.id.assist_container).height.toFloat()

        val textHideAnim: AnimatorSet
        when (editorModel.toolsId) {
            R.id.navigation_beauty_face_tools, R.id.navigation_beauty_filters_tools -> {
                val tools_container = findViewById<FrameLayout>(R.id.subtools_container)
                val assist_container = findViewById<ConstraintLayout>(R.id.assist_container)

                textHideAnim =  AnimatorSet()
                val textAnimate = findViewById<FrameLayout>(R.id.beauty_text_layout)
                textHideAnim.duration = 400

                val offsetY = dpToPx(80)
                val toolsOffScreenY = ObjectAnimator.ofFloat(
                        tools_container,
                        "translationY",  0f, tools_container.height.toFloat()
                                                            )
                val assistsOnScreenY = ObjectAnimator.ofFloat(assist_container, "translationY", -offsetY.toFloat(), 0f)
                // The tab strip's exit animation is built by the model and started on its own,
                // ahead of and separate from the pane set.
                val textOffScreenY = editorModel.getCloseTextAnimation(textAnimate)

                textHideAnim.playTogether(toolsOffScreenY, assistsOnScreenY)

                textOffScreenY.start()
                textHideAnim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        menuEnable(true)
                        // INVISIBLE instead of GONE keeps the container laid out, so its height
                        // stays available to the next showSubToolBar, which offsets by that
                        // height. Until this runs the container is still VISIBLE, and
                        // onShowSubTools ignores requests.
                        findViewById<FrameLayout>(R.id.subtools_container).visibility = View.INVISIBLE
                        // Moving to the empty destination removes the old tool's fragment, and the
                        // next tool navigates from there.
                        subToolsNavController.navigate(R.id.navigation_empty_tools, null)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    })
                     }
            else -> {
                val tools_container = findViewById<FrameLayout>(R.id.subtools_container)
                val assist_container = findViewById<ConstraintLayout>(R.id.assist_container)

                textHideAnim =  AnimatorSet()
                textHideAnim.duration = 400

                val offsetY = dpToPx(40)
                val toolsOffScreenY = ObjectAnimator.ofFloat(
                                                             tools_container,
                                                             "translationY",  0f, tools_container.height.toFloat()
                                                            )
                val assistsOnScreenY = ObjectAnimator.ofFloat(assist_container, "translationY", -offsetY.toFloat(), 0f)

                // Same end handling as the face and filters branch, but with a 40 dp assist offset
                // and no tab strip.
                textHideAnim.playTogether(toolsOffScreenY, assistsOnScreenY)

                textHideAnim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        menuEnable(true)
                        findViewById<FrameLayout>(R.id.subtools_container).visibility = View.INVISIBLE
                        subToolsNavController.navigate(R.id.navigation_empty_tools, null)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        }
        textHideAnim.start()
    }

    /**
     * Opens a tool. Requests are ignored while the sub tools container is visible, meaning a tool
     * is open or a hide is still running. The face and filters tools get a tab strip adapter, the
     * others set their default instrument, and the tool then enters the editorAnimation loop.
     */
    override fun onShowSubTools(
        id: Int,
        args: Bundle?
    ) {
        if(findViewById<FrameLayout>(R.id.subtools_container).visibility == View.VISIBLE) return
        when(id)
        {
           R.id.navigation_adjust_tools ->
           {
               editorModel.initBeautyInstrument(R.id.navigation_exposure)
           }
           R.id.navigation_beauty_filters_tools -> {
               // Sixteen filter packs, with SuperSoft marked selected; a tap forwards whatever id
               // the adapter reports to onSelectBeautyInstruments.
               textRecycleView.adapter = TextToolsAdapter(
                       arrayOf(TextToolConfig(R.string.filters_pack_SuperSoft,
                                              selected = true),
                               TextToolConfig(R.string.filters_pack_Beauty),
                               TextToolConfig(R.string.filters_pack_Dewy),

                               TextToolConfig(R.string.filters_pack_Color),
                               TextToolConfig(R.string.filters_pack_Dark),
                               TextToolConfig(R.string.filters_pack_Mood),
                               TextToolConfig(R.string.filters_pack_FaceRetouch),

                               TextToolConfig(R.string.filters_pack_BeautyFace),
                               TextToolConfig(R.string.filters_pack_CleanSkin),
                               TextToolConfig(R.string.filters_pack_BWClassic),

                               TextToolConfig(R.string.filters_pack_CoolPortrait),
                               TextToolConfig(R.string.filters_pack_Retro),
                               TextToolConfig(R.string.filters_pack_Glam),

                               TextToolConfig(R.string.filters_pack_SkinShades),
                               TextToolConfig(R.string.filters_pack_Universal),
                               TextToolConfig(R.string.filters_pack_Kodac)
                              )
                                                           ) { id -> onSelectBeautyInstruments(id)}
           }
            R.id.navigation_beauty_reshape_tools ->
            {
                editorModel.initBeautyInstrument(R.id.navigation_reshape)
            }
            R.id.navigation_beauty_face_tools ->
            {
                // Five face tabs with Face selected; the lambda below sends each tab to its sub
                // tools screen.
                textRecycleView.adapter = TextToolsAdapter(
                        arrayOf(TextToolConfig(R.string.Face,
                                               selected = true),
                                TextToolConfig(R.string.Eyes),
                                TextToolConfig(R.string.Nose),
                                TextToolConfig(R.string.Lips),
                                TextToolConfig(R.string.Teeth)
                               )
                                                          ) { id ->
                    // maps the tapped tab title to its sub tools screen
                    when (id) {
                        R.string.Eyes -> onShowBeautySubTools(R.id.navigation_beauty_eyes_tools)
                        R.string.Face -> onShowBeautySubTools(R.id.navigation_beauty_face_tools)
                        R.string.Lips -> onShowBeautySubTools(R.id.navigation_beauty_lips_tools)
                        R.string.Nose -> onShowBeautySubTools(R.id.navigation_beauty_nose_tools)
                        R.string.Teeth -> onShowBeautySubTools(R.id.navigation_beauty_teeth_tools)
                    }
                }

                // The face tool starts on the face width instrument, matching the Face tab marked
                // selected.
                editorModel.initBeautyInstrument(R.id.navigation_face_width)
            }
            R.id.navigation_beauty_retouch_tools ->
            {
                editorModel.initBeautyInstrument(R.id.navigation_retouch)
            }
        }
        // Set only after the when above and before the animation state is posted, because the
        // observer and both slide animations branch on this id.
        editorModel.toolsId = id
        val manager =
                editorModel.getApplication<FaceApplication>().getSystemService( Context.ACTIVITY_SERVICE ) as ActivityManager
        val openGlVersion =
                manager.deviceConfigurationInfo.reqGlEsVersion
        // The same ES 3.0 check as in start; failing it posts Fail, whose handler only shows a
        // toast, so no tool opens.
        if( openGlVersion < 0x00030000 ) {
            editorModel.editorAnimation.value = EditorAnimationLoading.Fail
        }
        else  {
            editorModel.editorAnimation.value = EditorAnimationLoading.StartOpenAnimation
        }
    }

    /**
     * Switches the face tool to another part of the face: it first selects that part's default
     * instrument, then navigates the sub tools host with ENABLE set from the detection result and
     * hasAnimation set to false.
     */
    override fun onShowBeautySubTools(id: Int , args: Bundle?){
        when (id) {
            R.id.navigation_beauty_eyes_tools -> {
                onSelectBeautyInstruments(R.id.navigation_eyes_size)
            }
            R.id.navigation_beauty_face_tools -> {
                onSelectBeautyInstruments(R.id.navigation_face_width)
            }
            R.id.navigation_beauty_lips_tools -> {
                onSelectBeautyInstruments(R.id.navigation_lips_size)
            }
            R.id.navigation_beauty_nose_tools -> {
                onSelectBeautyInstruments(R.id.navigation_nose_size)
            }
            R.id.navigation_beauty_teeth_tools -> {
                onSelectBeautyInstruments(R.id.navigation_teeth_whiten)
            }
        }
        // ENABLE is false only when the last detection result is Fail; the !! relies on the value
        // seeded in onCreate.
        val faceNavArguments = Bundle()
        faceNavArguments.putBoolean("ENABLE",  editorModel.faceDetectLoading.value!!.item != FaceDetectLoadingItem.Fail)
        faceNavArguments.putBoolean("hasAnimation", false)

        subToolsNavController.navigate(id, faceNavArguments)
    }

    /**
     * LongClickEnable false hides the save, share and home buttons while a sub tool is open; true
     * shows them again when the panes slide away.
     */
    fun menuEnable(LongClickEnable : Boolean)
    {
        if(!LongClickEnable){
            findViewById<ImageView>(R.id.save_to_gallery).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.share_button).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.home_button).visibility = View.INVISIBLE
        }
        else
        {
            findViewById<ImageView>(R.id.save_to_gallery).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.home_button).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.share_button).visibility = View.VISIBLE
        }
    }


    override fun onStart() {

        // Checks entitlements on each start. Errors are only logged; on success the banner is
        // hidden when BillingManager.isPremium is true, and the returned permissions map is not
        // read.
        Qonversion.checkPermissions(object : QonversionPermissionsCallback {
            override fun onError(error: QonversionError) {
                Log.e("TAG", "QonversionError " + error.description)
            }
            override fun onSuccess(permissions: Map<String, QPermission>) {
                if (BillingManager.isPremium){
                    findViewById<FreeBanner>(R.id.free_banner).hideBanner()
                }
            }
        })
        super.onStart()
    }

    /**
     * Hides any wait dialog left open and stops both face detection executors. shutdownNow
     * interrupts running tasks, and an executor that has been shut down rejects every later task.
     */
    override fun onStop() {
        WaitFragment.hideDialog(supportFragmentManager)
        editorModel.faceDetector.faceExecutor.shutdownNow()
        editorModel.faceDetector.fastFaceExecutor.shutdownNow()
        super.onStop()
    }

    /**
     * Navigates the assist host through the assist action when its current destination has one and
     * returns Unit. It returns null when there is no current destination or the action is absent.
     * The directions must be an ActionAssistFragment, because only their arguments are used, and
     * they go with the fixed action id.
     */
    fun navigateAssist(assistNavDirections: NavDirections): Unit?
    {
        val fragment =  assistNavController.currentDestination
        if(fragment != null)
            if (fragment.getAction(R.id.action_assistFragment) != null) {
                       assistNavController.navigate(R.id.action_assistFragment,
                                                    (assistNavDirections as AssistGlobalButtonsFragmentV2Directions.ActionAssistFragment).arguments
                                                   )
                       return Unit
                                                                        }
        return null
    }


}
