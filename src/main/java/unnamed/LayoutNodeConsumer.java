/*
 * Stores a received layout node into one of three targets, chosen by the mode fixed at
 * construction.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class LayoutNodeConsumer implements LayoutNodeAcceptor {

    public final int mode;
    public final LayoutNodeTarget target;

    public LayoutNodeConsumer(LayoutNodeTarget obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void accept(LayoutNode layoutNode) {
        // Modes 0 and 1 cast the target to ItemSource or VideoFormat and set its node field, and
        // any other mode passes the node to the session's holder. A target of the wrong type for
        // its mode throws ClassCastException.
        switch (this.mode) {
            case 0:
                ((ItemSource) this.target).node = layoutNode;
                return;
            case 1:
                ((VideoFormat) this.target).node = layoutNode;
                return;
            default:
                ((pdf) ((Session) this.target).holder).setValue(layoutNode);
                return;
        }
    }
}
