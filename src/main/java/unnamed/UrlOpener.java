/*
 * Opens the received string as a URI with an ACTION_VIEW intent through the stored context. If no
 * activity can handle the intent, the failure is reported through Sentry and the message is
 * dropped rather than thrown.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener implements MessageListener {
    public final Context context;

    public UrlOpener(Context context) {
        this.context = context;
    }

    @Override
    public final void onMessage(String str) {
        try {
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        } catch (ActivityNotFoundException e) {
            io.sentry.z1.e(TextJoin.withSuffix('.', "Can't open ", str), e);
        }
    }
}
