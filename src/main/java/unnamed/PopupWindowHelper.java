/*
 * Passes every argument straight to the PopupWindow instance and returns its result unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Static access to {@link PopupWindow#getMaxAvailableHeight(View, int, boolean)}.
 */
public abstract class PopupWindowHelper {
  public static int getMaxAvailableHeight(
      PopupWindow popupWindow, View anchor, int yOffset, boolean ignoreBottomDecorations) {
    return popupWindow.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
  }
}
