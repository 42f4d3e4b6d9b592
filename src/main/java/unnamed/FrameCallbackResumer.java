/*
 * Choreographer frame callback that links one frame to a suspended coroutine: when the frame
 * arrives it runs onFrame with the frame time in nanoseconds and resumes the continuation with the
 * outcome.
 */
package unnamed;

import android.view.Choreographer;

import androidx.compose.ui.platform.AndroidUiFrameClock;

import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function1;

public final class FrameCallbackResumer implements Choreographer.FrameCallback {
   public final CancellableContinuation continuation;
   public final Function1 onFrame;

   public FrameCallbackResumer(CancellableContinuation continuation, AndroidUiFrameClock clock, Function1 onFrame) {
      this.continuation = continuation;
      this.onFrame = onFrame;
   }

   @Override
   public final void doFrame(long frameTimeNanos) {
      Function1 onFrame = this.onFrame;

      Object result;
      // Any Throwable from onFrame becomes a failed Result, so the waiting coroutine resumes with
      // that exception rather than the frame thread crashing.
      try {
         Result.Companion companion = Result.Companion;
         result = onFrame.invoke(frameTimeNanos);
      } catch (Throwable e) {
         Result.Companion companion = Result.Companion;
         result = ResultKt.createFailure(e);
      }

      // The continuation is resumed once per doFrame call, whether onFrame returned or threw.
      this.continuation.resumeWith(result);
   }
}
