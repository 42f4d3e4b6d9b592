/*
 * Gives image-picking screens two ways to get a picture, the system gallery picker or the camera,
 * and passes the result to the subclass through the abstract onImageSelected, tagged with an
 * EditParams source. Each request method starts an activity with its own request code. The final
 * onActivityResult routes the returned result by that code. For the camera, the target file path
 * is kept in cameraImagePath between the request and the result, so the handler can find, check or
 * delete the photo.
 */
package com.telvivo.m2.ui.common

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.telvivo.m2.R
import java.io.File
import unnamed.EditParams
import unnamed.ImageSelectionListener

abstract class BaseSelectImageActivity : FullScreenActivitySplash(), ImageSelectionListener {

    var imageUri: Uri? = null
    var cameraImagePath: String? = null

    abstract fun onImageSelected(uri: Uri, source: EditParams)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Progress loader dialog
        AlertDialog.Builder(this@BaseSelectImageActivity, R.style.MyDialogTheme).setView(R.layout.view_progress_loader)
            .create()
    }

    /** Lets the user pick an image; the result comes back through onImageSelected as NATIVE_GALLERY. */
    fun requestPhotoFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
        startActivityForResult(intent, REQ_IMAGE_SC_EDT)
    }

    /** Lets the camera write a photo into the cache; the result comes back as CAMERA. */
    fun requestPhotoFromCamera() {
        // The timestamp gives each capture a new file name in cache/images, and mkdirs creates
        // that folder on first use.
        val file = File(File(cacheDir, "images").apply { mkdirs() }, "camera_${System.currentTimeMillis()}.jpg")
        // The camera result is read back from this path, not from the returned Intent.
        cameraImagePath = file.absolutePath
        val output = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQ_IMAGE_SC_ADD)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_IMAGE_SC_EDT) {
                // A gallery result without a data Uri is ignored.
                data?.data?.let {
                    onImageSelected(it, EditParams.NATIVE_GALLERY)
                }
            } else if (requestCode == REQ_IMAGE_SC_ADD) {
                cameraImagePath?.let {
                    val file = File(it)
                    if (file.exists()) {
                        // A file under 100 bytes, such as an empty one, is deleted instead of
                        // being handed to the subclass.
                        if (file.length() < 100L) {
                            file.delete()
                        } else {

                            // The file is scanned into the media store before the subclass
                            // receives a file Uri to it.
                            MediaScannerConnection.scanFile(this, arrayOf(it), null, null)

                            val uri = Uri.fromFile(File(it))
                            onImageSelected(uri, EditParams.CAMERA)
                        }
                    }
                }
            }
        } else if (requestCode == REQ_IMAGE_SC_ADD) {
            // If a camera request is cancelled or fails, any file left at the path is removed. A
            // cancelled gallery pick does nothing.
            cameraImagePath?.let {
                val file = File(it)
                if (file.exists()) file.delete()
            }
        }
    }

    companion object {
        private const val REQ_IMAGE_SC_EDT = 103
        private const val REQ_IMAGE_SC_ADD = 102
    }
}
