package unnamed;

import android.view.Choreographer;

import kotlin.Result$Companion;
import kotlin.jvm.functions.Function1;

public final class FrameCallbackResumer implements Choreographer.FrameCallback {
   public final CancellableContinuation2 continuation;
   public final Function1 onFrame;

   /**
    * The clock argument is accepted but not kept.
    */
   public FrameCallbackResumer(CancellableContinuation2 continuation, ChoreographerClock clock, Function1 onFrame) {
      this.continuation = continuation;
      this.onFrame = onFrame;
   }

   @Override
   public final void doFrame(long frameTimeNanos) {
      Function1 onFrame = this.onFrame;

      Object result;
      try {
         Result$Companion companion = ResultHolder3.Companion;
         result = onFrame.invoke(frameTimeNanos);
      } catch (Throwable e) {
         Result$Companion companion = ResultHolder3.Companion;
         result = new ResultFailure(e);
      }

      this.continuation.resumeWith(result);
   }
}
