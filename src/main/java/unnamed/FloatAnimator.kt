/*
 * Internal contract for suspending animations over an item state, reporting each value through
 * onUpdate.
 */
package unnamed

internal interface FloatAnimator<T, V : AnimationVector> {

    suspend fun animate(
        state: ItemState,
        minY: Float?,
        maxY: Float?,
        onUpdate: (T) -> Unit
    ): Any?
}
