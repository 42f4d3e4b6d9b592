/*
 * Works out a view's size in pixels from its layout params, its current width and height, and its
 * padding. width and height each call resolveSizeSpec, and size combines the two. awaitSize
 * returns size at once when it is known; otherwise it suspends with a pre-draw listener
 * registered. removePreDrawListener takes that listener off again when the wait is cancelled.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<T : View> : ViewSizeProvider {

    val view: T

    /**
     * If true, the view's padding is subtracted from the resolved size.
     */
    fun shouldIncludePadding(): Boolean = true

    override suspend fun awaitSize(): ViewSize {
        val pixelSize = size
        if (pixelSize != null) return pixelSize // Fast path: return the pixel size immediately.

        // The listener receives the resolver, observer and continuation; on cancellation it is
        // removed so that it does not outlive the wait.
        return suspendCancellableCoroutine { cont ->
            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = PreDrawListener(
                resolver = this,
                observer = viewTreeObserver,
                continuation = cont,
            )
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            cont.invokeOnCancellation { removePreDrawListener(viewTreeObserver, preDrawListener) }
        }
    }

    /**
     * Missing layout params count as MATCH_PARENT, so the size then comes from view.width minus
     * padding; padding is 0 when shouldIncludePadding is false. height follows the same rules with
     * the vertical values.
     */
    val width: SizeSpec?
        get() {
            val params = view.layoutParams
            var paddingSize = 0

            val width = resolveSizeSpec(
                params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                view.width,
                if (shouldIncludePadding()) {
                    paddingSize = view.paddingLeft + view.paddingRight
                    paddingSize
                } else {
                    paddingSize
                }
            )
            return width
        }

    val height: SizeSpec?
        get() {
            val params = view.layoutParams
            var paddingSize = 0

            val height = resolveSizeSpec(
                params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
                view.height,
                if (shouldIncludePadding()) {
                    paddingSize = view.paddingTop + view.paddingBottom
                    paddingSize
                } else {
                    paddingSize
                }
            )
            return height
        }

    /** Returns the view's size, or null if it's not available yet. */
    val size: ViewSize?
        get() {
            // Null unless both dimensions resolve, and a null here is what makes awaitSize
            // suspend.
            val widthSize = width
            val heightSize = height
            val finalSize =     if (widthSize != null && heightSize != null) {
                ViewSize(widthSize, heightSize)
            } else {
                null
            }

            return finalSize
        }

    /**
     * A dead observer can no longer be used, so removal goes through the view's current observer
     * instead.
     */
    fun removePreDrawListener(observer: ViewTreeObserver, preDrawListener: ViewTreeObserver.OnPreDrawListener) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(preDrawListener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }

    companion object {

        /**
         * Checks in order: WRAP_CONTENT returns MatchParentSize, then the layout size less
         * padding, then the current view size less padding, and null when neither is positive.
         * Example: a layout width of 200 with 16 padding on each side gives FixedPixelSize(168).
         * MATCH_PARENT (-1) gives a negative inset, so a view that is still 0 wide yields null.
         */
        @JvmStatic
        fun resolveSizeSpec(
            sizeDynamic: Int, // Layout param size.
            sizeStatic: Int, // Current view size.
            paddingSize: Int,
        ): SizeSpec? {
            if (sizeDynamic == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return MatchParentSize
            }

            val insetDynamic = sizeDynamic - paddingSize
            if (insetDynamic > 0) {
                insetDynamic.assertPositive()
                return FixedPixelSize(insetDynamic)
            }

            val insetStatic = sizeStatic - paddingSize
            if (insetStatic > 0) {
                insetStatic.assertPositive()
                return FixedPixelSize(insetStatic)
            }

            return null
        }
    }
}
