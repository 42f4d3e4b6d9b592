package unnamed;

/**
 * Written from its users (Typed2, TypedDescriptorEntry): they only return it or cast to it; it declares nothing.
 */
public interface TypeDescriptor {
}
