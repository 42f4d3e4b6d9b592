/*
 * Reads app assets from two sources: the base category from assets bundled in the APK, and every
 * other category from a Play asset pack directory on disk. getAbsolutePath turns a category and
 * relative path into either an AssetManager path or an absolute file path. createTempFile,
 * loadBitmap, getInputStream and getTFLiteModel then branch on the same base-category test to read
 * through AssetManager or java.io. fetchAssetPack and getAssetPackStatus share
 * activeAssetCategory: fetching a new pack cancels the one recorded there, and the status flow
 * clears it once that pack finishes. The other AssetPackManager members forward to the wrapped
 * manager.
 */
package com.telvivo.m2.resources

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.asset.AssetPackLoadStatus
import com.telvivo.m2.core_utils.ext.TAG
import com.google.android.gms.tasks.Task
import com.google.android.play.core.assetpacks.AssetLocation
import com.google.android.play.core.assetpacks.AssetPackLocation
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.AssetPackStates
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import com.google.android.play.core.ktx.requestFetch
import com.google.android.play.core.ktx.requestPackStates
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.tensorflow.lite.support.common.internal.SupportPreconditions
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * Implements AssetPackManager by delegation to assetPackManager, and the explicit overrides
 * further down forward to that same instance.
 */
class AssetPackManagerWrapper(
    private val appContext: Context,
    private val assetPackManager: AssetPackManager
) : AssetPackManager by assetPackManager, AssetHelper {

    /**
     * Holds the on-demand pack whose download is in progress, or null when none is. fetchAssetPack
     * sets it, and it is cleared when a fetch fails or when a status flow sees that pack reach
     * COMPLETED, FAILED or CANCELED.
     */
    private var activeAssetCategory: AssetCategory? = null

    /**
     * Copies the asset into a temporary file in the cache directory.
     */
    override fun createTempFile(assetCategory: AssetCategory, relativeAssetPath: String): File? {
        // Only IOException is caught and turned into a null result; any other exception reaches
        // the caller.
        try {
            val sourceFilePath = getAbsolutePath(assetCategory, relativeAssetPath)
            // Each call makes a new, uniquely named file in the cache directory, and the caller
            // holds the only reference to it.
            val tempFile = File.createTempFile("asset_temp_", ".tif", appContext.cacheDir)

            // For the base category the resolved path is relative to the APK's assets, so it must
            // be opened through AssetManager rather than java.io.
            if (isInstallTimeAssets(assetCategory)) {
                appContext.assets.open(sourceFilePath).use { input ->
                    tempFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            } else {
                // If the pack is not installed, the path stays relative, copyTo throws
                // NoSuchFileException (an IOException), and the method returns null.
                File(sourceFilePath).copyTo(tempFile, overwrite = true)
            }

            return tempFile
        } catch (e: IOException) {
            Log.e(TAG, "Error during temp file creation", e)
        }
        return null
    }

    /**
     * Fetches the AssetPack on Play.
     * There can be only one active asset category.
     * This method will cancel the current AssetPack download and fetch the new one
     */
    suspend fun fetchAssetPack(assetCategory: AssetCategory) {
        // Three early exits: the category is already being fetched, the base category is never
        // downloaded, or the pack is already on disk.
        if (activeAssetCategory == assetCategory) return
        if (isInstallTimeAssets(assetCategory)) return
        val assetCategoryName = assetCategory.categoryName
        if (assetPackManager.getPackLocation(assetCategoryName) != null) return

        try {
            // With A active, a fetch for B calls cancel([A]), records B, then requests B, so at
            // most one pack is tracked at a time.
            activeAssetCategory?.let {
                assetPackManager.cancel(listOf(it.categoryName))
            }
            activeAssetCategory = assetCategory
            assetPackManager.requestFetch(listOf(assetCategoryName))
        } catch (e: Exception) {
            Log.e(TAG, "Error fetching asset pack: $assetCategoryName", e)
            // Clearing the record lets a later call for the same category try again instead of
            // returning at the first guard.
            activeAssetCategory = null
        }
    }

    /**
     * Provides a cold flow for the status of a given asset pack.
     */
    fun getAssetPackStatus(assetCategory: AssetCategory): Flow<AssetPackLoadStatus> = callbackFlow {
        // Base assets and installed packs emit one Completed and close without ever registering a
        // listener.
        if (isInstallTimeAssets(assetCategory)) {
            trySend(AssetPackLoadStatus.Completed(assetCategory))
            close()
            return@callbackFlow
        }

        val packName = assetCategory.categoryName

        if (assetPackManager.getPackLocation(packName) != null) {
            trySend(AssetPackLoadStatus.Completed(assetCategory))
            close()
            return@callbackFlow
        }

        val listener = AssetPackStateUpdateListener { state ->
            if (state.name() == packName) {
                val status = when (state.status()) {
                    AssetPackStatus.PENDING -> AssetPackLoadStatus.Downloading(assetCategory, 0)
                    AssetPackStatus.DOWNLOADING -> {
                        // The math is done in Long before toInt, so large packs do not overflow.
                        // For example, 25,000,000 of 100,000,000 bytes gives 25. A zero or unknown
                        // total reports 0.
                        val progress = if (state.totalBytesToDownload() > 0) {
                            (state.bytesDownloaded() * 100 / state.totalBytesToDownload()).toInt()
                        } else { 0 }
                        AssetPackLoadStatus.Downloading(assetCategory, progress)
                    }
                    AssetPackStatus.COMPLETED -> AssetPackLoadStatus.Completed(assetCategory)
                    AssetPackStatus.FAILED -> AssetPackLoadStatus.Failed(assetCategory, state.errorCode())
                    // A cancelled download is reported as Idle, not Failed, so collectors can
                    // offer the fetch again.
                    AssetPackStatus.CANCELED -> AssetPackLoadStatus.Idle(assetCategory)
                    AssetPackStatus.REQUIRES_USER_CONFIRMATION -> AssetPackLoadStatus.RequiresUserConfirmation(assetCategory)
                    else -> AssetPackLoadStatus.Idle(assetCategory)
                }
                trySend(status)
                // Final states close the channel, which runs awaitClose and unregisters the
                // listener.
                if (state.status() in listOf(AssetPackStatus.COMPLETED, AssetPackStatus.FAILED, AssetPackStatus.CANCELED)) {
                    // The record is cleared only if it still names this category, so a newer fetch
                    // for another pack is left tracked.
                    if (activeAssetCategory == assetCategory) {
                        activeAssetCategory = null
                    }
                    close()
                }
            }
        }

        // The listener is registered before the current state is queried, so no update can fall
        // between the query and the registration.
        assetPackManager.registerListener(listener)

        try {
            // This is a one-time snapshot. A pack that is already complete ends the flow;
            // otherwise Idle is emitted and the live updates follow.
            val states = assetPackManager.requestPackStates(listOf(packName))
            val currentState = states.packStates()[packName]
            if (currentState?.status() == AssetPackStatus.COMPLETED) {
                trySend(AssetPackLoadStatus.Completed(assetCategory))
                close()
            } else {
                trySend(AssetPackLoadStatus.Idle(assetCategory))
            }
        } catch (e: Exception) {
            // A failed query does not end the flow; the listener keeps waiting for updates.
            Log.e(TAG, "Error requesting pack states for $assetCategory", e)
            trySend(AssetPackLoadStatus.Idle(assetCategory))
        }

        // Runs both when the flow closes itself and when the collector cancels, so the listener is
        // always removed.
        awaitClose {
            assetPackManager.unregisterListener(listener)
        }
    }

    override fun getAbsolutePath(assetCategory: AssetCategory, relativeAssetPath: String): String =
        if (isInstallTimeAssets(assetCategory)) {
            relativeAssetPath
        } else {
            // If the pack is not installed, the relative path is returned unchanged. Callers must
            // check that the file exists, as loadBitmap and getInputStream do. Resources name pack
            // files by their asset URI (file:///android_asset/filters/...): the path in the pack follows it.
            assetPackManager.getPackLocation(assetCategory.categoryName)?.let { packLocation ->
            File(packLocation.assetsPath(), relativeAssetPath.removePrefix("file:///android_asset/")).absolutePath
        } ?: relativeAssetPath
    }

    /**
     * For packs this never fails: it returns a 1x1 ARGB_8888 bitmap when the file is missing or
     * cannot be decoded. For the base category a missing asset throws IOException from
     * AssetManager.open.
     */
    override fun loadBitmap(assetCategory: AssetCategory, relativeAssetPath: String): Bitmap {
        val absolutePath = getAbsolutePath(assetCategory, relativeAssetPath)
        return if (isInstallTimeAssets(assetCategory)) {
            appContext.assets.open(absolutePath).use { BitmapFactory.decodeStream(it) } ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            // An uninstalled pack leaves a relative path, and the exists check turns that into the
            // placeholder bitmap.
            if (absolutePath.isNotEmpty() && File(absolutePath).exists()) {
                BitmapFactory.decodeFile(absolutePath) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }
    }

    /**
     * The caller owns the returned stream and must close it. Both branches report a missing file
     * as an IOException.
     */
    override fun getInputStream(assetCategory: AssetCategory, relativeAssetPath: String): InputStream {
        val absolutePath = getAbsolutePath(assetCategory, relativeAssetPath)
        return if (isInstallTimeAssets(assetCategory)) {
            appContext.assets.open(absolutePath)
        } else {
            val assetFile = File(absolutePath)
            if (assetFile.exists()) {
                assetFile.inputStream()
            } else {
                throw IOException("File not found: $absolutePath")
            }
        }
    }

    /**
     * Returns a read-only memory map of the model file, the form TensorFlow Lite interpreters
     * accept.
     */
    @Throws(IOException::class)
    override fun getTFLiteModel(assetCategory: AssetCategory, relativeAssetPath: String): MappedByteBuffer {
        val absolutePath = getAbsolutePath(assetCategory, relativeAssetPath)

        if (isInstallTimeAssets(assetCategory)) {
            SupportPreconditions.checkNotNull(appContext, "Context should not be null.")
            SupportPreconditions.checkNotNull(absolutePath, "File path cannot be null.")
            // Map only the model's region inside the APK asset file
            appContext.assets.openFd(absolutePath).use { assetFileDescriptor ->
                FileInputStream(assetFileDescriptor.fileDescriptor).use { inputStream ->
                    val fileChannel: FileChannel = inputStream.channel
                    // openFd works only for assets stored uncompressed in the APK. The offset and
                    // length locate the asset within the APK file.
                    val startOffset: Long = assetFileDescriptor.startOffset
                    val declaredLength: Long = assetFileDescriptor.declaredLength
                    // A mapping stays valid after its channel is closed, so returning it from
                    // inside both use blocks is fine.
                    return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
                }
            }
        } else {
            // There is no existence check here: a missing pack file makes FileInputStream throw
            // FileNotFoundException.
            val modelFile = File(absolutePath)
            FileInputStream(modelFile).use { inputStream ->
                val fileChannel: FileChannel = inputStream.channel
                val startOffset: Long = 0
                val declaredLength: Long = fileChannel.size()
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            }
        }
    }

    companion object {
        /**
         * Only ASSET_PACK_BASE counts as bundled in the APK; every other category is treated as a
         * downloadable pack.
         */
        private fun isInstallTimeAssets(assetCategory: AssetCategory) =
            assetCategory == AssetCategory.ASSET_PACK_BASE
    }

    override fun getAssetLocation(p0: String, p1: String): AssetLocation? {
        return assetPackManager.getAssetLocation(p0, p1)
    }

    override fun getPackLocations(): Map<String?, AssetPackLocation?>? {
        return assetPackManager.packLocations
    }

    /**
     * The wrapper's own methods call assetPackManager directly, so changing this override does not
     * change how they resolve paths.
     */
    override fun getPackLocation(p0: String): AssetPackLocation? {
        return assetPackManager.getPackLocation(p0)
    }

    override fun getPackStates(p0: List<String?>?): Task<AssetPackStates?>? {
        return assetPackManager.getPackStates(p0)
    }

    /**
     * Listeners added here go to the same manager that getAssetPackStatus registers with.
     */
    override fun registerListener(p0: AssetPackStateUpdateListener) {
        return assetPackManager.registerListener(p0)
    }

    override fun unregisterListener(p0: AssetPackStateUpdateListener) {
        assetPackManager.unregisterListener(p0)
    }

    override fun removePack(p0: String): Task<Void?>? {
        return assetPackManager.removePack(p0)
    }

    @Deprecated("")
    override fun showCellularDataConfirmation(p0: Activity): Task<Int?>? {
        return assetPackManager.showCellularDataConfirmation(p0)
    }

    override fun showConfirmationDialog(p0: Activity): Task<Int?>? {
        return assetPackManager.showConfirmationDialog(p0)
    }

    /**
     * This removes every listener on the wrapped manager, including any registered by open status
     * flows, and those flows then stop receiving updates.
     */
    override fun clearListeners() {
        return assetPackManager.clearListeners()
    }
    @Deprecated("")
    override fun showCellularDataConfirmation(p0: ActivityResultLauncher<IntentSenderRequest?>): Boolean {
        return assetPackManager.showCellularDataConfirmation(p0)
    }

    override fun showConfirmationDialog(p0: ActivityResultLauncher<IntentSenderRequest?>): Boolean {
        return assetPackManager.showConfirmationDialog(p0)
    }

    /**
     * fetchAssetPack calls cancel on the wrapped manager directly, not through this override.
     */
    override fun cancel(p0: List<String?>): AssetPackStates? {
        return assetPackManager.cancel(p0)
    }

    override fun fetch(p0: List<String?>?): Task<AssetPackStates?>? {
        return assetPackManager.fetch(p0)
    }
}
