package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/**
 * Declares nothing beyond what ClassDescriptor provides.
 */
public interface FeatureMarker extends ClassDescriptor {}
