/*
 * Two callbacks that share one state holder, chosen by kind. Kind 0 stores a new text layout
 * result in state and forwards it to the callback. Any other kind uses the latest stored result to
 * map a packed position to a character offset, then forwards that offset. The offset path does
 * nothing when no result has been stored yet.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextLayoutCallback implements Function1 {
    public final int kind;
    public final Property2 state;
    public final Function1 callback;

    public TextLayoutCallback(Property2 property2, Function1 function1, int i) {
        this.kind = i;
        this.state = property2;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Function1 function1 = this.callback;
        Property2 property2 = this.state;
        switch (i) {
            case 0:
                ResultHolder resultHolder = (ResultHolder) obj;
                property2.setValue(resultHolder);
                function1.invoke(resultHolder);
                return Unit.INSTANCE;
            default:
                OffsetFormat offsetFormat = (OffsetFormat) obj;
                ResultHolder resultHolder2 = (ResultHolder) property2.getValue();
                if (resultHolder2 != null) {
                    // The position packs two floats as raw bits, x in the high 32 bits and y in
                    // the low 32 bits.
                    long j = offsetFormat.packedValue;
                    ArrayList arrayList = resultHolder2.multiParagraph.paragraphInfos;
                    int i2 = (int) (j & 4294967295L);
                    // The paragraph is found from y alone.
                    ParagraphInfo paragraphInfo = (ParagraphInfo) arrayList.get(BufferFactory2.findParagraphByY(arrayList, Float.intBitsToFloat(i2)));
                    int i3 = paragraphInfo.endIndex;
                    int i4 = paragraphInfo.startIndex;
                    // An empty paragraph skips hit testing, so its start index is reported as the
                    // offset.
                    if (i3 - i4 != 0) {
                        TextParagraph paragraph = paragraphInfo.paragraph;
                        float fIntBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
                        // y is made relative to the paragraph; for example, y 120 in a paragraph
                        // whose top is 100 becomes 20.
                        float intBitsToFloat = Float.intBitsToFloat(i2) - paragraphInfo.top;
                        long jFloatToRawIntBits = Float.floatToRawIntBits(fIntBitsToFloat);
                        // The paragraph-local point is repacked in the same bit layout and then
                        // unpacked again just below.
                        long j2 = ((jFloatToRawIntBits & 4294967295L) << 32) | (Float.floatToRawIntBits(intBitsToFloat) & 4294967295L);
                        LayoutWrapper layoutWrapper = (LayoutWrapper) paragraph.textLayout;
                        // The local y is truncated to an int, and the layout's top padding is
                        // subtracted before the line is looked up.
                        int iIntBitsToFloat = (int) Float.intBitsToFloat((int) (j2 & 4294967295L));
                        int lineForVertical = layoutWrapper.layout.getLineForVertical(iIntBitsToFloat - layoutWrapper.topPadding);
                        float fIntBitsToFloat2 = Float.intBitsToFloat((int) (j2 >> 32));
                        // The line's offset is subtracted from x before the horizontal lookup, and
                        // the result is added to the paragraph start to give an offset within the
                        // whole text.
                        i4 += layoutWrapper.layout.getOffsetForHorizontal(lineForVertical, layoutWrapper.lineOffset(lineForVertical) * (-1.0f) + fIntBitsToFloat2);
                    }
                    function1.invoke(Integer.valueOf(i4));
                }
                return Unit.INSTANCE;
        }
    }
}
