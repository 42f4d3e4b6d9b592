package unnamed;

/**
 * The task that a TaskFactory makes; its user (TaskFactory) only returns it.
 */
public interface FactoryTask {}
