/*
 * Shared singleton scope observer whose enter and exit callbacks both do nothing.
 */
package unnamed;

public final class NoopObserver implements ScopeObserver {

    public static final NoopObserver INSTANCE = new NoopObserver();

    @Override
    public final void onEnter(ObservedScope scope) {
    }

    @Override
    public final void onExit(ObservedScope scope) {
    }
}
