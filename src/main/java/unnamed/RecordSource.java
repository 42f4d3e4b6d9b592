package unnamed;

/**
 * Where a RequestRecord comes from; its user (RequestRecord) only keeps it and calls nothing on it.
 */
public interface RecordSource {}
