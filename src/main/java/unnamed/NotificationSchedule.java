package unnamed;

/**
 * Written from its users (FontKey): they only extend it or keep it; it declares nothing.
 */
public abstract class NotificationSchedule {
}
