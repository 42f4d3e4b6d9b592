/*
 * Declares a filter contract that turns a bitmap and play gate into a result.
 */
package unnamed

import android.graphics.Bitmap

/**
     * ## 外部实现过滤器
     */
    @og0 interface BitmapFilter{
        fun apply(bitmap: Bitmap, gate: NotificationPlayGate): BitmapFilterResult
    }
