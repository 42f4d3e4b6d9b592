/*
 * Pairs a reshape type with a radius and gives them value semantics by hand: two tools are equal
 * only when both the type and the radius match.
 */
package com.telvivo.m2.rendering.model.config

class ReshapeRenderTool(
    val type: ReshapeRenderType,
    val radius: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReshapeRenderTool) return false

        if (type != other.type) return false
        // Float.compareTo, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f,
        // which matches Float.hashCode, so equal tools also hash alike.
        if (radius.compareTo(other.radius) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReshapeRenderTool(type=$type, radius=$radius)"
    }
}
