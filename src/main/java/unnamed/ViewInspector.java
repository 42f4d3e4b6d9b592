/*
 * Hit-tests a view against a point and describes it on a hit. createTransition returns null unless
 * the point lies inside the view's bounds, measured from the root view, and the view is clickable
 * and visible. It then gathers the class name, resource entry name, a chain of ancestor class
 * names, a simple tag, button text, content description and two flags from keyed tags, and packs
 * them into a ViewTransition.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

public final class ViewInspector implements ViewTransitionFactory {
    @Override // unnamed.ViewTransitionFactory
    public final ViewTransition createTransition(View view, Pair pair) {
        view.getClass();
        // The pair holds the point's x and y relative to the root view, because the bounds below
        // are offset by the view's position within that root.
        float fFloatValue = ((Number) pair.first).floatValue();
        float fFloatValue2 = ((Number) pair.second).floatValue();
        int[] iArr = new int[2];
        int[] iArr2 = new int[2];
        view.getRootView().getLocationOnScreen(iArr);
        view.getLocationOnScreen(iArr2);
        // Gives the view's offset within its root. A root at screen (0, 100) and a view at (50,
        // 300), 200 wide and 80 high, give offset (50, 200). x 260 then misses because it exceeds
        // 250, and points on the edges count as hits.
        int i = iArr2[0] - iArr[0];
        int i2 = iArr2[1] - iArr[1];
        // getVisibility() != 0 rejects any view that is not VISIBLE.
        if (fFloatValue < i || fFloatValue > view.getWidth() + i || fFloatValue2 < i2 || fFloatValue2 > view.getHeight() + i2 || !view.isClickable() || view.getVisibility() != 0) {
            return null;
        }
        String canonicalName = view.getClass().getCanonicalName();
        // Anonymous and local classes have no canonical name, so the simple name is used for them.
        if (canonicalName == null) {
            canonicalName = view.getClass().getSimpleName();
        }
        String str = canonicalName;
        Object resourceEntryName;
        try {
            Result.Companion companion = ResultHolder3.Companion;
            // ids without a package part are generated at runtime and have no resource entry
            if (view.getId() == -1 || (view.getId() & ~0xffffff) == 0 && (view.getId() & 0xffffff) != 0) {
                // The throw sends these ids into the failure path below.
                throw new Resources.NotFoundException();
            }
            Resources resources = view.getContext().getResources();
            if (resources != null) {
                resourceEntryName = resources.getResourceEntryName(view.getId());
            } else {
                resourceEntryName = null;
            }
            // Missing Resources or a null entry name gives an empty string, not a failure.
            if (resourceEntryName == null) {
                resourceEntryName = "";
            }
        } catch (Throwable th) {
            Result.Companion companion2 = ResultHolder3.Companion;
            resourceEntryName = new FailureResult(th);
        }
        // On failure, an id of -1 gives no name at all, and any other id is shown in hex, so an id
        // of 255 becomes 0xff.
        if (ResultHolder3.exceptionOrNull(resourceEntryName) != null) {
            if (view.getId() == -1) {
                resourceEntryName = null;
            } else {
                String hexString = Integer.toString(view.getId(), CharsKt.checkRadix(16));
                hexString.getClass();
                resourceEntryName = "0x".concat(hexString);
            }
        }
        String str2 = (String) resourceEntryName;
        ArrayList arrayList = new ArrayList();
        View view2 = view;
        // Climbs parents while they are Views, so the chain runs from this view up to the root
        // view, e.g. Button → LinearLayout → FrameLayout.
        while (view2 != null) {
            arrayList.add(view2.getClass().getSimpleName());
            ViewParent parent = view2.getParent();
            view2 = parent instanceof View ? (View) parent : null;
        }
        String strP = CollectionsKt.joinToString(arrayList, " → ", null, null, null, 62);
        Object tag = view.getTag();
        String string = null;
        // Only String, Number, Boolean and Character tags are turned into text, and any other tag
        // yields null.
        if (tag != null && (tag instanceof String || tag instanceof Number || tag instanceof Boolean || tag instanceof Character)) {
            string = tag.toString();
        }
        // Text is read only from Button instances, and other TextViews give null.
        TextView buttonView = view instanceof Button ? (Button) view : null;
        String buttonText = null;
        if (buttonView != null) {
            CharSequence text = buttonView.getText();
            if (text != null) {
                buttonText = text.toString();
            }
        }
        CharSequence contentDescription = view.getContentDescription();
        String description = contentDescription != null ? contentDescription.toString() : null;
        Object tag2 = view.getTag(-1989905945);
        Boolean flag2 = tag2 instanceof Boolean ? (Boolean) tag2 : null;
        // Each keyed tag counts only when it holds a Boolean, so an absent or non-Boolean tag
        // reads as false.
        boolean z = flag2 != null ? flag2.booleanValue() : false;
        Object tag3 = view.getTag(-633031234);
        Boolean flag3 = tag3 instanceof Boolean ? (Boolean) tag3 : null;
        boolean z1 = flag3 != null ? flag3.booleanValue() : false;
        Object tag4 = view.getTag(457577948);
        Boolean flag4 = tag4 instanceof Boolean ? (Boolean) tag4 : null;
        boolean booleanValue = flag4 != null ? flag4.booleanValue() : false;
        // The third keyed flag is ORed into both final flags, so when it is true both are true.
        return new ViewTransition(view, str, str2, string, buttonText, description, "android_view", strP, z || booleanValue, z1 || booleanValue);
    }
}
