/*
 * Bridges several callback interfaces onto one CancellableContinuation2 so that a suspended caller
 * resumes with the outcome. These cover consent form loading, consent info updates, UMP form
 * errors and task failures. Successes resume with a value wrapped by asSuccess inside
 * ResultHolder3, and ConsentManagerError failures are wrapped the same way with asFailure. UMP
 * FormErrors are logged, mapped to a ConsentManagerError and passed as a ResultFailure, while task
 * exceptions are passed as a ResultFailure. Every callback except onFailure calls resumeWith
 * without first checking the continuation's state.
 */
package com.appodeal.ads.regulator.usecases;

import android.util.Log;

import com.appodeal.ads.ext.ResultExtKt;
import com.appodeal.consent.ConsentForm;
import com.appodeal.consent.ConsentInfoUpdateCallback;
import com.appodeal.consent.ConsentManagerError;
import com.appodeal.consent.OnConsentFormLoadFailureListener;
import com.appodeal.consent.OnConsentFormLoadSuccessListener;
import com.appodeal.consent.ump.FormErrorMapper;
import com.facebook.appevents.h;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Result$Companion;
import kotlin.Unit;

import unnamed.CancellableContinuation2;
import unnamed.PendingState;
import unnamed.ResultFailure;
import unnamed.ResultHolder3;

public final class ConsentFormCallback implements OnConsentFormLoadSuccessListener, OnConsentFormLoadFailureListener, ConsentInfoUpdateCallback, OnFailureListener, UserMessagingPlatform.OnConsentFormLoadFailureListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * The single continuation that every callback resumes; it belongs to the suspended caller that
     * created this object.
     */
    public final CancellableContinuation2 continuation;

    public ConsentFormCallback(CancellableContinuation2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onConsentFormLoadFailure(ConsentManagerError error) {
        // The getClass call throws NullPointerException on a null error before anything is
        // resumed.
        error.getClass();
        Result$Companion companion = ResultHolder3.Companion;
        Object obj = ResultExtKt.asFailure(error);
        ResultHolder3 continuationResult = new ResultHolder3(obj);
        continuation.resumeWith(continuationResult);
    }

    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        error.getClass();
        // Logs the raw UMP error before mapping it, so its details stay in the log even though
        // only the mapped error reaches the caller.
        h.j("[UMP] UmpConsentForm - OnConsentFormLoadFailureListener: " + error, null);
        Result$Companion companion = ResultHolder3.Companion;
        ConsentManagerError consentError = FormErrorMapper.toConsentError(error);
        ResultFailure failure = new ResultFailure(consentError);
        continuation.resumeWith(failure);
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        consentForm.getClass();
        Result$Companion companion = ResultHolder3.Companion;
        // The loaded form becomes the success value that the suspended caller receives.
        Object obj = ResultExtKt.asSuccess(consentForm);
        ResultHolder3 continuationResult = new ResultHolder3(obj);
        continuation.resumeWith(continuationResult);
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        formError.getClass();
        h.j("[UMP] OnConsentInfoUpdateFailureListener: " + formError, null);
        Result$Companion companion = ResultHolder3.Companion;
        // Mapped through FormErrorMapper like form load failures, so both UMP failure paths give
        // the caller a ConsentManagerError.
        ConsentManagerError consentError = FormErrorMapper.toConsentError(formError);
        ResultFailure failure = new ResultFailure(consentError);
        continuation.resumeWith(failure);
    }

    @Override
    public final void onFailed(ConsentManagerError result) {
        result.getClass();
        Result$Companion companion = ResultHolder3.Companion;
        // Follows the same path as the ConsentManagerError form load failure: the error is wrapped
        // with asFailure and resumes the caller.
        Object obj = ResultExtKt.asFailure(result);
        ResultHolder3 continuationResult = new ResultHolder3(obj);
        continuation.resumeWith(continuationResult);
    }

    @Override
    public final void onFailure(Exception e) {
        e.getClass();
        CancellableContinuation2 continuation = this.continuation;
        // Only resume while the continuation is still pending
        if (continuation.getState() instanceof PendingState) {
            // Logging sits inside the pending check, so a failure that arrives after the
            // continuation has completed or been cancelled is dropped without a log entry.
            Log.e("AppSetIdInfoManager", "AppSetId wasn't received. Exception", e);
            Result$Companion companion = ResultHolder3.Companion;
            continuation.resumeWith(new ResultFailure(e));
        }
    }

    @Override
    public final void onUpdated() {
        Result$Companion companion = ResultHolder3.Companion;
        // An info update carries no data, so success is signalled with Unit.
        Object obj = ResultExtKt.asSuccess(Unit.INSTANCE);
        ResultHolder3 continuationResult = new ResultHolder3(obj);
        continuation.resumeWith(continuationResult);
    }
}
