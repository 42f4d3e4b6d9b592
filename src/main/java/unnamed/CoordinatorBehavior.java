/*
 * Base class whose callbacks for a CoordinatorLayout child are all defaults: every boolean hook
 * returns false, and every void hook does nothing except onNestedPreScroll. Subclasses override
 * only the callbacks they react to. onNestedPreScroll accumulates the consumed distances into the
 * caller's array, and onSaveInstanceState returns a shared empty state.
 */
package unnamed;

import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean isChildHandled(View view) {
        return false;
    }

    public boolean layoutDependsOn(View view, View view2) {
        return false;
    }

    public void onAttachedToLayoutParams(LayoutParams params) {
    }

    /**
     * Returning false reports that the child was not changed in response to the dependency.
     */
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void onChildViewAdded(CoordinatorLayout parent, View child) {
    }

    public void onDetachedFromLayoutParams() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }

    /**
     * False reports that this class did not lay out the child itself.
     */
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    /**
     * False reports that this class did not measure the child.
     */
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean isNestedScrollable(View child) {
        return false;
    }

    public void onNestedScrollAccepted(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
    }

    /**
     * Adds, rather than assigns, dxConsumed and dyConsumed to slots 0 and 1, so earlier
     * consumption in the same array is kept. For example, {3, 0} with 5 and 2 becomes {8, 2}. The
     * array needs at least two elements or the call throws ArrayIndexOutOfBoundsException.
     */
    public void onNestedPreScroll(CoordinatorLayout parent, View child, int target, int dxConsumed, int dyConsumed, int[] dxyConsumed) {
        dxyConsumed[0] = dxyConsumed[0] + dxConsumed;
        dxyConsumed[1] = dxyConsumed[1] + dyConsumed;
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout parent, View child, Rect rectangle, boolean immediate) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {
    }

    /**
     * Returns a non-null empty state even though nothing is saved. onRestoreInstanceState ignores
     * whatever it later receives.
     */
    public Parcelable onSaveInstanceState(View child) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    /**
     * False declines the nested scroll, so the start request is not accepted here.
     */
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, int target, int nestedScrollAxes) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {
    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }
}
