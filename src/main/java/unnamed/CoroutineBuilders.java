package unnamed;

/**
 * Written from its users (ByteBufferHolder, HandlerExecutor, MainThreadDispatcher): they only extend it; it
 * declares nothing.
 */
public abstract class CoroutineBuilders {
}
