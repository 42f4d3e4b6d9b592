/*
 * Gathers every input a Compose text layout uses: text, style, placeholders, line limit, soft
 * wrap, overflow, density, layout direction, font resolver and constraints. These form one
 * data-class value whose equality covers all ten fields.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import androidx.compose.ui.text.TextStyle as TextStyleSpec
import androidx.compose.ui.text.font.FontFamily.Resolver as LayoutCreator
import androidx.compose.ui.text.style.TextOverflow as OverflowMode
import androidx.compose.ui.unit.Constraints as LayoutConstraints
import androidx.compose.ui.unit.Density as DataSourceBase
import androidx.compose.ui.unit.LayoutDirection as ImageFrame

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
