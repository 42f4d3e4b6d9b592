/*
 * Carries a relationship-validation result so it can be delivered later. When run, it passes the
 * request ID, URI, verified flag and extras unchanged to the session's callback.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipValidationTask implements Runnable {
    public final NavigationHolder session;
    public final int requestId;
    public final Uri uri;
    public final boolean verified;
    public final Bundle extras;

    public RelationshipValidationTask(NavigationHolder session, int requestId, Uri uri, boolean verified, Bundle extras) {
        this.session = session;
        this.requestId = requestId;
        this.uri = uri;
        this.verified = verified;
        this.extras = extras;
    }

    @Override
    public final void run() {
        session.callback.onRelationshipValidationResult(requestId, uri, verified, extras);
    }
}
