package unnamed;

/**
 * Maps one double to another (PowerCurve raises it to a power).
 */
public interface DoubleTransform {
    double transform(double n);
}
