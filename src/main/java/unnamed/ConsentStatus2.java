/*
 * Three consent states, each carrying the lowercase string that getValue returns.
 */
package unnamed;

public enum ConsentStatus2 {
    UNKNOWN("unknown"),
    OPT_IN("opted_in"),
    OPT_OUT("opted_out");

    private final String value;

    ConsentStatus2(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
