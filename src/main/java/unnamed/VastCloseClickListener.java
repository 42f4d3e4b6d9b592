/*
 * Click listener that casts the owner's layout to the VAST activity class i and calls its y
 * method.
 */
package unnamed;

import android.view.View;

public final class VastCloseClickListener implements View.OnClickListener {

    public final VideoFrameLoader owner;

    public VastCloseClickListener(VideoFrameLoader videoFrameLoader) {
        this.owner = videoFrameLoader;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if layout holds any other type.
        io.bidmachine.iab.vast.activity.i closeTarget = (io.bidmachine.iab.vast.activity.i) this.owner.layout;
        int i = io.bidmachine.iab.vast.activity.i.j0;
        closeTarget.y();
    }
}
