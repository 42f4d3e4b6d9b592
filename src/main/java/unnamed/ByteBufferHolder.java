/*
 * Holds a ByteBuffer as a final field of a CoroutineBuilders subclass.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferHolder extends CoroutineBuilders {
  public final ByteBuffer buffer;

  public ByteBufferHolder(ByteBuffer buffer) {
    this.buffer = buffer;
  }
}
