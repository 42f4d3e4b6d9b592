/*
 * Contract for a sink that logs a long with a string, reports a session id and can be flushed.
 */
package unnamed;

interface EventSink4 {
    void flush();

    String getSessionId();

    void logEvent(long v, String s);
}
