package unnamed;

/**
 * What a SourceInterface resolves to; its user (DelegatingSource) only hands it on.
 */
public interface ResolveResult {}
