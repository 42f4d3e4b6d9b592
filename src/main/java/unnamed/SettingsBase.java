package unnamed;

/**
 * Marker interface, written from its user (SharingSettings): it extends it and calls nothing on it.
 */
public interface SettingsBase {}
