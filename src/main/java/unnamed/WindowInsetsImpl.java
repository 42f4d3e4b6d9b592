/*
 * Extends l2i to hold insets. Its d converts the type flags with e3i.a and the insets to a
 * platform Insets, then passes both with the field e to cwe.p.
 */
package unnamed;

import android.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsImpl extends l2i {
    public WindowInsetsImpl(WindowInsetsCompat compat) {
        super(compat);
    }

    public WindowInsetsImpl() {
        super();
    }

    @Override
    public void d(int types, qo8 insets) {
        // The type flags are converted before use, so callers pass the compat form.
        int typeMask = e3i.a(types);
        Insets platformInsets = insets.d();
        cwe.p(this.e, typeMask, platformInsets);
    }
}
