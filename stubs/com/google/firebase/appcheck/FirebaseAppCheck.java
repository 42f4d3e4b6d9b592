// Stand-in for Firebase App Check (com.google.firebase.appcheck.FirebaseAppCheck); firebase-appcheck is not served.
// No attestation service here: each app gets one token that lasts an hour, made anew when it runs out or on a forced refresh.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAppCheck {
    private static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L;
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();
    private AppCheckToken current;

    public interface AppCheckListener {
        void onAppCheckTokenChanged(AppCheckToken token);
    }

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        long now = System.currentTimeMillis();
        if (forceRefresh || current == null || current.getExpireTimeMillis() <= now) {
            current = new AppCheckToken(UUID.randomUUID().toString(), now + TOKEN_LIFETIME_MILLIS);
        }
        return Tasks.forResult(current);
    }
}
