/*
 * Coroutine body that sets up the Qonversion SDK in analytics launch mode for the app, tags the
 * current user and links the Firebase app instance id. create copies the captured application and
 * user id into a fresh instance for a new continuation, and invoke builds one and runs
 * invokeSuspend straight away. The body never suspends: it initializes, sets the custom user id
 * property, syncs historical data, and then returns the Firebase task once a completion listener
 * is attached.
 */
package unnamed;

import com.telvivo.m2.FaceApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.QonversionConfig;
import com.qonversion.android.sdk.dto.QLaunchMode;
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class QonversionInitializer extends SuspendLambdaBase implements Function2 {
    public final FaceApplication application;
    public final String userId;

    public QonversionInitializer(FaceApplication faceApplication, String str, Continuation continuation) {
        super(2, continuation);
        this.application = faceApplication;
        this.userId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QonversionInitializer(this.application, this.userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QonversionInitializer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any SDK call is made.
        ResultUtils.throwOnFailure(obj);
        Qonversion.Companion.initialize(new QonversionConfig.Builder(this.application, "YOUR_QONVERSION_PROJECT_KEY", QLaunchMode.Analytics).build());
        // Depends on initialize having run just above, because the shared instance is the one it
        // set up.
        Qonversion.Companion.getSharedInstance().setUserProperty(QUserPropertyKey.CustomUserId, this.userId);
        Qonversion.Companion.getSharedInstance().syncHistoricalData();
        // The listener runs later, when the Firebase task completes, and not before this method
        // returns.
        return FirebaseAnalytics.getInstance(this.application).getAppInstanceId().addOnCompleteListener(task -> {
            String appInstanceId = task.getResult();
            // A null id leaves the Firebase property unset.
            if (appInstanceId != null) {
                Qonversion.Companion.getSharedInstance().setUserProperty(QUserPropertyKey.FirebaseAppInstanceId, appInstanceId);
            }
        });
    }
}
