package unnamed;

/**
 * Written from its users (CutoutWindowHelper): the one method it overrides.
 */
public abstract class BaseWindowHelper {
    public abstract void setCutoutMode(android.view.Window window);
}
