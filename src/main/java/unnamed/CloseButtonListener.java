/*
 * Click listener that forwards every click on its view to the held host's w method.
 */
package unnamed;

import android.view.View;

public final class CloseButtonListener implements View.OnClickListener {
    public final com.ralrero.iab.vast.activity.h host;

    public CloseButtonListener(com.ralrero.iab.vast.activity.h host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.w();
    }
}
