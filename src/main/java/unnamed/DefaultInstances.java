/*
 * Holds one shared CoroutineSettings built with DispatcherProvider2.DEFAULT.
 */
package unnamed;

public abstract class DefaultInstances {
    public static final CoroutineSettings defaultInstance = new CoroutineSettings(DispatcherProvider2.DEFAULT);
}
