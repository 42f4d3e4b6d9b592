/*
 * Describes shader uniforms by field name; only Sampler2D and Vec2 carry a value alongside the
 * name.
 */
package com.telvivo.m2.rendering.model

import java.nio.FloatBuffer

sealed class ShaderUniform(open val fieldName: String?) {
    /**
     * Leaves fieldName null; the value-less Int, Float and Vec4 kinds are built through this form.
     */
    protected constructor() : this(null)

    class Int protected constructor() : ShaderUniform()

    /**
     * Overrides fieldName as non-null, so a sampler always has a name.
     */
    data class Sampler2D(
        override val fieldName: String,
        val texture: TextureObject
    ) : ShaderUniform(fieldName)

    class Float protected constructor() : ShaderUniform()

    data class Vec2(
        override val fieldName: String,
        val value: FloatBuffer
    ) : ShaderUniform(fieldName) {
        // Always bound to the scale ratio uniform
        constructor(value: FloatBuffer) : this("uScaleRatio", value)
    }

    class Vec4 protected constructor() : ShaderUniform()
}
