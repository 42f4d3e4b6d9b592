package unnamed;

/**
 * Written from its users (ByteBufferSingleton): they only extend it or keep it; it declares nothing.
 */
public abstract class ResultFlowSupport {
}
