/*
 * Maps one stack trace array to another, filtered array of stack trace elements.
 */
package unnamed;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
