/*
 * Declares a single method that returns the current time as a count of milliseconds.
 */
package unnamed

public interface Clock2 {

    public fun currentTimeMillis(): Long
}
