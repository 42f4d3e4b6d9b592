package unnamed;

/**
 * Written from its users (Interceptor2, WriteQueueMessage): they only keep it, hand it on or extend it; it declares nothing.
 */
public interface WriteQueueEvent {
}
