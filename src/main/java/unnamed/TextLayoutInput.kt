package unnamed

/**
 * Equality compares all ten fields, constraints included.
 */
data class TextLayoutInput(val text: AnnotatedText,
    val style: TextStyleSpec,
    val placeholders: List<Any?>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: OverflowMode,
    val density: DataSourceBase,
    val layoutDirection: ImageFrame,
    val fontFamilyResolver: LayoutCreator,
    val constraints: LayoutConstraints)
