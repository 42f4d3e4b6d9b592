/*
 * Reads the available processor count once, when the class initializes, and never updates it.
 */
package unnamed;

public abstract class ProcessorInfo {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
