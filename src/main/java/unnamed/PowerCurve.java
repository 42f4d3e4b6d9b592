package unnamed;

/**
 * A power-law curve: mode 0 takes the root with the exponent, any other mode raises to the
 * exponent. Negative input is clamped to zero.
 */
public final class PowerCurve implements DoubleTransform {
    public final int mode;
    public final double exponent;

    public PowerCurve(double exponent, int mode) {
        this.mode = mode;
        this.exponent = exponent;
    }

    @Override
    public final double transform(double n) {
        double base = n < 0.0 ? 0.0 : n;
        return switch (mode) {
            // Example: with exponent 2 and input 9, mode 0 gives 3 and any other mode gives 81.
            case 0 -> Math.pow(base, 1.0 / exponent);
            default -> Math.pow(base, exponent);
        };
    }
}
