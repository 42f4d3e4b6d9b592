package unnamed;

/**
 * The settings that an EventSink2 hands out; its user (EventSink2) only returns them.
 */
public interface SinkSettings {}
