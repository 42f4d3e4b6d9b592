/*
 * Click listener that ignores the clicked view and forwards every click to y on the held vast
 * activity object.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder2 implements View.OnClickListener {

    public final io.bidmachine.iab.vast.activity.i vastActivity;

    public ClickForwarder2(final io.bidmachine.iab.vast.activity.i vastActivity) {
        this.vastActivity = vastActivity;
    }

    @Override
    public void onClick(final View view) {
        vastActivity.y();
    }
}
