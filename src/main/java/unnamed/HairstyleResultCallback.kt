package unnamed

import android.graphics.Bitmap

/**
 * Callback interface for hairstyle processing results
 */
interface HairstyleResultCallback {
    /**
     * Called when a new hairstyle image is ready
     */
    fun onResultReady(flippedBitmap: Bitmap)
    
    /**
     * Called to update the displayed hairstyle image
     * @param bitmap The new hairstyle bitmap to display
     */
    fun setNewHairstyleImage(bitmap: Bitmap)
    
    /**
     * Called with two images to compare
     */
    fun onComparisonReady(enhancedImage: Bitmap, generatedImage: Bitmap)
}
