package unnamed;

public enum ReportLevel {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    /**
     * The lowercase name for each level. isWarn is true only for WARN.
     */
    public final String description;

    ReportLevel(String str) {
        description = str;
    }

    public final boolean isWarn() {
        return this == WARN;
    }
}
