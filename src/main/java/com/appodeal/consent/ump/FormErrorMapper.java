/*
 * Turns a UMP FormError into a ConsentManagerError. The error code picks the subtype, and both the
 * message and the code are kept in the text.
 */
package com.appodeal.consent.ump;

import com.appodeal.consent.ConsentManagerError;
import com.google.android.ump.FormError;

public abstract class FormErrorMapper {

    public static final ConsentManagerError toConsentError(FormError formError) {
        int errorCode = formError.getErrorCode();
        // Code 2 gives RequestError, 4 gives TimeoutError, and every other code gives
        // InternalError. Each text reads "[UMP] FormError: <message>. Code: <code>".
        if (errorCode == 2) {
            return new ConsentManagerError.RequestError("[UMP] FormError: " + formError.getMessage() + ". Code: " + formError.getErrorCode(), null, 2, null);
        } else if (errorCode == 4) {
            return new ConsentManagerError.TimeoutError("[UMP] FormError: " + formError.getMessage() + ". Code: " + formError.getErrorCode());
        } else {
            return new ConsentManagerError.InternalError("[UMP] FormError: " + formError.getMessage() + ". Code: " + formError.getErrorCode(), null, 2, null);
        }
    }
}
