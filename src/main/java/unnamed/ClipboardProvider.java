package unnamed;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardProvider implements MarkerInterface7 {
   public ClipboardManager clipboardManager;
   public final Context context;

   /**
    * Holds the given Context and a mutable ClipboardManager field that starts as null.
    */
   public ClipboardProvider(Context context) {
      this.context = context;
   }
}
