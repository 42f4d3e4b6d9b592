/*
 * Supplies the side-specific offset, margin and drag math that a SideSheetBehavior requests. Edge
 * 0 works with left margins and the parent's left side, and every other value with right margins
 * and the parent's right side. Each method switches on edge and reads the behavior's l, m, n, o or
 * p fields at call time, so results follow changes to them. getExpandedOffset and getHiddenOffset
 * feed getMinOffset, isPastMidpoint and calculateSlideOffset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCallback extends SheetEdgeDelegate {
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetCallback(SideSheetBehavior sideSheetBehavior, int n1) {
        this.edge = n1;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int getMaxOffset() {
        Object object;
        switch (this.edge) {
            default: {
                object = this.behavior;
                return ((SideSheetBehavior)object).n;
            }
            case 0: {
                object = this.behavior;
                return ((SideSheetBehavior)object).p;
            }
        }
    }

    @Override
    public final int getMinOffset() {
        switch (this.edge) {
            default: {
                return getExpandedOffset();
            }
            case 0: 
        }
        return -this.behavior.m;
    }

    @Override
    public final int getOuterEdge(View view) {
        Object object;
        int n1;
        switch (this.edge) {
            default: {
                n1 = view.getLeft();
                object = this.behavior;
                return n1 - ((SideSheetBehavior)object).p;
            }
            case 0: 
        }
        n1 = view.getRight();
        object = this.behavior;
        return n1 + ((SideSheetBehavior)object).p;
    }

    @Override
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        int n1;
        switch (this.edge) {
            default: {
                n1 = coordinatorLayout.getRight();
                return n1;
            }
            case 0: 
        }
        n1 = coordinatorLayout.getLeft();
        return n1;
    }

    @Override
    public final int getSheetEdge() {
        switch (this.edge) {
            default: {
                return 0;
            }
            case 0: 
        }
        return 1;
    }

    @Override
    public final boolean isOutwardVelocity(float f2) {
        switch (this.edge) {
            default: {
                if (!(f2 < 0.0f)) return false;
                return true;
            }
            case 0: 
        }
        if (!(f2 > 0.0f)) return false;
        return true;
    }

    @Override
    public final boolean isPastMidpoint(View view) {
        Object object;
        switch (this.edge) {
            default: {
                int n1 = view.getLeft();
                object = this.behavior;
                int n2 = ((SideSheetBehavior)object).n;
                int n3 = this.getExpandedOffset();
                n2 += n3;
                n3 = 2;
                if (!(n1 > (n2 /= n3))) return false;
                return true;
            }
            case 0: 
        }
        int n4 = view.getRight();
        int n5 = this.getExpandedOffset();
        int n6 = this.getHiddenOffset();
        n6 = (n5 - n6) / 2;
        if (!(n4 < n6)) return false;
        return true;
    }

    @Override
    public final boolean isSwipeSignificant(float f2, float f3) {
        float f4;
        switch (this.edge) {
            default: {
                f4 = Math.abs(f2);
                f2 = Math.abs(f3);
                return f4 > f2 && f4 > 500.0f;
            }
            case 0: 
        }
        f4 = Math.abs(f2);
        f2 = Math.abs(f3);
        return f4 > f2 && f4 > 500.0f;
    }

    @Override
    public final boolean shouldHide(float f2, View view) {
        float f3;
        float f4;
        SideSheetBehavior sideSheetBehavior;
        int n1;
        switch (this.edge) {
            default: {
                n1 = view.getRight();
                f4 = n1;
                sideSheetBehavior = this.behavior;
                f3 = sideSheetBehavior.l;
                f2 *= f3;
                break;
            }
            case 0: {
                n1 = view.getLeft();
                f4 = n1;
                sideSheetBehavior = this.behavior;
                f3 = sideSheetBehavior.l;
                f2 *= f3;
            }
        }
        if (!(Math.abs(f2 += f4) > 0.5f)) return false;
        return true;
    }

    @Override
    public final void setMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int n1) {
        switch (this.edge) {
            default: {
                marginLayoutParams.rightMargin = n1;
                return;
            }
            case 0: 
        }
        marginLayoutParams.leftMargin = n1;
    }

    @Override
    public final void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int n1, int n2) {
        int n3;
        switch (this.edge) {
            default: {
                SideSheetBehavior sideSheetBehavior = this.behavior;
                n2 = sideSheetBehavior.n;
                if (n1 > n2) return;
                n3 = sideSheetBehavior.n;
                marginLayoutParams.rightMargin = n3 -= n1;
                return;
            }
            case 0: 
        }
        SideSheetBehavior sideSheetBehavior = this.behavior;
        n3 = sideSheetBehavior.n;
        if (n1 > n3) return;
        marginLayoutParams.leftMargin = n2;
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        int n1;
        switch (this.edge) {
            default: {
                n1 = marginLayoutParams.rightMargin;
                return n1;
            }
            case 0: 
        }
        n1 = marginLayoutParams.leftMargin;
        return n1;
    }

    @Override
    public final float calculateSlideOffset(int n1) {
        int n2;
        float f2;
        switch (this.edge) {
            default: {
                f2 = n1;
                n1 = this.behavior.n;
                f2 = (float)n1 - f2;
                n2 = this.behavior.n;
                f2 /= (float)(n2 -= (n1 = this.getExpandedOffset()));
                break;
            }
            case 0: {
                f2 = n1;
                n1 = this.getHiddenOffset();
                f2 -= (float)n1;
                n1 = this.getExpandedOffset();
                n2 = this.getHiddenOffset();
                f2 /= (float)(n1 -= n2);
            }
        }
        return f2;
    }

    @Override
    public final int getEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        int n1;
        switch (this.edge) {
            default: {
                n1 = marginLayoutParams.rightMargin;
                return n1;
            }
            case 0: 
        }
        n1 = marginLayoutParams.leftMargin;
        return n1;
    }

    @Override
    public final int getExpandedOffset() {
        SideSheetBehavior sideSheetBehavior;
        int n1;
        int n2;
        int n3;
        switch (this.edge) {
            default: {
                sideSheetBehavior = this.behavior;
                n3 = 0;
                n1 = sideSheetBehavior.n;
                n2 = sideSheetBehavior.m;
                n1 = n1 - n2 - (n2 = sideSheetBehavior.p);
                return Math.max(n3, n1);
            }
            case 0: 
        }
        sideSheetBehavior = this.behavior;
        n3 = 0;
        n1 = sideSheetBehavior.o;
        n2 = sideSheetBehavior.p;
        return Math.max(n3, n1 += n2);
    }

    @Override
    public final int getHiddenOffset() {
        int n1;
        switch (this.edge) {
            default: {
                n1 = this.behavior.n;
                return n1;
            }
            case 0: 
        }
        SideSheetBehavior sideSheetBehavior = this.behavior;
        int n2 = -sideSheetBehavior.m;
        return n2 -= (n1 = sideSheetBehavior.p);
    }
}
