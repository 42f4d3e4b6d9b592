/*
 * Coroutine scope named "NetworkTaskManager" with its own job, whose work runs on the io
 * dispatcher unless a launch overrides it.
 */
package unnamed;

public final class NetworkTaskManager extends CoroutineScopeBase {
    public NetworkTaskManager() {
        super(new NamedContext("NetworkTaskManager").plus(CoroutineScopes.newJob()).plus(DispatcherHolder.io));
    }
}
