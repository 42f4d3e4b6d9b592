/*
 * Handles two kinds of calls from the editor, chosen by `action`. With action 0 it shares the
 * edited image. It takes a `ShareOption` and a `View`, posts a SHARE event and resets the
 * animation handler. It then picks one of four targets by ordinal: a lifecycle coroutine, a
 * single-package send, a Facebook photo share dialog, or a system chooser. With any other action
 * it runs as a composable body that shows the overlay from the view model's `overlayState`. Every
 * path reaches the view model and handlers through the `activity` passed in at construction.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.telvivo.m2.R
import com.telvivo.m2.ui.editor.EditorActivity
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class EditorShareHandler(
    val activity: EditorActivity,
    val action: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * `p1` and `p2` are cast by `as` according to `action`, so arguments of other types throw
     * `ClassCastException`; both branches return `Unit`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val activity = this.activity
        // This stays null unless the cache write and `getUriForFile` in target 1 both succeed, and
        // the check after the try depends on that.
        var uri: Uri? = null
        when (action) {
            0 -> {
                val option: ShareOption = p1 as ShareOption
                val view: View = p2 as View
                val target = option.target
                // These run before the target switch, so every target sees the SHARE event and a
                // reset animation. Target 0 restarts the animation right after the reset.
                activity.editorViewModel.events.post(EditorEvent.SHARE)
                activity.animationHandler.reset()
                // The branch is picked by enum ordinal, so reordering the enum constants of
                // `target` changes which share path runs.
                when (target.ordinal) {
                    0 -> {
                        activity.animationHandler.start()
                        // The coroutine is tied to the activity's lifecycle scope, so `invoke`
                        // returns without waiting for it to finish.
                        CoroutineBuilders.launch(
                            LifecycleScopes.of(activity),
                            null,
                            null,
                            EditorCollectorCoroutine(activity, null, 0),
                            3
                        )
                    }

                    1 -> {
                        val bitmap: Bitmap = activity.editorViewModel.getResultBitmap()
                        try {
                            // A subdirectory of the cache dir holds the file; `mkdirs` creates it
                            // on the first share.
                            val f: File = File(activity.cacheDir, "images")
                            if (!f.exists()) {
                                f.mkdirs()
                            }
                            // The name is fixed, so each share truncates and overwrites the
                            // previous image.
                            val f2: File = File(f, "shared_image.jpg")
                            FileOutputStream(f2).use { outputStream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            }
                            // The authority must match a FileProvider declared for this package
                            // with a path covering `cache/images`, otherwise `getUriForFile`
                            // throws `IllegalArgumentException`.
                            uri = FileProvider.getUriForFile(
                                activity,
                                "${activity.packageName}.fileprovider",
                                f2
                            )
                        } catch (ioe: IOException) {
                            // After an IOException `uri` stays null, so the user gets the "Error
                            // sharing image" toast below.
                            Logger.tree.error(ioe, "Failed to write shared image to cache")
                        }
                        if (uri != null) {
                            val intent: Intent = Intent(Intent.ACTION_SEND).apply {
                                type = "image/*"
                                putExtra(Intent.EXTRA_STREAM, uri)
                                // `setPackage` limits resolution to one app, so `resolveActivity`
                                // returns null when that app is missing and the toast is shown
                                // instead.
                                setPackage("com.instagram.android")
                            }
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                // Request code 101 tells this result apart from the chooser's 100
                                // in target 3.
                                activity.startActivityForResult(intent, 101)
                            } else {
                                Toast.makeText(
                                    activity,
                                    "Instagram app not installed",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(activity, "Error sharing image", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    2 -> {
                        val builder: SharePhotoBuilder = SharePhotoBuilder(14).also {
                            it.bitmap = activity.editorViewModel.getResultBitmap()
                        }
                        // The photo is then copied through `readFrom` into a second builder, and
                        // that copy is what goes into the content.
                        var sharePhoto: SharePhoto = SharePhoto(builder)
                        val builder2: SharePhotoContentBuilder = SharePhotoContentBuilder()
                        // The cast assumes the builder's photo list is a mutable `ArrayList`, and
                        // the add below changes the builder's own list.
                        val photos: ArrayList<SharePhoto> = builder2.photos as ArrayList<SharePhoto>
                        val builder3: SharePhotoBuilder = SharePhotoBuilder(14)
                        builder3.readFrom(sharePhoto)
                        photos.add(SharePhoto(builder3))
                        val shareContent: SharePhotoContent = SharePhotoContent(builder2)
                        val dialog: FacebookShareDialog = FacebookShareDialog(activity)
                        val defaultHandlers = dialog.defaultModeHandlers
                        // Default mode handlers are filled in lazily, before any `canShow` call
                        // can dereference the list.
                        if (dialog.modeHandlers == null) {
                            dialog.modeHandlers = defaultHandlers
                        }
                        // If no handler can show the content, the method returns early, so
                        // `shareTo` at the end of this branch is never reached.
                        if (dialog.modeHandlers!!.none { it.canShow(shareContent, false) }) {
                            Toast.makeText(
                                activity,
                                "Facebook app is not installed",
                                Toast.LENGTH_SHORT
                            ).show()
                            return Unit
                        }
                        if (dialog.modeHandlers == null) {
                            dialog.modeHandlers = defaultHandlers
                        }
                        // Take the first mode handler that can show the content
                        var appCall: com.facebook.internal.a? = null
                        // A `com.facebook.r` thrown by `createAppCall` is routed into a base app
                        // call through `g1.T`. The loop still stops at that handler.
                        for (handler in dialog.modeHandlers!!) {
                            if (!handler.canShow(shareContent, true)) {
                                continue
                            }
                            try {
                                appCall = handler.createAppCall(shareContent)
                            } catch (ex: com.facebook.r) {
                                appCall = dialog.createBaseAppCall()
                                com.facebook.internal.g1.T(appCall, ex)
                            }
                            break
                        }
                        // If no handler passed `canShow` with the true flag, a base app call is
                        // built with a fixed message instead.
                        if (appCall == null) {
                            appCall = dialog.createBaseAppCall()
                            com.facebook.internal.g1.T(
                                appCall,
                                com.facebook.r("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14.")
                            )
                        }
                        val hostActivity: Activity = dialog.activity
                        // Hosts that own an activity result registry get a registered launcher;
                        // other hosts fall back to `startActivityForResult`.
                        if (hostActivity is ResultRegistryOwner) {
                            val registry = hostActivity.activityResultRegistry
                            val requestIntent: Intent? =
                                if (!CrashShield.crashingObjects.contains(appCall)) {
                                    try {
                                        appCall.c
                                    } catch (t: Throwable) {
                                        CrashShield.handleThrowable(appCall, t)
                                        null
                                    }
                                } else {
                                    null
                                }
                            if (requestIntent != null) {
                                val requestCode = appCall.b()
                                // Holds the launcher so the result callback can unregister it
                                val launcherRef = Ref.ObjectRef<Any?>()
                                // The registry key joins a fixed prefix with the value from
                                // `appCall.b()`, and that same value is handed to the result
                                // callback.
                                val launcher = registry.register(
                                    appendNumber(requestCode, "facebook-dialog-request-"),
                                    IntentResultContract(5),
                                    com.facebook.internal.r(requestCode, launcherRef)
                                )
                                // The element is set after `register` returns and before `launch`,
                                // so it is filled before any result can come back.
                                launcherRef.element = launcher
                                launcher.launch(requestIntent, null)
                                appCall.c()
                            }
                            appCall.c()
                        } else {
                            var intent: Intent? = null
                            if (!CrashShield.crashingObjects.contains(appCall)) {
                                try {
                                    intent = appCall.c
                                } catch (t: Throwable) {
                                    CrashShield.handleThrowable(appCall, t)
                                }
                            }
                            // The legacy path uses `appCall.b()` as the request code.
                            hostActivity.startActivityForResult(intent, appCall.b())
                            appCall.c()
                        }
                        // This is reached after either launch path, whenever at least one handler
                        // passed the first `canShow` check.
                        activity.editorViewModel.shareTo(activity, SharePlatform.FACEBOOK)
                    }

                    3 -> {
                        // Layers are cleared before `getCurrentBitmap` is read.
                        activity.editorViewModel.hasLayers = false
                        val currentBitmap: Bitmap = activity.editorViewModel.getCurrentBitmap()
                        val context: Context = activity.editorViewModel.context
                        // `tempFile` is used as a directory here and created if missing.
                        val dir: File = activity.editorViewModel.tempFile
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // `Locale.US` keeps the digits ASCII on any device locale. Names are
                        // unique only to the second.
                        val format: String =
                            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                        val fileName: String = concatThreeStrings("IMG_", format, ".jpg")
                        val f3: File = File(
                            dir,
                            fileName
                        )
                        // Two shares within the same second produce the same name, so the old file
                        // is deleted first.
                        if (f3.exists()) {
                            f3.delete()
                        }
                        try {
                            FileOutputStream(f3).use { outputStream ->
                                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            }
                            // This authority is fixed, unlike target 1, which builds it from the
                            // package name.
                            val fileUri: Uri = FileProvider.getUriForFile(
                                context,
                                "com.telvivo.m2.fileprovider",
                                f3
                            ) ?: Uri.EMPTY
                            val intent2: Intent = Intent(Intent.ACTION_SEND)
                            // The MIME type comes from the content resolver; FileProvider derives
                            // it from the `.jpg` extension.
                            intent2.setDataAndType(fileUri, context.getContentResolver().getType(fileUri))
                            intent2.putExtra(Intent.EXTRA_STREAM, fileUri)
                            // Without the read grant, the receiving app could not open the
                            // FileProvider URI.
                            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            activity.window.navigationBarColor = activity.baseContext.getColor(R.color.appWhite)
                            activity.window.decorView.setBackgroundColor(activity.baseContext.getColor(R.color.appWhite))
                            // Request code 100 marks the chooser result.
                            activity.startActivityForResult(
                                Intent.createChooser(intent2, "Choose an app"),
                                100
                            )
                        } catch (ioe2: IOException) {
                            // On a write failure the chooser is never opened; the error is logged
                            // and a toast is shown.
                            Logger.tree.error(ioe2, "Failed to save image to cache for sharing")
                            Toast.makeText(context, "Error sharing image", 0).show()
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            else -> {
                // In this branch `p2` carries the composer's change flags as an `Int`.
                val composer: ComposerHandle = p1 as ComposerHandle
                val i: Int = p2 as Int
                // For example, i = 2 passes false and 0, while i = 3 passes true and 1. Only a
                // value of 2 in the two low bits makes the first argument false.
                if (composer.shouldExecute((i and 3) != 2, i and 1)) {
                    // A null overlay emits an empty group, so no overlay content is drawn.
                    val value: OverlayModel? = androidx.compose.runtime.d.a(
                        activity.editorViewModel.overlayState,
                        composer
                    ).value as OverlayModel?
                    if (value == null) {
                        // Separate group keys for the empty and filled cases stop the composer
                        // from matching one case's slots against the other's.
                        composer.startGroup(625170232)
                    } else {
                        composer.startGroup(625170233)
                        OverlayView.Content(
                            value,
                            null,
                            composer,
                            0
                        )
                    }
                    // One `endGroup` closes whichever of the two groups was started.
                    composer.endGroup()
                } else {
                    // When execution is declined, the group is skipped and its earlier output is
                    // kept.
                    composer.skipGroup()
                }
                return Unit
            }
        }
    }
}
