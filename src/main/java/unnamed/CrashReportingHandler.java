/*
 * Uncaught-exception handler that sends a crash report only when some throwable in the cause chain
 * has a stack frame that ComposableRenderer.isAppFrame accepts. The exception always goes on to
 * the wrapped handler afterwards, if there is one. Both arguments must be non-null.
 */
package unnamed;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public static CrashReportingHandler instance;
    public final Thread.UncaughtExceptionHandler delegate;
    public static final BitmapCallback3 reporter;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        thread.getClass();
        throwable.getClass();
        Throwable current = throwable;

        Throwable base;
        Throwable cause;
        // Walks the cause chain and reports once, at the first frame that matches.
        outer:
        for(base = null; current != null && current != base; current = cause) {
            StackTraceElement[] stackTrace = current.getStackTrace();
            stackTrace.getClass();
            int stackIndex = 0;

            for(int stackCount = stackTrace.length; stackIndex < stackCount; ++stackIndex) {
                StackTraceElement element = stackTrace[stackIndex];
                element.getClass();
                if (ComposableRenderer.isAppFrame(element)) {
                    // The top-level throwable is logged and reported, not the nested cause whose
                    // frame matched.
                    CloseUtils.logThrowable(throwable);
                    CrashReportFactory.create(throwable, ReportType.CrashReport).send();
                    break outer;
                }
            }

            base = current;
            cause = current.getCause();
        }

        // This runs whether or not a report was sent, so the default crash behaviour of the
        // wrapped handler still takes place.
        Thread.UncaughtExceptionHandler delegate = this.delegate;
        if (delegate != null) {
            delegate.uncaughtException(thread, throwable);
        }

    }

    static {
        reporter = new BitmapCallback3();
    }

    public CrashReportingHandler(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }
}
