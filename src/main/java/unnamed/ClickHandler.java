/*
 * Click listener that sets the target's clicked flag and then calls dispatchClick, so the flag is
 * already true while dispatch runs.
 */
package unnamed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final ClickTarget target;

    public ClickHandler(ClickTarget target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClickTarget clickTarget = this.target;
        clickTarget.clicked = true;
        clickTarget.dispatchClick();
    }
}
