package unnamed;

/**
 * Interface for objects that report a TypeDescriptor through getType.
 */
public interface Typed2 {
    TypeDescriptor getType();
}
