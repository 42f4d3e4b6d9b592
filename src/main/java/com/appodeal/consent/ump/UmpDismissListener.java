/*
 * Adapts UMP's dismissal callback to the app's own OnConsentFormDismissedListener. A FormError is
 * converted through FormErrorMapper, and a dismissal without an error is forwarded as null. The
 * mode only changes the text passed to h.j.
 */
package com.appodeal.consent.ump;

import com.appodeal.consent.OnConsentFormDismissedListener;
import com.facebook.appevents.h;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class UmpDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * 0 selects the consent-form text, and any other value selects the privacy-options text;
     * PrivacyOptionsForm passes 1.
     */
    public final int mode;
    /**
     * May be null, in which case the dismissal reaches only h.j.
     */
    public final OnConsentFormDismissedListener listener;

    public UmpDismissListener(OnConsentFormDismissedListener onConsentFormDismissedListener, int i) {
        this.mode = i;
        this.listener = onConsentFormDismissedListener;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        // Both branches forward the same way and differ only in the prefix of the text given to
        // h.j.
        switch (this.mode) {
            case 0:
                h.j("[UMP] UmpConsentForm - onConsentFormDismissed: " + formError, null);
                OnConsentFormDismissedListener onConsentFormDismissedListener = this.listener;
                if (onConsentFormDismissedListener != null) {
                    // A null formError means the form closed without an error, so null is
                    // forwarded rather than a mapped error.
                    onConsentFormDismissedListener.onConsentFormDismissed(formError != null ? FormErrorMapper.toConsentError(formError) : null);
                    return;
                }
                return;
            default:
                h.j("[UMP] UmpPrivacyOptionsForm - onConsentFormDismissed: " + formError, null);
                OnConsentFormDismissedListener onConsentFormDismissedListener2 = this.listener;
                if (onConsentFormDismissedListener2 != null) {
                    onConsentFormDismissedListener2.onConsentFormDismissed(formError != null ? FormErrorMapper.toConsentError(formError) : null);
                    return;
                }
                return;
        }
    }
}
