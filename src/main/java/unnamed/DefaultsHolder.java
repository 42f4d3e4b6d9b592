package unnamed;

public abstract class DefaultsHolder {

    /**
     * Shared empty storage, created once when the class loads.
     */
    public static final SetStorage EMPTY;

    static {
        EMPTY = new SetStorage(0);
    }
}
