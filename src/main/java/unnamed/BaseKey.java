package unnamed;

/**
 * A key that hands out the value it wraps; written from its user (CharKey), which overrides getValue.
 */
public abstract class BaseKey {
    public abstract Object getValue();
}
