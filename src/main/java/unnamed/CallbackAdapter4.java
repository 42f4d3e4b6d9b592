/*
 * Wraps an UpdateTarget so it can be passed wherever a Differ.Callback is expected.
 */
package unnamed;

public final class CallbackAdapter4 implements Differ.Callback {
   public final UpdateTarget callbacks;

   public CallbackAdapter4(UpdateTarget callbacks) {
      this.callbacks = callbacks;
   }
}
