/*
 * Shows the UMP privacy options form and reports the dismissal to an optional listener. When the
 * activity is finishing or destroyed, nothing is shown. In that case an ActivityIsDestroyedError
 * is passed to h.j and then to the listener, if one exists.
 */
package com.appodeal.consent.ump;

import android.app.Activity;

import com.appodeal.consent.ConsentForm;
import com.appodeal.consent.ConsentManagerError;
import com.appodeal.consent.OnConsentFormDismissedListener;
import com.facebook.appevents.h;
import com.google.android.ump.UserMessagingPlatform;

public final class PrivacyOptionsForm implements ConsentForm {

    @Override // com.appodeal.consent.ConsentForm
    public final void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener) {
        // The activity must be non-null, because it is dereferenced here. It counts as alive only
        // when it is neither finishing nor destroyed.
        Activity activity2 = !activity.isFinishing() && !activity.isDestroyed() ? activity : null;
        if (activity2 == null) {
            String str = "Privacy options form cannot be shown: " + activity + " is not alive";
            ConsentManagerError.ActivityIsDestroyedError activityIsDestroyedError = new ConsentManagerError.ActivityIsDestroyedError(str);
            h.j("[UMP] UmpPrivacyOptionsForm - " + str, activityIsDestroyedError);
            // With no listener, the error reaches only h.j.
            if (onConsentFormDismissedListener != null) {
                onConsentFormDismissedListener.onConsentFormDismissed(activityIsDestroyedError);
                return;
            }
            return;
        }
        h.j("[UMP] UmpPrivacyOptionsForm - show", null);
        // Mode 1 selects the privacy-options branch of UmpDismissListener. That branch maps any
        // FormError before forwarding it.
        UserMessagingPlatform.showPrivacyOptionsForm(activity2, new UmpDismissListener(onConsentFormDismissedListener, 1));
    }
}
