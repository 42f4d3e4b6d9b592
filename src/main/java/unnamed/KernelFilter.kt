package unnamed

import android.graphics.Bitmap

interface KernelFilter {
    /**
     * The region variant takes four ints where applyKernel takes two.
     */
    suspend fun applyKernelInRegion(bitmap: Bitmap, kernel: FloatArray, i: Int, j: Int, k: Int, l: Int, value: Float): Any?

    suspend fun applyKernel(bitmap: Bitmap, kernel: FloatArray, i: Int, j: Int, value: Float): Any?
}
