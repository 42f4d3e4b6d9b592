package unnamed

import android.graphics.Bitmap

interface KernelFilter {
    /**
     * The region variant also takes the region's start, where applyKernel takes only the kernel's
     * size.
     */
    suspend fun applyKernelInRegion(bitmap: Bitmap, kernel: FloatArray, kernelWidth: Int, kernelHeight: Int, startX: Int, startY: Int, recipWeight: Float): Any?

    suspend fun applyKernel(bitmap: Bitmap, kernel: FloatArray, kernelWidth: Int, kernelHeight: Int, recipWeight: Float): Any?
}
