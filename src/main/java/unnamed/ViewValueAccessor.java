/*
 * Reads, writes and compares one accessibility property of a View, chosen by type. Type 0 is
 * screen-reader focusable, 1 is pane title, 2 is state description, and any other value is
 * heading. The constructor fills the inherited tag key, value class, content-change type and
 * minimum SDK from its other arguments.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewValueAccessor extends ViewTagProperty {
    public final int type;

    public ViewValueAccessor(int i, Class cls, int i2, int i3, int i4) {
        // The base constructor gets 0, and the inherited fields are then overwritten from the
        // arguments.
        super(0);
        this.type = i4;
        this.tagKey = i;
        this.valueClass = cls;
        this.contentChangeType = i2;
        this.minimumSdk = i3;
    }

    @Override
    public final Object readValue(View view) {
        switch (this.type) {
            case 0:
                return AccessibilityViewHelper.isScreenReaderFocusable(view);
            case 1:
                return AccessibilityViewHelper.getAccessibilityPaneTitle(view);
            case 2:
                return StateDescriptionHelper.getStateDescription(view);
            // Type 3 and any other unmatched value read the heading flag.
            default:
                return AccessibilityViewHelper.isAccessibilityHeading(view);
        }
    }

    @Override
    public final void writeValue(View view, Object obj) {
        switch (this.type) {
            case 0:
                // The value must be a Boolean, or the cast throws. The same holds for the
                // CharSequence casts below.
                AccessibilityViewHelper.setScreenReaderFocusable(view, (Boolean) obj);
                return;
            case 1:
                AccessibilityViewHelper.setAccessibilityPaneTitle(view, (CharSequence) obj);
                return;
            case 2:
                StateDescriptionHelper.setStateDescription(view, (CharSequence) obj);
                return;
            default:
                AccessibilityViewHelper.setAccessibilityHeading(view, (Boolean) obj);
                return;
        }
    }

    @Override
    public final boolean hasChanged(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) obj2;
                // A null Boolean counts as false. So null against FALSE is unchanged, while null
                // against TRUE is changed.
                return !((bool != null && bool.booleanValue()) == (bool2 != null && bool2.booleanValue()));
            case 1:
                // TextUtils.equals treats two nulls as equal and otherwise compares the
                // characters. So two different objects with the same text are unchanged.
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            case 2:
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            default:
                Boolean bool3 = (Boolean) obj;
                Boolean bool4 = (Boolean) obj2;
                return !((bool3 != null && bool3.booleanValue()) == (bool4 != null && bool4.booleanValue()));
        }
    }
}
