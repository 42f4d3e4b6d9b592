package unnamed;

/**
 * What an event carries; its users (EventCallback, Lifecycle, MasksLambda) only take it or hand it on.
 */
public interface EventPayload {}
