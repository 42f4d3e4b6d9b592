/*
 * Lookahead delegate for a layout node that answers alignment-line queries and remeasures the
 * node. calculateAlignmentLine marks the node's alignment state dirty according to its lookahead
 * stage. It then lays out the children with the lookahead scope flagged and reads the requested
 * line from the alignment values cache. remeasure stores the constraints, resets every child's
 * parent usage to NotUsed, and applies the node's measure result to this delegate.
 */
package unnamed;

import androidx.compose.ui.layout.AlignmentLine;

import androidx.compose.ui.node.LayoutNode;

public final class AdjustedLookaheadDelegate extends LookaheadDelegate {
    public AdjustedLookaheadDelegate(ToolRequest toolRequest) {
        super(toolRequest);
    }

    @Override
    public final int calculateAlignmentLine(AlignmentLine alignmentLine) {
        NodeMeasureWrapper m = coordinator.layoutNode.G.q;
        ViewPropertyResolver m2 = m.alignmentState;
        // No dirty marking happens while the node is already laying out.
        if (!m.layingOut) {
            NodeLayoutState layoutState = m.layoutState;
            // During lookahead measuring only parent size is marked dirty, plus child layout and
            // measure requests when the alignment state is valid; in any other stage parent layout
            // is marked dirty instead.
            if (RenderStage2.LookaheadMeasuring == layoutState.stage) {
                m2.parentSizeDirty = true;
                if (m2.valid) {
                    layoutState.childLayoutPending = true;
                    layoutState.childMeasurePending = true;
                }
            } else {
                m2.parentLayoutDirty = true;
            }
        }

        // Flag the scope while children are laid out so alignment lines get collected.
        AlignmentScope x = m.outerCoordinator().lookahead;
        if (x != null) {
            x.measuringAlignment = true;
        }
        m.layoutChildren();
        AlignmentScope x2 = m.outerCoordinator().lookahead;
        if (x2 != null) {
            x2.measuringAlignment = false;
        }

        Integer valueOf = (Integer) m2.valuesCache.get(alignmentLine);
        // A line missing from the cache yields Integer.MIN_VALUE, and that value is also written
        // to alignmentCache.
        int value = valueOf != null ? valueOf : Integer.MIN_VALUE;
        alignmentCache.set(alignmentLine, value);
        return value;
    }

    @Override
    public final void placeChildrenNotUsed() {
        ToolRequest toolRequest = coordinator;
        NodeMeasureWrapper m = toolRequest.layoutNode.G.q;
        m.onPlaced();
    }


    @Override
    public final ResultPair remeasure(long j) {
        setMeasurementConstraints(j);

        ToolRequest toolRequest = coordinator;
        ObjectArrayList children = toolRequest.layoutNode.K();
        Object[] objArr = children.elements;
        int i = children.size;
        // The reset happens before applyMeasureResult, so the measure call starts with every child
        // at NotUsed.
        for (int i2 = 0; i2 < i; i2++) {
            NodeMeasureWrapper m = ((LayoutNode) objArr[i2]).G.q;
            ParentUsage err = ParentUsage.NotUsed;
            m.parentUsage = err;
        }
        LayoutNode layoutNode = toolRequest.layoutNode;
        applyMeasureResult(this, layoutNode.x.g(this, layoutNode.y(), j));
        return this;
    }
}
