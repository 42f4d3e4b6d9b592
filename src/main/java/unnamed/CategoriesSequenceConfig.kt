/*
 * Holds an ordered map from category names to lists of tool titles. The default holds seven
 * groups, each built by mapping ToolType3 entries to their title. A tool may sit in several
 * groups. Being a data class, two configs are equal when their maps hold the same entries.
 */
package unnamed

data class CategoriesSequenceConfig(
    val categories: LinkedHashMap<String, List<String>> = defaultCategories
) : ConfigBase2() {
    companion object {
        /**
         * linkedMapOf keeps insertion order, so the categories iterate as Face, Retouch, Body,
         * Hair, Adjust, AITools, Background. AI_REMOVE is listed under Retouch, AITools and
         * Background, and SKIN under both Face and Body. This map object is created once, so every
         * instance built without an argument shares it.
         */
        private val defaultCategories = linkedMapOf(
            "Face" to listOf(
                ToolType3.SCULPT, ToolType3.BEAUTIFY, ToolType3.SKIN,
                ToolType3.FIX, ToolType3.AI_BEAUTY, ToolType3.MAKEUP,
                ToolType3.EYES
            ).map(ToolType3::title),
            "Retouch" to listOf(
                ToolType3.RETOUCH, ToolType3.RESHAPE, ToolType3.AI_REMOVE
            ).map(ToolType3::title),
            "Body" to listOf(
                ToolType3.SHAPE, ToolType3.MUSCLES,
                ToolType3.SKIN, ToolType3.RESHAPE
            ).map(ToolType3::title),
            "Hair" to listOf(
                ToolType3.HAIRSTYLE, ToolType3.HAIR_COLOR
            ).map(ToolType3::title),
            "Adjust" to listOf(
                ToolType3.ADJUST, ToolType3.FILTERS, ToolType3.UNCROP
            ).map(ToolType3::title),
            "AITools" to listOf(
                ToolType3.AI_REMOVE, ToolType3.RELIGHT, ToolType3.AI_PORTRAITS,
                ToolType3.AI_BEAUTY, ToolType3.HAIRSTYLE, ToolType3.UNCROP
            ).map(ToolType3::title),
            "Background" to listOf(
                ToolType3.AI_REMOVE, ToolType3.BACKGROUND
            ).map(ToolType3::title)
        )
    }
}
