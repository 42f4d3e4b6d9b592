/*
 * Applies a big-text notification style: handleTimeline wraps the holder's Notification.Builder in
 * a Notification.BigTextStyle with no big content title and bigText as its text.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat extends PlayerWrapper {
   public CharSequence bigText;

   public BigTextStyleCompat(int kind) {
      super(kind);
   }

   @Override
   public final void handleTimeline(ModelHolder androidExtender) {
      Notification.Builder builder = (Notification.Builder)androidExtender.builder;
      (new Notification.BigTextStyle(builder)).setBigContentTitle((CharSequence)null).bigText(this.bigText);
   }

   @Override
   public final String getTag() {
      return "androidx.core.app.NotificationCompat$BigTextStyle";
   }
}
