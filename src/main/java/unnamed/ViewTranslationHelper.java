/*
 * Stateless singleton that sets the shared ContentCaptureTranslation as a view's translation
 * callback, or clears that callback; these View methods need API level 31 or higher.
 */
package unnamed;

import android.view.View;

public final class ViewTranslationHelper {
   public static final ViewTranslationHelper INSTANCE = new ViewTranslationHelper();

   public final void clearTranslation(View view) {
      view.clearViewTranslationCallback();
   }

   public final void setTranslation(View view) {
      ContentCaptureTranslation callback = ContentCaptureTranslation.INSTANCE;
      callback = ContentCaptureTranslation.INSTANCE;
      view.setViewTranslationCallback(callback);
   }
}
