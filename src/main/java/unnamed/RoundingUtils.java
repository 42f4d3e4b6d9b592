package unnamed;

/**
 * Rounds to the nearest whole number, halves upward (Math.round).
 */
public class RoundingUtils {
    public static int round(float value) {
        return Math.round(value);
    }

    public static long round(double value) {
        return Math.round(value);
    }
}
