/*
 * Holds a mutable pair of float components with value-based equality. multiply returns a new
 * scaled Vector and leaves this one untouched, while set copies another vector's components into
 * this one in place.
 */
package com.telvivo.m2.core_common.model

import java.util.Objects

class Vector(
    @JvmField var x: Float = 0f,
    @JvmField var y: Float = 0f,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val vector = other as Vector
        // compareTo, unlike ==, treats NaN as equal to NaN and 0f as different from -0f, which
        // keeps equals consistent with hashCode.
        return vector.x.compareTo(x) == 0 &&
                vector.y.compareTo(y) == 0
    }

    override fun hashCode(): Int {
        return Objects.hash(x, y)
    }

    override fun toString(): String {
        return "Vector{" +
                "x=" + x +
                ", y=" + y +
                '}'
    }

    fun multiply(v: Float): Vector {
        return Vector(x * v, y * v)
    }

    fun set(v: Vector) {
        x = v.x
        y = v.y
    }
}
