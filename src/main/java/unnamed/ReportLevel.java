/*
 * Three report severities, each carrying a lowercase description string; isWarn is true only for
 * WARN.
 */
package unnamed;

public enum ReportLevel {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    public final String description;

    ReportLevel(String description) {
        this.description = description;
    }

    public final boolean isWarn() {
        return this == WARN;
    }
}
