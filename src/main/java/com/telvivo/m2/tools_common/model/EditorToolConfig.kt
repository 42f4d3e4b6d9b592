/*
 * Integer range with a default, compared on all three fields. It checks neither that min <= max
 * nor that default lies inside the range; MutableTool's constructor is what rejects such values.
 */
package com.telvivo.m2.tools_common.model

public class EditorToolConfig(
    val min: Int,
    val max: Int,
    val default: Int,
 ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorToolConfig) return false

        if (this.min != other.min) return false
        if (this.max != other.max) return false
        if (this.default != other.default) return false

        return true
    }

    override fun hashCode(): Int {
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + default.hashCode()
        return result
    }

    override fun toString(): String = "EditorToolConfig(min=$min, max=$max, default=$default)"
}
