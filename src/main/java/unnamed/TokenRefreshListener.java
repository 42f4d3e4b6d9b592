/*
 * Firebase Messaging success listener whose behaviour depends on eventKind. Kind 0 receives a
 * TokenRequest and, when messaging.f.i() holds and the request still has queued operations,
 * schedules an immediate sync unless one is already scheduled. Any other kind receives a
 * CloudMessage, hands its intent to CoroutineBuilders.handleIntent, and then asks the Rpc for the
 * next proxied notification data with a new kind-1 listener, so each delivered message sets up the
 * next request.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenRefreshListener implements OnSuccessListener {
    public final FirebaseMessaging messaging;
    public final int eventKind;

    @Override
    public final void onSuccess(Object originalInput) {
        switch (this.eventKind) {
            case 0:
                TokenRequest input = (TokenRequest) originalInput;
                if (messaging.f.i() && input.operationStore.peek() != null) {
                    // syncScheduled is read under the request's own monitor; a scheduled sync ends
                    // the handling here.
                    synchronized (input) {
                        if (input.syncScheduled) {
                            return;
                        }
                    }
                    // A delay of 0 asks for the sync to run without waiting.
                    input.scheduleSync(0L);
                    return;
                }
                return;
            default:
                CloudMessage cloudMessage = (CloudMessage) originalInput;
                // A null message skips both the intent handling and the next request, so the chain
                // of kind-1 listeners stops.
                if (cloudMessage != null) {
                    Intent intent = cloudMessage.getIntent();
                    CoroutineBuilders.handleIntent(intent);
                    ((Rpc) messaging.d.rpc).getProxiedNotificationData().addOnSuccessListener(messaging.g, new TokenRefreshListener(messaging, 1));
                }
        }
    }

    /**
     * Kind 0 selects the token-request branch; any other value selects the cloud-message branch.
     */
    public TokenRefreshListener(FirebaseMessaging firebaseMessaging, int i) {
        this.eventKind = i;
        this.messaging = firebaseMessaging;
    }
}
