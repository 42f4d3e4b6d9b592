/*
 * A Compose Function2 whose kind picks how a LayoutNode and a second value update the owning
 * SubcomposeLayoutHolder. Kind 0 stores a MediaPlaybackController on the holder's layout state.
 * Kind 1 passes a new SubcomposeMeasurePolicy, built from that state and the given content
 * function, to node.n. Any other kind attaches a SubcomposeLayoutState to the holder, reusing the
 * one stored in node.H or creating it, then resets it. It also rebinds the state when its owner
 * differs from the holder's. Every branch returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.node.LayoutNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NodeBindingFunction extends Lambda implements Function2 {
    public final int kind;
    public final SubcomposeLayoutHolder owner;

    public NodeBindingFunction(SubcomposeLayoutHolder subcomposeLayoutHolder, int n1) {
        super(2);
        this.kind = n1;
        this.owner = subcomposeLayoutHolder;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int kind = this.kind;
        SubcomposeLayoutHolder subcomposeLayoutHolder = this.owner;
        switch (kind) {
            case 0: {
                LayoutNode node = (LayoutNode) object;
                MediaPlaybackController controller = (MediaPlaybackController) object2;
                // Overwrites any controller stored earlier, so the last binding wins.
                subcomposeLayoutHolder.requireLayoutState().controller = controller;
                return Unit.INSTANCE;
            }
            case 1: {
                LayoutNode node = (LayoutNode) object;
                Function2 function = (Function2) object2;
                SubcomposeLayoutState layoutState = subcomposeLayoutHolder.requireLayoutState();
                // A new policy is built on every invocation from the current layout state and
                // content function.
                node.n(new SubcomposeMeasurePolicy(layoutState, function));
                return Unit.INSTANCE;
            }
            default: {
                LayoutNode node = (LayoutNode) object;
                SubcomposeLayoutHolder holder = (SubcomposeLayoutHolder) object2;
                SubcomposeLayoutOwner subcomposeLayoutOwner = subcomposeLayoutHolder.owner;
                // The state is created lazily and cached in node.H, so later bindings of the same
                // node reuse it.
                SubcomposeLayoutState layoutState = node.H;
                if (layoutState == null) {
                    layoutState = new SubcomposeLayoutState(node, subcomposeLayoutOwner);
                    node.H = layoutState;
                }
                // The holder adopts the node's state, so holders bound to one node share a single
                // SubcomposeLayoutState.
                subcomposeLayoutHolder.layoutState = layoutState;
                subcomposeLayoutHolder.requireLayoutState().reset();
                SubcomposeLayoutState current = subcomposeLayoutHolder.requireLayoutState();
                // Only an owner change triggers the update: the state takes the new owner,
                // release(false) runs, and LayoutNode.h0 is called on its root with false and 7.
                if (current.owner != subcomposeLayoutOwner) {
                    current.owner = subcomposeLayoutOwner;
                    current.release(false);
                    LayoutNode.h0(current.root, false, 7);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
