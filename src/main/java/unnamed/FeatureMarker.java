package unnamed;

/**
 * Declares nothing beyond what CallableDescriptor provides.
 */
public interface FeatureMarker extends CallableDescriptor {}
