/*
 * Click listener that keeps one activity reference and, on every click, hands it to a static
 * method of that activity's class.
 */
package unnamed;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final com.ralrero.iab.vast.activity.h activity;

    public ActivityClickListener(com.ralrero.iab.vast.activity.h activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        com.ralrero.iab.vast.activity.h.b(this.activity);
    }
}
