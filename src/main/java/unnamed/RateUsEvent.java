/*
 * Event action named "rate_us" with no parameter map, exposed as the shared RATE_US instance.
 */
package unnamed;

import java.util.Map;

public final class RateUsEvent extends EventAction {
    public static final RateUsEvent RATE_US = new RateUsEvent("rate_us", null, 14);

    public RateUsEvent(String str, Map map, int flags) {
        super(str, map, flags);
    }
}
