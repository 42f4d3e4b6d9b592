/*
 * Finds the farthest positions reached across a tree of layout edges and nodes, starting from one
 * edge at a given position. computeMaxOffset walks forward and computeMinOffset mirrors it
 * backward. Both stop at a RootNode and recurse into child edges that belong to other nodes.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutOffsets {
    public LayoutNode rootNode;
    public ArrayList elements;

    public static long computeMaxOffset(LayoutEdge layoutEdge, long j) {
        LayoutNode layoutNode = layoutEdge.node;
        ArrayList arrayList = layoutEdge.children;
        if (layoutNode instanceof RootNode) {
            return j;
        }
        int size = arrayList.size();
        long j3 = j;
        for (int i = 0; i < size; i++) {
            LayoutItem layoutItem = (LayoutItem) arrayList.get(i);
            // A child edge sits at its own offset added to this edge's position; edges of the same
            // node are skipped.
            if ((layoutItem instanceof LayoutEdge) && ((LayoutEdge) layoutItem).node != layoutNode) {
                LayoutEdge layoutEdge2 = (LayoutEdge) layoutItem;
                j3 = Math.max(j3, computeMaxOffset(layoutEdge2, layoutEdge2.offset + j));
            }
        }
        LayoutEdge layoutEdge3 = layoutNode.startEdge;
        LayoutEdge layoutEdge4 = layoutNode.endEdge;
        // From a start edge the walk also crosses the node, whose end lies extent later. Example:
        // j 0, extent 10, end-edge offset 3 and no children give candidates 0, 10 and 7, so the
        // result is 10.
        if (layoutEdge == layoutEdge3) {
            long extent = layoutNode.getExtent() + j;
            return Math.max(Math.max(j3, computeMaxOffset(layoutEdge4, extent)), extent - layoutEdge4.offset);
        }
        return j3;
    }

    public static long computeMinOffset(LayoutEdge layoutEdge, long j) {
        LayoutNode layoutNode = layoutEdge.node;
        ArrayList arrayList = layoutEdge.children;
        if (layoutNode instanceof RootNode) {
            return j;
        }
        int size = arrayList.size();
        long j2 = j;
        for (int i = 0; i < size; i++) {
            LayoutItem layoutItem = (LayoutItem) arrayList.get(i);
            if (layoutItem instanceof LayoutEdge) {
                LayoutNode layoutNode2 = ((LayoutEdge) layoutItem).node;
                if (layoutNode2 != layoutNode) {
                    LayoutEdge layoutEdge2 = (LayoutEdge) layoutItem;
                    j2 = Math.min(j2, computeMinOffset(layoutEdge2, layoutEdge2.offset + j));
                }
            }
        }
        LayoutEdge layoutEdge3 = layoutNode.endEdge;
        LayoutEdge layoutEdge4 = layoutNode.startEdge;
        // Mirror case: from the end edge, the start lies extent earlier, and extent minus the
        // start edge's offset is also a candidate.
        if (layoutEdge == layoutEdge3) {
            long extent = j - layoutNode.getExtent();
            return Math.min(Math.min(j2, computeMinOffset(layoutEdge4, extent)), extent - layoutEdge4.offset);
        }
        return j2;
    }
}
