/*
 * Routes a font load result to one of two consumers, chosen by which constructor built the object.
 * Mode 0 resumes a coroutine continuation with the typeface, or fails it with an
 * IllegalStateException naming the request and reason. Mode 1 stores a restyled typeface in a
 * FontHolder, marks the holder loaded and notifies FlowUtils. Both callbacks switch on the same
 * mode field, and the two Object fields are cast back to the types their constructor stored.
 */
package unnamed;

import android.graphics.Typeface;

import kotlin.Result;

public final class FontLoadCallback extends NotificationSchedule {
    public final int mode;
    public final Object requestTarget;
    public final Object callbackTarget;

    public FontLoadCallback(FontHolder holder, FlowUtils flowUtils) {
        // Mode 1 stores the holder as the request target and FlowUtils as the callback target.
        this.mode = 1;
        this.requestTarget = holder;
        this.callbackTarget = flowUtils;
    }

    public FontLoadCallback(CancellableContinuation2 cancellableContinuation2, FontRequest fontRequest) {
        // Mode 0 stores the continuation as the callback target and the FontRequest as the request
        // target.
        this.mode = 0;
        this.callbackTarget = cancellableContinuation2;
        this.requestTarget = fontRequest;
    }

    @Override
    public final void onFontLoadFailed(int reason) {
        int mode = this.mode;
        Object callbackTarget = this.callbackTarget;
        Object requestTarget = this.requestTarget;
        switch (mode) {
            case 0:
                ((CancellableContinuation2) callbackTarget).resumeWithException(new IllegalStateException("Unable to load font " + ((FontRequest) requestTarget) + " (reason=" + reason + ')'));
                return;
            default:
                ((FontHolder) requestTarget).loaded = true;
                ((FlowUtils) callbackTarget).onTypefaceRequestFailed(reason);
                return;
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface) {
        int mode = this.mode;
        Object callbackTarget = this.callbackTarget;
        switch (mode) {
            case 0:
                CancellableContinuation2 cancellableContinuation = (CancellableContinuation2) callbackTarget;
                Result.Companion companion = ResultSupport.companion;
                cancellableContinuation.resumeWith(typeface);
                return;
            default:
                FontHolder holder = (FontHolder) this.requestTarget;
                // Applies holder.style to the delivered typeface and stores the result before
                // setting loaded, so FlowUtils is notified only after the holder is complete. The
                // second argument passed to it is false.
                Typeface styled = holder.typeface = Typeface.create(typeface, holder.style);
                holder.loaded = true;
                ((FlowUtils) callbackTarget).onTypefaceRetrieved(styled, false);
                return;
        }
    }
}
