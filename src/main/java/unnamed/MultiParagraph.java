/*
 * Splits an annotated text into paragraphs by its paragraph-style ranges and builds intrinsic
 * measurements for each paragraph. The constructor uses a stack to flatten possibly nested style
 * ranges into consecutive, non-overlapping ranges, and fills gaps with the base paragraph style
 * from the TextStyle. For each range it then creates a ParagraphIntrinsicsImpl from that range's
 * substring, its annotations and the placeholders inside it. minIntrinsicWidth and height are lazy
 * values over this object, and isStale asks every paragraph.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

public final class MultiParagraph implements IntrinsicsProvider {
    public final AnnotatedText annotated;
    /**
     * Placeholder items with start and end offsets in the whole text; each paragraph receives the
     * ones that fall inside it.
     */
    public final List placeholders;
    public final Lazy minIntrinsicWidth;
    public final Lazy height;
    public final ArrayList paragraphs;

    @Override
    public final float getHeight() {
        return ((Number) height.getValue()).floatValue();
    }

    public MultiParagraph(AnnotatedText annotatedText, TextStyle textStyle, List list, Density inputStreamFactory, LayoutCreator lazyLayoutCreatorWrapper) {
        this.annotated = annotatedText;
        this.placeholders = list;
        LazyMode none = LazyMode.NONE;
        this.minIntrinsicWidth = LazyFactory2.create(none, new IntrinsicsLazyValue(this, 0));
        this.height = LazyFactory2.create(none, new IntrinsicsLazyValue(this, 1));
        ParagraphStyle paragraphStyle = textStyle.paragraphStyle;
        int rangeFlag = TextRanges.sentinel;
        ArrayList paragraphStyles = annotatedText.paragraphStyles;
        String text = annotatedText.text;
        List sortedStyles;
        // When paragraphStyles is null there are no ranges, so the whole text becomes one
        // paragraph with the base style.
        if (paragraphStyles == null || (sortedStyles = CollectionsKt.sortedWith(paragraphStyles, new LandmarkComparator(10))) == null) {
            sortedStyles = CollectionsKt.emptyList();
        }
        // Flatten the nested paragraph styles into consecutive, non-overlapping ranges.
        ArrayList ranges = new ArrayList<>();
        ArrayDeque stack = new ArrayDeque<>();
        int styleCount = ((Collection) sortedStyles).size();
        int lastIndex = 0;
        for (int index = 0; index < styleCount; index++) {
            TransitionItem item = (TransitionItem) sortedStyles.get(index);
            // Each item keeps its range, but its style becomes the base paragraphStyle merged with
            // the item's own style.
            TransitionItem merged = TransitionItem.copy(item, paragraphStyle.merge((ParagraphStyle) item.item), 0, 14);
            Object style = merged.item;
            int end = merged.end;
            int start = merged.start;
            // Before a range opens at start, this emits the text between lastIndex and start with
            // the innermost open style, and pops every open range that ends there.
            while (lastIndex < start && !stack.isEmpty()) {
                TransitionItem top = (TransitionItem) stack.last();
                int topEnd = top.end;
                Object topStyle = top.item;
                // The open range continues past start, so only the part up to start is emitted.
                if (start < topEnd) {
                    ranges.add(new TransitionItem(lastIndex, start, topStyle));
                    lastIndex = start;
                    continue;
                }
                ranges.add(new TransitionItem(lastIndex, topEnd, topStyle));
                lastIndex = top.end;
                while (!stack.isEmpty() && lastIndex == ((TransitionItem) stack.last()).end) {
                    stack.removeLast();
                }
            }
            if (lastIndex < start) {
                // A gap covered by no range gets the base style.
                ranges.add(new TransitionItem(lastIndex, start, paragraphStyle));
                lastIndex = start;
            }
            TransitionItem top = (TransitionItem) stack.lastOrNull();
            if (top != null) {
                int topEnd = top.end;
                Object topStyle = top.item;
                int topStart = top.start;
                // For an identical range, the new style is merged into the open one instead of
                // being pushed separately.
                if (topStart == start && topEnd == end) {
                    stack.removeLast();
                    ParagraphStyle mergedStyle = ((ParagraphStyle) topStyle).merge((ParagraphStyle) style);
                    stack.add(new TransitionItem(start, end, mergedStyle));
                } else if (topStart == topEnd) {
                    ranges.add(new TransitionItem(topStart, topEnd, topStyle));
                    stack.removeLast();
                    stack.add(new TransitionItem(start, end, style));
                } else {
                    // A range that starts inside the open one but ends after it cannot be nested.
                    // Logger3.fail is called and a NullPointerException is thrown.
                    if (topEnd < end) {
                        Logger3.fail();
                        throw null;
                    }
                    // A nested range is pushed with the outer style merged with its own. Example:
                    // for a text of length 10 with A on [0,10) and B on [2,5), the result is [0,2)
                    // A, [2,5) A merged with B, and [5,10) A.
                    ParagraphStyle mergedStyle = ((ParagraphStyle) topStyle).merge((ParagraphStyle) style);
                    stack.add(new TransitionItem(start, end, mergedStyle));
                }
            } else {
                stack.add(new TransitionItem(start, end, style));
            }
        }
        int rangeEnd;
        // Drains the stack, emitting each remaining range up to its end and popping all ranges
        // that share that end.
        for (; lastIndex <= text.length() && !stack.isEmpty(); lastIndex = rangeEnd) {
            TransitionItem top = (TransitionItem) stack.last();
            Object topStyle = top.item;
            rangeEnd = top.end;
            ranges.add(new TransitionItem(lastIndex, rangeEnd, topStyle));
            while (!stack.isEmpty() && rangeEnd == ((TransitionItem) stack.last()).end) {
                stack.removeLast();
            }
        }
        // Any text after the last range gets the base style.
        if (lastIndex < text.length()) {
            int length = text.length();
            ranges.add(new TransitionItem(lastIndex, length, paragraphStyle));
        }
        // Guarantees at least one paragraph, so empty input still produces a single [0,0) entry.
        if (ranges.isEmpty()) {
            ranges.add(new TransitionItem(0, 0, paragraphStyle));
        }
        ArrayList infos = new ArrayList<>(ranges.size());
        int rangeCount = ranges.size();
        for (int index = 0; index < rangeCount; index++) {
            TransitionItem range = (TransitionItem) ranges.get(index);
            int start = range.start;
            int end = range.end;
            String paragraphText;
            if (start != end) {
                paragraphText = text.substring(start, end);
            } else {
                paragraphText = "";
            }
            // TextRanges.subAnnotations cuts the annotations to this range, and a null result
            // becomes an empty list.
            List annotations = TextRanges.subAnnotations(annotatedText, start, end, new AnnotationFilter(9));
            if (annotations == null) {
                annotations = CollectionsKt.emptyList();
            }
            AnnotatedText paragraph = new AnnotatedText(paragraphText, annotations);
            ParagraphStyle style = (ParagraphStyle) range.item;
            // A textDirection of 0 is replaced by the base style's textDirection, and every other
            // field is kept.
            if (style.textDirection == 0) {
                style = new ParagraphStyle(style.textAlign, paragraphStyle.textDirection, style.lineHeight, style.textIndent, style.platformStyle, style.lineHeightStyle, style.lineBreak, style.hyphens, style.textMotion);
            }
            TextStyle paragraphTextStyle = new TextStyle(textStyle.spanStyle, paragraphStyle.merge(style));
            List spans = paragraph.annotations;
            if (spans == null) {
                spans = CollectionsKt.emptyList();
            }
            List placeholders = this.placeholders;
            ArrayList paragraphPlaceholders = new ArrayList<>(placeholders.size());
            int placeholderCount = ((Collection) placeholders).size();
            for (int i = 0; i < placeholderCount; i++) {
                TransitionItem placeholder = (TransitionItem) placeholders.get(i);
                int placeholderStart = placeholder.start;
                int placeholderEnd = placeholder.end;
                // Placeholders that intersect the paragraph are shifted to paragraph offsets; for
                // example, [6,7) in paragraph [5,10) becomes [1,2). A placeholder that extends
                // past either edge of the paragraph is reported through Requirements.reportError.
                if (TextRanges.intersects(start, end, placeholderStart, placeholderEnd)) {
                    if (start > placeholderStart || placeholderEnd > end) {
                        Requirements.reportError("placeholder can not overlap with paragraph.");
                    }
                    Object placeholderItem = placeholder.item;
                    paragraphPlaceholders.add(new TransitionItem(placeholderStart - start, placeholderEnd - start, placeholderItem));
                }
            }
            ParagraphIntrinsicsImpl intrinsics = new ParagraphIntrinsicsImpl(paragraphText, paragraphTextStyle, spans, paragraphPlaceholders, lazyLayoutCreatorWrapper, inputStreamFactory);
            // Stores the paragraph's start and end in the whole text alongside its intrinsics.
            infos.add(new ParagraphIntrinsicInfo(intrinsics, start, end));
        }
        this.paragraphs = infos;
    }

    @Override
    public final boolean isStale() {
        final ArrayList paragraphs = this.paragraphs;
        final int size = paragraphs.size();
        for (int index = 0; index < size; index++) {
            if (((ParagraphIntrinsicInfo) paragraphs.get(index)).intrinsics.isStale()) {
                return true;
            }
        }
        return false;
    }
}
