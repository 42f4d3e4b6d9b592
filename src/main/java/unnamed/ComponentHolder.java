package unnamed;

/**
 * A screen whose members come from the application's component (the Hilt_* bases). getComponent
 * gives that component, built on first use.
 */
public interface ComponentHolder {
    Object getComponent();
}
