/*
 * Sealed family of editor tools, each exposing a category type and a tool type. Adjustable tools
 * hold a value inside their config's range: construction rejects values outside it, while copy
 * clamps them into it. Simple and original tools carry no value.
 */
package com.telvivo.m2.tools_common.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes

sealed class EditorTool {

    abstract val categoryId: EditorCategoryTypes
    abstract val toolId: EditorToolTypes

    open class MutableTool(
        override val categoryId: EditorCategoryTypes,
        override val toolId: EditorToolTypes,
        val config: EditorToolConfig,
        val value: Int,
    ) : EditorTool() {

        constructor(
            categoryId: EditorCategoryTypes,
            toolId: EditorToolTypes,
            config: EditorToolConfig,
        ) : this(categoryId, toolId, config, value = config.default)

        /**
         * Throws IllegalArgumentException when value lies outside [min, max]. This also applies to
         * the secondary constructor when config.default is out of range, and to every value when
         * min exceeds max.
         */
        init {
            require(value in config.min..config.max) { "Value should be in range [min..max]" }
        }

        /**
         * Clamps instead of throwing: with min 0 and max 100, copy(150) yields 100 and copy(-5)
         * yields 0.
         */
        open fun copy(value: Int): MutableTool {
            return MutableTool(
                categoryId = categoryId,
                toolId = toolId,
                config = config,
                value = value.coerceIn(config.min, config.max),
            )
        }
    }

    class ColorMutableTool(
        categoryId: EditorCategoryTypes,
        toolId: EditorToolTypes,
        config: EditorToolConfig,
        value: Int,
        val cubeUrl: String,
    ) : MutableTool(
        toolId = toolId,
        categoryId = categoryId,
        config = config,
        value = value,
    ) {
        /**
         * Overridden so a copied color tool keeps its cubeUrl and stays a ColorMutableTool rather
         * than becoming a plain MutableTool.
         */
        override fun copy(value: Int): MutableTool {
            return ColorMutableTool(
                categoryId = categoryId,
                toolId = toolId,
                config = config,
                value = value.coerceIn(config.min, config.max),
                cubeUrl = cubeUrl,
            )
        }

    }

    data class SimpleTool(override val toolId: EditorToolTypes) : EditorTool() {
        /**
         * Declared in the body, so the generated equals compares toolId only; because the category
         * is constant, the custom hashCode stays consistent with that equals.
         */
        override val categoryId: EditorCategoryTypes = EditorCategoryTypes.RETOUCH

        override fun hashCode(): Int = 31 * categoryId.hashCode() + toolId.hashCode()

        override fun toString(): String = "SimpleTool(categoryId=$categoryId, toolId=$toolId)"
    }

    object OriginalTool : EditorTool() {
        override val categoryId: EditorCategoryTypes = EditorCategoryTypes.UNDEFINED
        override val toolId: EditorToolTypes = EditorToolTypes.UNDEFINED
    }
}
