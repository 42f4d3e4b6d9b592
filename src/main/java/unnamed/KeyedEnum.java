package unnamed;

/**
 * An enum constant with a string key; written from its user (ScreenOrientation), which implements getKey.
 */
public interface KeyedEnum {
    String getKey();
}
