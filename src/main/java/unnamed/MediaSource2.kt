/*
 * Source of one image: gives its Uri, bitmap and stored data, waits for frames, and saves files
 * with or without extra metadata.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

interface MediaSource2 {
    /**
     * Suspends the caller and returns null when no ImageData is produced.
     */
    suspend fun awaitFrame(timeMs: Long): ImageData?
    fun getUri(): Uri
    fun getBitmap(): Bitmap?
    fun saveFile(file: File, meta: ImageData)
    fun saveFileWithMetadata(file: File, meta: ImageData, metaToWrite: ImageData, processor: DemographicsResult)
    fun getProcessor(): DemographicsResult
    fun getPrimaryData(): ImageData?
    fun getSecondaryData(): ImageData?
}
