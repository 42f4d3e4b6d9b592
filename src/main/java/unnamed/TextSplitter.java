package unnamed;

/**
 * What a SplitIterator splits by; its users (SplitIterator, DelegatingHandler) only hand it on.
 */
public interface TextSplitter {}
