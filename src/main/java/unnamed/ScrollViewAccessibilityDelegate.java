/*
 * Accessibility delegate whose behaviour is picked by the type given at construction. For node
 * info, the superclass fills the info first: type 0 detaches views hidden from accessibility,
 * types 1 and 3 clear the label, and type 2 marks the node not scrollable. Any other type treats
 * the view as a NestedScrollView, reporting it as a ScrollView with scroll actions that depend on
 * position. Only type 4 also customizes events and performs page-sized scrolls up or down when the
 * superclass leaves the action unhandled.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {

    public final int type;

    public ScrollViewAccessibilityDelegate(int type2) {
        this.type = type2;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        int i = this.type;
        switch (i) {
            case 4:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                // The event names the ScrollView class and is scrollable only when the scroll
                // range is above 0.
                accessibilityEvent.setClassName(ScrollView.class.getName());
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        int i = this.type;
        switch (i) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                int[] iArr = DrawerLayout.D;
                WeakHashMap weakHashMap = ViewCompatRegistry.tags;
                // Views hidden from accessibility get no parent in the node tree.
                if (view.getImportantForAccessibility() == 4 || view.getImportantForAccessibility() == 2) {
                    // importantForAccessibility 2 (no) and 4 (no, hide descendants) both trigger
                    // this; both the wrapper's virtual parent id and the platform parent are
                    // cleared.
                    nodeInfo.parentVirtualId = -1;
                    nodeInfo.info.setParent(null);
                }
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setLabel(null);
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setScrollable(false);
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setLabel(null);
                return;
            // Reached by every type other than 0 to 3, and the cast requires the view to be a
            // NestedScrollView.
            default:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                nodeInfo.setClassName(ScrollView.class.getName());
                // A disabled or non-scrolling view gets no scroll actions. Backward and up need
                // scrollY above 0; forward and down need scrollY below the range. For example,
                // with range 500, scrollY 0 offers only forward and down, while 250 offers all
                // four.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        nodeInfo.setScrollable(true);
                        if (nestedScrollView.getScrollY() > 0) {
                            nodeInfo.addAction(NodeAction.SCROLL_BACKWARD);
                            nodeInfo.addAction(NodeAction.SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            nodeInfo.addAction(NodeAction.SCROLL_FORWARD);
                            nodeInfo.addAction(NodeAction.SCROLL_DOWN);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        int i1 = this.type;
        // Types other than 4 simply defer to the superclass.
        if (i1 == 4) {
            boolean zPerformAccessibilityAction = super.performAccessibilityAction(view, i, bundle);
            boolean z = true;
            // The scroll is tried only when the superclass did not handle the action, and the
            // method returns true only if the position changed.
            if (!zPerformAccessibilityAction) {
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                l1:
                {
                    if (nestedScrollView.isEnabled()) {
                        int height = nestedScrollView.getHeight();
                        Rect rect = new Rect();
                        // With an identity matrix, the on-screen height from getGlobalVisibleRect
                        // replaces the full height, so a clipped view pages by its visible part.
                        if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                            height = rect.height();
                        }
                        // 8192 is ACTION_SCROLL_BACKWARD. The target moves up by the height minus
                        // top and bottom padding, clamped at 0; for example, height 800, padding
                        // 30 and 20, and scrollY 1000 give 1000 - 750 = 250.
                        if (i == 8192 || i == android.R.id.accessibilityActionScrollUp) {
                            int scrollY = Math.max(nestedScrollView.getScrollY() - ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), 0);
                            if (scrollY != nestedScrollView.getScrollY()) {
                                // The arguments are the offsets needed to reach x 0 and the new y
                                // from the current position.
                                nestedScrollView.v(0 - nestedScrollView.getScrollX(), scrollY - nestedScrollView.getScrollY(), true);
                                break l1;
                            }
                        } else if (i == 4096 || i == android.R.id.accessibilityActionScrollDown) {
                            int iMin = Math.min(nestedScrollView.getScrollY() + ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), nestedScrollView.getScrollRange());
                            if (iMin != nestedScrollView.getScrollY()) {
                                nestedScrollView.v(0 - nestedScrollView.getScrollX(), iMin - nestedScrollView.getScrollY(), true);
                                break l1;
                            }
                        }
                    }
                    // Reached when the view is disabled, already at the limit or given another
                    // action, so the action reports unhandled.
                    z = false;
                }
                return z;
            }
            return true;
        }
        return super.performAccessibilityAction(view, i, bundle);
    }
}
