/*
 * Builds and posts one notification for a reminder. The constructor looks up the reminder's title,
 * text and image resource ids and derives the notification id from the reminder id. show() creates
 * the channel from the lazy value, decodes the optional bitmaps, resolves the strings, attaches an
 * intent that opens this app's launch activity, posts the notification, and only then tells
 * pendingIntentFactory it was shown. Failed resource lookups are logged and fall back to an empty
 * string or to no bitmap, so a missing resource does not stop the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.graphics.drawable.IconCompat;

import com.telvivo.m2.R;

public final class ReminderNotifier {
    public final Context context;
    public final LazyValue2 channelLazy;
    public final BaseNotification reminderData;
    public final TimeFormat timeFormat;
    public final Clock clock;
    public final Parser2 colorSource;
    public final IconSource iconSource;
    public final PendingIntentFactory pendingIntentFactory;
    public final PreferenceStore preferences;
    public final BitmapLoader bitmapLoader;
    public final String channelId;
    public final int notificationId;
    public final int titleResId;
    public final int textResId;
    public final int largeIconResId;
    public final int smallIconResId;

    /**
     * Returns the empty string for resource id 0, or when lookup throws after the exception is
     * logged.
     */
    public final String resolveString(int resId) {
        String text = "";
        if (resId != 0) {
            try {
                text = this.context.getResources().getString(resId);
            } catch (Exception e) {
                ErrorLogger.INSTANCE.error(e, "Failed to resolve notification string resource");
            }
        }

        text.getClass();
        return text;
    }

    public final void show() {
        Context context = this.context;
        Object systemService = context.getSystemService("notification");
        systemService.getClass();
        NotificationManager manager = (NotificationManager) systemService;
        // The channel comes from channelLazy, so its supplier runs once per notifier and every
        // later show reuses that same channel object.
        manager.createNotificationChannel((NotificationChannel) this.channelLazy.getValue());
        androidx.core.app.a builder = new androidx.core.app.a(context, "reminder_channel");
        builder.B.icon = R.drawable.ic_notification_small;
        // The bitmap decoded from smallIconResId, which holds the reminder's iconResId, goes to
        // builder.d, separate from the fixed drawable set just above.
        Bitmap iconBitmap = this.decodeBitmap(this.smallIconResId);
        if (iconBitmap != null) {
            builder.d(iconBitmap);
        }

        // The bigPictureResId bitmap, when present, is wrapped in an IconCompat and set as the
        // style's bigPicture.
        Bitmap pictureBitmap = this.decodeBitmap(this.largeIconResId);
        if (pictureBitmap != null) {
            NotificationStyle style = new NotificationStyle(13);
            IconCompat compat = new IconCompat(1);
            compat.b = pictureBitmap;
            style.bigPicture = compat;
            builder.e(style);
        }

        // Title and text are resolved at show time, so they may be empty strings if their ids are
        // 0 or lookup failed.
        builder.e = androidx.core.app.a.b(this.resolveString(this.titleResId));
        builder.f = androidx.core.app.a.b(this.resolveString(this.textResId));
        builder.j = 0;
        builder.c(16, true);
        // getLaunchIntentForPackage returns null when the app has no launch activity; the
        // notification is then posted without a content intent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent;
        if (launchIntent == null) {
            contentIntent = null;
        } else {
            launchIntent.setFlags(268468224);
            // The extra named notificationId carries the reminder id, not the integer id used with
            // notify.
            launchIntent.putExtra("notificationId", this.channelId);
            // The request code is the low 32 bits of the current time, so separate shows get
            // different request codes.
            contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), launchIntent, 201326592);
        }

        builder.g = contentIntent;
        Notification notification = builder.a();
        notification.getClass();
        // Posting again for the same reminder id reuses the same notification id and so replaces
        // the earlier notification.
        manager.notify(this.notificationId, notification);
        this.pendingIntentFactory.onNotificationShown(this.reminderData);
    }

    /**
     * Returns null for resource id 0, or when decoding throws after the exception is logged;
     * BitmapFactory may also return null for a resource it cannot decode.
     */
    public final Bitmap decodeBitmap(int resId) {
        if (resId != 0) {
            try {
                return BitmapFactory.decodeResource(this.context.getResources(), resId);
            } catch (Exception e) {
                ErrorLogger.INSTANCE.error(e, "Failed to decode notification bitmap resource");
            }
        }

        return null;
    }

    public ReminderNotifier(Context context, BaseNotification reminderData, TimeFormat timeFormat, Clock clock, Parser2 colorSource, IconSource iconSource, PendingIntentFactory pendingIntentFactory, PreferenceStore preferences, BitmapLoader bitmapLoader) {
        super();
        timeFormat.getClass();
        clock.getClass();
        colorSource.getClass();
        iconSource.getClass();
        pendingIntentFactory.getClass();
        preferences.getClass();
        bitmapLoader.getClass();
        this.context = context;
        this.reminderData = reminderData;
        this.timeFormat = timeFormat;
        this.clock = clock;
        this.colorSource = colorSource;
        this.iconSource = iconSource;
        this.pendingIntentFactory = pendingIntentFactory;
        this.preferences = preferences;
        this.bitmapLoader = bitmapLoader;
        this.channelLazy = LazyFactory2.create(new IndexedSupplier2(0));
        this.channelId = reminderData.id;
        // Derived from the reminder id's hash, so a null id throws here and equal ids map to one
        // notification slot.
        this.notificationId = this.channelId.hashCode();
        // resourcesFor is called once per id; all four values come from the same reminder.
        this.titleResId = ResultUtils.resourcesFor(reminderData).titleResId;
        this.textResId = ResultUtils.resourcesFor(reminderData).textResId;
        this.largeIconResId = ResultUtils.resourcesFor(reminderData).bigPictureResId;
        this.smallIconResId = ResultUtils.resourcesFor(reminderData).iconResId;
    }
}
