package unnamed;

/**
 * A value with a flag beside it (ObjectFlagHolder holds both).
 */
public interface FlaggedValue {
    boolean getFlag();

    Object getValue();
}
