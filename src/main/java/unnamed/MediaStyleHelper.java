/*
 * Static helpers around the platform Notification.MediaStyle: create a style, choose the actions
 * shown in compact view, attach the platform session token unwrapped from a
 * MediaSessionCompat.Token, and set the style on a Notification.Builder.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class MediaStyleHelper {
    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    /**
     * A null actions array or token leaves that setting untouched, and the same style instance is
     * returned so calls can be chained.
     */
    public static Notification.MediaStyle configureStyle(
            Notification.MediaStyle mediaStyle,
            int[] actions,
            MediaSessionCompat.Token token
    ) {
        if (actions != null) {
            setCompactActions(mediaStyle, actions);
        }
        if (token != null) {
            // The token's platform token is cast to MediaSession.Token; any other type throws
            // ClassCastException.
            setMediaSession(mediaStyle, (MediaSession.Token) token.getToken());
        }
        return mediaStyle;
    }

    public static void setMediaSession(
            Notification.MediaStyle mediaStyle,
            MediaSession.Token session
    ) {
        mediaStyle.setMediaSession(session);
    }

    public static void attachStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }

    /**
     * The values are indices into the notification's actions, and they pick the buttons shown in
     * the collapsed view.
     */
    public static void setCompactActions(Notification.MediaStyle mediaStyle, int... actions) {
        mediaStyle.setShowActionsInCompactView(actions);
    }
}
