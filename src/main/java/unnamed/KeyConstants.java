package unnamed;

/**
 * Both key sets are built once at class load and shared by every user.
 */
public abstract class KeyConstants {
    public static final NotificationPlayGate firstKeys = NotificationPlayGate.of("ef");
    public static final NotificationPlayGate secondKeys = NotificationPlayGate.of("ty", "v");
}
