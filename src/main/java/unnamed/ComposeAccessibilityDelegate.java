/*
 * Accessibility delegate for one layout node inside an AndroidComposeView. After the base setup it
 * does three things: it marks the node invisible when the touch bridge reports it hidden, it sets
 * the node's parent to the id of the ancestor found by the loop below, and it applies
 * traversal-before and traversal-after ordering from the bridge's maps. Parent and virtual
 * traversal targets are set against accessibilityOwner. Ordering targets that belong to embedded
 * views are set on their holder instead.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeAccessibilityDelegate extends AccessibilityDelegateBase {
    public final AndroidComposeView accessibilityOwner;
    public final AndroidComposeView androidComposeView;
    public final LayoutNode semanticsNode;

    public ComposeAccessibilityDelegate(AndroidComposeView androidComposeView, LayoutNode layoutNode,
            AndroidComposeView accessibilityOwner) {
        this.androidComposeView = androidComposeView;
        this.semanticsNode = layoutNode;
        this.accessibilityOwner = accessibilityOwner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        AndroidComposeView androidComposeView = this.androidComposeView;
        TouchBridge touchBridge = androidComposeView.B;
        AccessibilityNodeInfo accessibilityNodeInfo = info.nodeInfo;
        if (touchBridge.isHiddenFromAccessibility()) {
            accessibilityNodeInfo.setVisibleToUser(false);
        }
        LayoutNode layoutNode = this.semanticsNode;
        // Nearest ancestor that carries semantics
        LayoutNode parent = layoutNode.G();
        while (parent != null && !parent.F.d(8)) {
            parent = parent.G();
        }
        Integer parentId = parent != null ? Integer.valueOf(parent.c) : null;
        // Gives -1 when no such ancestor exists or when the ancestor's id equals the id read from
        // getSemanticsOwner(). Otherwise it gives the ancestor's id. For example, an ancestor id
        // of 42 against 1 yields 42, and an ancestor id of 1 yields -1.
        info.parentVirtualId = (parentId == null || parentId.intValue() != androidComposeView.getSemanticsOwner().a().f) ? parentId != null ? parentId.intValue() : -1 : -1;
        AndroidComposeView androidComposeView2 = this.accessibilityOwner;
        accessibilityNodeInfo.setParent(androidComposeView2, info.parentVirtualId);
        int i = layoutNode.c;
        // A value of -1 means there is no traversal-before target, and that step is skipped.
        int d = touchBridge.traversalBeforeMap.get(i);
        if (d != -1) {
            // When the target id belongs to an embedded view, that holder becomes the traversal
            // target. Otherwise the id is used as a virtual child of accessibilityOwner.
            EmbeddedViewHolder holder = NotificationSchedule.findHolder(androidComposeView.getAndroidViewsHandler$ui(), d);
            if (holder != null) {
                accessibilityNodeInfo.setTraversalBefore(holder);
            } else {
                accessibilityNodeInfo.setTraversalBefore(androidComposeView2, d);
            }
            AndroidComposeView.A(androidComposeView, i, accessibilityNodeInfo, touchBridge.extraDataBeforeKey);
        }
        // Same procedure as the before-target, using traversalAfterMap and extraDataAfterKey.
        int d2 = touchBridge.traversalAfterMap.get(i);
        if (d2 != -1) {
            EmbeddedViewHolder holderAfter = NotificationSchedule.findHolder(androidComposeView.getAndroidViewsHandler$ui(), d2);
            if (holderAfter != null) {
                accessibilityNodeInfo.setTraversalAfter(holderAfter);
            } else {
                accessibilityNodeInfo.setTraversalAfter(androidComposeView2, d2);
            }
            AndroidComposeView.A(androidComposeView, i, accessibilityNodeInfo, touchBridge.extraDataAfterKey);
        }
    }
}
