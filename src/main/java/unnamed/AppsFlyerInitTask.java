/*
 * Coroutine body that sets up tracking and messaging services when the application starts. It
 * initializes and starts the AppsFlyer SDK with a conversion listener and the customer user ID,
 * requests the Firebase Messaging token and, on newer Android versions, fetches the App Set ID.
 * create copies the captured application and user ID into a fresh instance, and invoke runs that
 * instance's invokeSuspend at once. The body never suspends and returns Unit.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import com.appsflyer.AppsFlyerLib;
import com.telvivo.m2.FaceApplication;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AppsFlyerInitTask extends SuspendLambdaBase implements Function2 {
    public final FaceApplication application;
    public final String customerUserId;

    public AppsFlyerInitTask(FaceApplication faceApplication, String userId, Continuation continuation) {
        super(2, continuation);
        this.application = faceApplication;
        this.customerUserId = userId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppsFlyerInitTask(application, customerUserId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppsFlyerInitTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        FaceApplication application = this.application;
        String customerUserId = this.customerUserId;
        // All setup runs inside one trace section, so it shows up as a single span, and the
        // finally block closes the section even when a call throws.
        Trace.beginSection(BufferUtils2.sectionName("FaceApplication.onCreate.initServices.appsFlyerInit"));
        try {
            ConversionDataListener conversionListener = new ConversionDataListener(application, customerUserId);
            AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
            // The listener is built for this application and user ID, and the user ID is set
            // before start is called.
            appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", conversionListener, application);
            appsFlyerLib.setCustomerUserId(customerUserId);
            appsFlyerLib.start(application);
            FirebaseMessaging firebaseMessaging;
            // The instance is looked up while holding the FirebaseMessaging class lock.
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefault());
            }
            InstanceIdProvider instanceIdProvider = firebaseMessaging.b;
            Task task;
            // When b is set, the token task comes from it. Otherwise a TaskCompletionSource is
            // handed to a ListCommitCallback run through g, and the task of that source is used.
            // Either way, the same completion listener is attached.
            if (instanceIdProvider != null) {
                task = instanceIdProvider.getTokenTask();
            } else {
                TaskCompletionSource source = new TaskCompletionSource<>();
                firebaseMessaging.g.execute(new ListCommitCallback(11, firebaseMessaging, source));
                task = source.getTask();
            }
            task.addOnCompleteListener(new TaggedListenerAdapter(application, 29));
            // Only API levels above 31, that is 32 and up, request the App Set ID.
            if (Build.VERSION.SDK_INT > 31) {
                AppSet.getClient(application).getAppSetIdInfo().addOnSuccessListener(new TaggedCallbackAdapter(new MultiCaseFunction(27), 0));
            }
            return Unit.INSTANCE;
        } finally {
            Trace.endSection();
        }
    }
}
