/*
 * Sets a fixed display cutout layout mode on the given window's attributes.
 */
package unnamed;

import android.view.Window;

public class CutoutWindowHelper extends BaseWindowHelper {
    @Override
    public void setCutoutMode(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = 3;
    }
}
