package unnamed;

/**
 * Three-valued toggle state: on, off or indeterminate.
 */
public enum ToggleState {
    On,
    Off,
    Indeterminate;
}
