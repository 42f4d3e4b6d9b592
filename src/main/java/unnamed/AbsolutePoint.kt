/*
 * Mutable point in global coordinates; plus returns a new point with summed components and changes
 * neither operand.
 */
package unnamed

/**
 * Используется для хранения глобальных координат точек
 */
data class AbsolutePoint(
    var x: Float = 0f,
    var y: Float = 0f,
) {

    operator fun plus(other: AbsolutePoint): AbsolutePoint = AbsolutePoint(this.x + other.x, this.y + other.y)

    /**
     * A null argument throws, and a null y fails only after x has already been set.
     */
    fun setXY(otherX: Float?, otherY: Float?) {
        this.x = otherX!!
        this.y = otherY!!
    }

}
