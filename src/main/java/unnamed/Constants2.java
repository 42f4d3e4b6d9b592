/*
 * Shared constant holding one AppHelper built with argument 22.
 */
package unnamed;

public interface Constants2 {
    public static final AppHelper POOL = new AppHelper(22);
}
