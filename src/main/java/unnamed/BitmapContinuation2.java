/*
 * Continuation frame for DetectionCacheStore.detect: its fields hold the locals detect keeps
 * across suspension points, and resuming the frame calls detect again with this frame.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.graphics.Bitmap;

import java.util.Iterator;

public final class BitmapContinuation2 extends ContinuationImpl {
   public String name;
   public Bitmap bitmap;
   public HumansItem humansItem;
   public Iterator iterator;
   public int index;
   public int count;
   public Object result;
   public int label;
   public final DetectionCacheStore store;

   public BitmapContinuation2(DetectionCacheStore store, ContinuationImpl completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label follows the Kotlin coroutine convention that marks this
      // frame as already running, so detect continues from the saved label.
      this.label |= Integer.MIN_VALUE;
      return this.store.detect(0, null, this);
   }
}
