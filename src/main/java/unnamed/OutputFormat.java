/*
 * Enumerates three output format options; their declared order fixes each ordinal.
 */
package unnamed;

public enum OutputFormat {
    PRETTY,
    DEBUG,
    NONE
}
