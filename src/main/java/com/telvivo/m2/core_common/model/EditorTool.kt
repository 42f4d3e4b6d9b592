/*
 * Sealed hierarchy of editor tools keyed by category and tool id: mutable tools carry an integer
 * value bounded by their config, the color variant adds a cube URL, and one object stands for the
 * undefined tool.
 */
package com.telvivo.m2.core_common.model

sealed class EditorTool(
    open val categoryId: EditorCategoryTypes,
    open val toolId: EditorToolTypes
) {

    data class SimpleTool(
        override val categoryId: EditorCategoryTypes,
        override val toolId: EditorToolTypes,
    ) : EditorTool(categoryId, toolId)

    open class MutableTool(
        override val categoryId: EditorCategoryTypes,
        override val toolId: EditorToolTypes,
        val config: EditorToolConfig,
        val value: Int
    ) : EditorTool(categoryId, toolId) {

        /**
         * Starts the tool at config.default, which the init check below still validates.
         */
        constructor(
            categoryId: EditorCategoryTypes,
            toolId: EditorToolTypes,
            config: EditorToolConfig,
        ) : this(categoryId, toolId, config, config.default)

        init {
            // Out-of-range values throw IllegalArgumentException: with min 0 and max 100, a value
            // of 120 fails here.
            require(config.min <= value && value <= config.max) { "Value should be in range [min..max]" }
        }

        /**
         * Clamps instead of throwing: with range 0..100, copy(150) gives 100 and copy(-5) gives 0.
         */
        open fun copy(newValue: Int): MutableTool {
            return MutableTool(
                categoryId = categoryId,
                toolId = toolId,
                config = config,
                value = newValue.coerceIn(config.min, config.max)
            )
        }
    }

    class ColorMutableTool(
        categoryId: EditorCategoryTypes,
        toolId: EditorToolTypes,
        config: EditorToolConfig,
        value: Int,
        val cubeUrl: String
    ) : MutableTool(categoryId, toolId, config, value) {
        /**
         * Overridden so copies keep this subtype and its cubeUrl rather than becoming a plain
         * MutableTool.
         */
        override fun copy(newValue: Int): MutableTool {
            return ColorMutableTool(
                categoryId = categoryId,
                toolId = toolId,
                config = config,
                value = newValue.coerceIn(config.min, config.max),
                cubeUrl = cubeUrl
            )
        }
    }

    data object OriginalTool : EditorTool(
        categoryId = EditorCategoryTypes.UNDEFINED,
        toolId = EditorToolTypes.UNDEFINED
    )
}
