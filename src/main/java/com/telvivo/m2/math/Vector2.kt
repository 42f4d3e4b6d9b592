package com.telvivo.m2.math

/** A 2D vector of the face and reshape math. The operations return new vectors. */
class Vector2(
    @JvmField var x: Float = 0f,
    @JvmField var y: Float = 0f,
) {
    fun minus(other: Vector2): Vector2 = Vector2(x - other.x, y - other.y)

    fun multiply(value: Float): Vector2 = Vector2(x * value, y * value)
}
