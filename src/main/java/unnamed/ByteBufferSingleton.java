/*
 * Single shared instance of a ResultFlowSupport subclass that adds no members.
 */
package unnamed;

public final class ByteBufferSingleton extends ResultFlowSupport {
    public static final ByteBufferSingleton INSTANCE = new ByteBufferSingleton();
}
