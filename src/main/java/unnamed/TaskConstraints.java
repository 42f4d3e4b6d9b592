package unnamed;

/**
 * The constraints handed to a TaskFactory; its user (TaskFactory) only takes them.
 */
public interface TaskConstraints {}
