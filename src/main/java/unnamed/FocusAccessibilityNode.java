/*
 * Fills a configuration from the node's view: it sets a flag only when b_3.o holds and the view
 * has focusable content, and it adds a value from the focused descendant when one exists.
 */
package unnamed;

import android.view.View;

public final class FocusAccessibilityNode extends n4b implements u27 {
    @Override
    public final void v(r27 configuration) {
        View view = tjb.b(this);
        configuration.a(b_3.o && tjb.b(this).hasFocusable());
        View focused = view.findFocus();
        if (focused != null) {
            configuration.d(k27.a(focused, view));
        }
    }
}
