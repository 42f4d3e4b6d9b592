package unnamed;

/**
 * The listener that a ViewHolderWrapper holds; its user (ViewHolderWrapper) only keeps it.
 */
public interface HolderListener {}
