package unnamed;

public abstract class ValueKeys {
    /**
     * Fixed key set, passed in this order to NotificationPlayGate.of.
     */
    public static final NotificationPlayGate KEYS = NotificationPlayGate.of("nm", "c", "o", "tr", "hd");

}
