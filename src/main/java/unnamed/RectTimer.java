/*
 * SampleBuffer subclass that adds one mutable duration field and nothing else.
 */
package unnamed;

public final class RectTimer extends SampleBuffer {
   public long duration;

   public RectTimer(int bufferReplacementMode) {
      super(bufferReplacementMode);
   }
}
