/*
 * Error sink whose default handling forwards every throwable to ErrorDispatcher.
 */
package unnamed;

public interface ErrorReporter extends ErrorSink {
    @Override
    default void onError(Throwable t) {
        ErrorDispatcher.dispatch(t);
    }
}
