/*
 * Immutable value holding seven arc fields: two ellipse radii, theta, two booleans and a start
 * point. The values are passed once to the constructor. equals, hashCode and toString all cover
 * the same seven fields, so two instances built from identical arguments compare equal, hash alike
 * and print alike.
 */
package unnamed;

public final class ArcToOperation extends FlagsBase {

    public final float horizontalEllipseRadius;
    public final float verticalEllipseRadius;
    public final float theta;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float arcStartX;
    public final float arcStartY;

    public ArcToOperation(final float horizontalEllipseRadius, final float verticalEllipseRadius, final float theta, final boolean isMoreThanHalf, final boolean isPositiveArc, final float arcStartX, final float arcStartY) {
        // Passes 3 to FlagsBase; every field is final and assigned only here.
        super(3);
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartX = arcStartX;
        this.arcStartY = arcStartY;
    }

    @Override
    public final boolean equals(final Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else {
            // instanceof is false for null, so a null argument returns false.
            if (!(obj instanceof ArcToOperation)) {
                return false;
            }
            final ArcToOperation arcToOperation = (ArcToOperation)obj;
            // Float.compare instead of == makes NaN equal to NaN and keeps 0.0f and -0.0f apart,
            // which matches Float.hashCode, so equal instances always hash alike.
            if (Float.compare(this.horizontalEllipseRadius, arcToOperation.horizontalEllipseRadius) != 0) {
                result = false;
            }
            else if (Float.compare(this.verticalEllipseRadius, arcToOperation.verticalEllipseRadius) != 0) {
                result = false;
            }
            else if (Float.compare(this.theta, arcToOperation.theta) != 0) {
                result = false;
            }
            else if (this.isMoreThanHalf != arcToOperation.isMoreThanHalf) {
                result = false;
            }
            else if (this.isPositiveArc != arcToOperation.isPositiveArc) {
                result = false;
            }
            else if (Float.compare(this.arcStartX, arcToOperation.arcStartX) != 0) {
                result = false;
            }
            else if (Float.compare(this.arcStartY, arcToOperation.arcStartY) != 0) {
                result = false;
            }
            else {
                return true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash in
        // declaration order, with arcStartY added last. A boolean adds 1231 for true and 1237 for
        // false.
        return Float.hashCode(this.arcStartY) + (((((Float.hashCode(this.horizontalEllipseRadius) * 31 + Float.hashCode(this.verticalEllipseRadius)) * 31 + Float.hashCode(this.theta)) * 31 + Boolean.hashCode(this.isMoreThanHalf)) * 31 + Boolean.hashCode(this.isPositiveArc)) * 31 + Float.hashCode(this.arcStartX)) * 31;
    }

    @Override
    public final String toString() {
        // Example output: ArcTo(horizontalEllipseRadius=1.0, verticalEllipseRadius=2.0, theta=0.0,
        // isMoreThanHalf=false, isPositiveArc=true, arcStartX=3.0, arcStartY=4.0).
        final StringBuilder sb = new StringBuilder();
        sb.append("ArcTo(");
        sb.append("horizontalEllipseRadius=");
        sb.append(this.horizontalEllipseRadius);
        sb.append(", ");
        sb.append("verticalEllipseRadius=");
        sb.append(this.verticalEllipseRadius);
        sb.append(", ");
        sb.append("theta=");
        sb.append(this.theta);
        sb.append(", ");
        sb.append("isMoreThanHalf=");
        sb.append(this.isMoreThanHalf);
        sb.append(", ");
        sb.append("isPositiveArc=");
        sb.append(this.isPositiveArc);
        sb.append(", ");
        sb.append("arcStartX=");
        sb.append(this.arcStartX);
        sb.append(", ");
        sb.append("arcStartY=");
        sb.append(this.arcStartY);
        sb.append(')');
        return sb.toString();
    }
}
