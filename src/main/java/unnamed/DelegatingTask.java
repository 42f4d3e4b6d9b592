/*
 * Task whose execute looks up a notifier entry point through the stored holder and tells its
 * listeners; execute does not use the callback.
 */
package unnamed;

public final class DelegatingTask extends CloseableMap {

    public final EntryPointHolder delegate;
    public final TextDirection callback;

    public DelegatingTask(EntryPointHolder ecVar, TextDirection textDirection) {
        this.delegate = ecVar;
        this.callback = textDirection;
    }

    @Override
    public final void execute() {
        ((ListenerNotifier) ((NotifierEntryPoint) CoroutineLauncher.lookup(NotifierEntryPoint.class, this.delegate)).notifier()).notifyListeners();
    }
}
