/*
 * Declares operations on a ViewBase of View for setting offset and progress and for expanding,
 * collapsing, showing, hiding, revealing, dismissing and resetting.
 */
package unnamed;

import android.view.View;

public interface ViewContract extends ViewBase<View> {

    void setOffset(float offset, float distance);

    void expand();

    void collapse();

    void reveal();

    void hide();

    void setProgress(float progress);

    void show();

    void resetState();

    void dismiss();

}
