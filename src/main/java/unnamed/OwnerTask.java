package unnamed;

/**
 * The task that an OwnerRunnable owns; its user (OwnerRunnable) only keeps it and prints it.
 */
public interface OwnerTask {}
