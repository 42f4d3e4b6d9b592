/*
 * Function that scans the owner's paragraph list for the largest width and returns it as a Float.
 * Kind 0 compares each paragraph's intrinsics width, and any other kind compares the width of the
 * intrinsics' layout. An empty list gives 0.0.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

// PeakValueSupplier: "Supplier of a peak measurement on paragraphs."
public final class PeakValueSupplier implements Function0 {
    /**
     * Only 0 is distinguished; every other value takes the layout-width branch.
     */
    public final int kind;
    public final MultiParagraph owner;

    public PeakValueSupplier(MultiParagraph owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object maxElem;
        switch (this.kind) {
            case 0:
                ArrayList list = owner.paragraphs;
                if (list.isEmpty()) {
                    maxElem = null;
                } else {
                    // Max scan seeded with the first paragraph, running over indices 1 to
                    // lastIndex inclusive and replacing only on a strictly larger width. For
                    // widths 80, 120, 120 the peak is index 1. A single paragraph skips the loop.
                    maxElem = list.get(0);
                    float maxValue = ((ParagraphIntrinsicInfo) maxElem).intrinsics.getWidth();
                    int lastIndex = CollectionsKt.getLastIndex(list);
                    if (1 <= lastIndex) {
                        int i = 1;
                        while (true) {
                            Object e2 = list.get(i);
                            float v2 = ((ParagraphIntrinsicInfo) e2).intrinsics.getWidth();
                            // Float.compare ranks NaN above every other value, so a NaN width
                            // becomes the peak.
                            if (Float.compare(maxValue, v2) < 0) {
                                maxElem = e2;
                                maxValue = v2;
                            }
                            if (i == lastIndex) break;
                            i++;
                        }
                    }
                }
                ParagraphIntrinsicInfo peak = (ParagraphIntrinsicInfo) maxElem;
                // The width is read again from the winning paragraph rather than reused from
                // maxValue, then boxed because Function0 returns Object.
                return peak != null ? peak.intrinsics.getWidth() : 0.0F;
            default:
                ArrayList list2 = owner.paragraphs;
                if (list2.isEmpty()) {
                    maxElem = null;
                } else {
                    maxElem = list2.get(0);
                    // Same scan as kind 0, applied to layout widths.
                    float maxValue = ((ParagraphIntrinsicInfo) maxElem).intrinsics.layout.getWidth();
                    int lastIndex = CollectionsKt.getLastIndex(list2);
                    if (1 <= lastIndex) {
                        int i = 1;
                        while (true) {
                            Object e2 = list2.get(i);
                            float v2 = ((ParagraphIntrinsicInfo) e2).intrinsics.layout.getWidth();
                            if (Float.compare(maxValue, v2) < 0) {
                                maxElem = e2;
                                maxValue = v2;
                            }
                            if (i == lastIndex) break;
                            i++;
                        }
                    }
                }
                ParagraphIntrinsicInfo peakLayout = (ParagraphIntrinsicInfo) maxElem;
                return peakLayout != null ? peakLayout.intrinsics.layout.getWidth() : 0.0F;
        }
    }
}
