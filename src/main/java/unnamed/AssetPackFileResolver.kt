/*
 * Resolves files inside asset packs, reading them through the app's assets when a pack's name is
 * in the install-time set and from the on-disk pack location reported by the delegate otherwise.
 * Each read method first builds a path with resolvePath and then branches on the same install-time
 * check to pick the assets API or plain file IO. Pack management calls are forwarded to the
 * delegate. ensurePackFetched keeps one downloaded pack at a time in currentPack, deleting the
 * previous one before fetching a new one.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.graphics.createBitmap
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class AssetPackFileResolver(
    private val context: Context,
    private val delegate: AssetPackService
) : AssetPackService by delegate,
    AssetPackLookup,
    AssetLoader {

    companion object {
        @JvmField
        val installTimeNames: Set<String> = ""
            .split(',')
            .filterNot { it.isBlank() }
            .toSet()
    }

    /**
     * The pack ensurePackFetched last started fetching; it is used to skip repeated calls and to
     * know which pack to delete when another is requested.
     */
    private var currentPack: AssetPack? = null

    private fun isInstallTime(pack: AssetPack): Boolean =
        pack.packName in installTimeNames

    /**
     * Install-time packs use the relative path as an asset path. Other packs join it to the
     * delegate's location, e.g. location "/data/p" and "ml/x" give "/data/p/ml/x". Without a
     * location the relative path comes back unchanged.
     */
    override fun resolvePath(pack: AssetPack, relativePath: String): String {
        return if (isInstallTime(pack)) {
            relativePath
        } else {
            delegate.getPackLocation(pack.packName)?.let {
                File(it.path, relativePath).absolutePath
            } ?: relativePath
        }
    }

    override fun resolveAsset(pack: AssetPack, relativePath: String): Assertions {
        val fullPath = resolvePath(pack, relativePath)
        return if (isInstallTime(pack)) FromAssets(fullPath) else FromFile(File(fullPath))
    }

    /**
     * A missing downloaded file throws FileNotFoundException instead of returning null.
     */
    override fun openStream(pack: AssetPack, relativePath: String): InputStream? {
        val fullPath = resolvePath(pack, relativePath)
        return when {
            isInstallTime(pack) -> context.assets.open(fullPath)
            File(fullPath).exists() -> FileInputStream(fullPath)
            else -> {
                throw FileNotFoundException("File not found: $fullPath")
            }
        }
    }

    /**
     * Any decode that returns null, an asset that cannot be opened or a missing file yields a 1x1
     * bitmap, so callers always receive a Bitmap.
     */
    override fun loadBitmap(pack: AssetPack, assetName: String): Bitmap {
        val assetPath = resolvePath(pack, assetName)
        return if (isInstallTime(pack)) {
            try {
                context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
                    ?: createBitmap(1, 1)
            } catch (e: IOException) {
                Loggers.main.tag(tagOf(this))
                Loggers.main.error(e, "Install-time asset missing: $assetPath")
                createBitmap(1, 1)
            }
        } else {
            val file = File(assetPath)
            if (file.exists()) BitmapFactory.decodeFile(assetPath) ?: createBitmap(1, 1)
            else createBitmap(1, 1)
        }
    }

    override fun mapModel(): MappedByteBuffer {
        val pack: AssetPack = AssetPack.ASSET_PACK_AI_BEAUTY
        val modelPath =
            resolvePath(pack, "ml/bskin-UNetWN-AntialiasedMobileNetV2_LPF4-mask_float16.tflite")
        return if (isInstallTime(pack)) {
            try {
                // openFd only succeeds for uncompressed assets, and the map covers just this
                // asset's byte range via startOffset and declaredLength.
                context.assets.openFd(modelPath).use { fd ->
                    FileInputStream(fd.fileDescriptor).use { stream ->
                        stream.channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            fd.startOffset,
                            fd.declaredLength
                        )
                    }
                }
            } catch (e: IOException) {
                // If openFd fails, the asset is copied into cacheDir under its file name and the
                // whole copy is mapped instead.
                Loggers.main.tag(tagOf(this))
                Loggers.main.warn(e, "Asset $modelPath is compressed, falling back to temp-file mapping")
                // The full path is the default, so "ml/a.tflite" becomes "a.tflite" and a path
                // without a slash is kept as is.
                val tempFile = File(context.cacheDir, modelPath.substringAfterLast('/', modelPath))
                context.assets.open(modelPath).use { input ->
                    tempFile.outputStream().use { input.copyTo(it) }
                }
                tempFile.inputStream().use { stream ->
                    stream.channel.let {
                        it.map(FileChannel.MapMode.READ_ONLY, 0, it.size())
                    }
                }
            }
        } else {
            // A downloaded pack maps the whole file, and a missing file throws here.
            File(modelPath).inputStream().use { stream ->
                stream.channel.let {
                    it.map(FileChannel.MapMode.READ_ONLY, 0, it.size())
                }
            }
        }
    }

    /**
     * Creates a uniquely named ".tif" temp file in cacheDir and fills it from the pack. Any
     * IOException is logged and null is returned.
     */
    override fun copyToTempFile(pack: AssetPack, relativePath: String): File? = try {
        val fullPath = resolvePath(pack, relativePath)
        File.createTempFile("asset_temp_", ".tif", context.cacheDir).apply {
            if (isInstallTime(pack)) {
                context.assets.open(fullPath).use { input ->
                    outputStream().use { output -> input.copyTo(output) }
                }
            } else {
                // overwrite is needed because createTempFile has already created the empty target.
                File(fullPath).copyTo(this, overwrite = true)
            }
        }
    } catch (e: IOException) {
        Loggers.main.tag(tagOf(this))
        Loggers.main.error(e, "Error during temp file creation")
        null
    }

    override fun getPackLocation(packName: String?): PackLocation? =
        delegate.getPackLocation(packName)

    override fun fetchPacks(packNames: List<String>?): Task<*> =
        delegate.fetchPacks(packNames)

    override fun deletePacks(packNames: List<String>): com.google.android.play.core.assetpacks.e =
        delegate.deletePacks(packNames)

    /**
     * Returns early if this pack is already current, is install-time, or already has a location.
     * Otherwise it deletes the previous pack and records the new one before awaiting the fetch, so
     * a later call for the same pack returns early. On failure currentPack is cleared so the next
     * call retries.
     */
    suspend fun ensurePackFetched(pack: AssetPack) {
        if (currentPack == pack) return
        if (isInstallTime(pack)) return
        val packName = pack.packName
        if (delegate.getPackLocation(packName) != null) return

        try {
            currentPack?.let { delegate.deletePacks(listOf(it.packName)) }
            currentPack = pack
            delegate.fetchAndAwait(listOf(packName))
        } catch (e: Exception) {
            Loggers.main.tag(tagOf(this))
            Loggers.main.error(e, "Error fetching asset pack: $packName")
            currentPack = null
        }
    }
}
