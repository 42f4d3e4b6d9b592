package unnamed;

public abstract class FontAttributes {
    /**
     * Holds the four names fFamily, fName, fStyle and ascent in one constant.
     */
    public static final NotificationPlayGate FONT_ATTRIBUTES = NotificationPlayGate.of("fFamily", "fName", "fStyle", "ascent");
}
