/*
 * Immutable value that holds a rectangle's width and height, a rotation angle, and two cosine/sine
 * pairs. The constructor stores the pairs as given and does not derive them from the angle.
 * Equality, hashing and the string form each cover all seven floats, so two instances are equal
 * only when every field matches.
 */
package unnamed;

public final class BodyAreaConfig {
    public final float width;
    public final float height;
    public final float angleRadians;
    public final float cosAngle;
    public final float sinAngle;
    public final float cosPiAngle;
    public final float sinPiAngle;

    /**
     * Nothing is checked or computed here, so the cosine and sine arguments need not agree with
     * angleRadians, and NaN or negative sizes are kept as they are.
     */
    public BodyAreaConfig(float width, float height, float angleRadians, float cosAngle, float sinAngle, float cosPiAngle, float sinPiAngle) {
        this.width = width;
        this.height = height;
        this.angleRadians = angleRadians;
        this.cosAngle = cosAngle;
        this.sinAngle = sinAngle;
        this.cosPiAngle = cosPiAngle;
        this.sinPiAngle = sinPiAngle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BodyAreaConfig)) {
            return false;
        }
        BodyAreaConfig bodyAreaConfig = (BodyAreaConfig) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==,
        // which keeps equals consistent with the Float.hashCode-based hash.
        return Float.compare(this.width, bodyAreaConfig.width) == 0 && Float.compare(this.height, bodyAreaConfig.height) == 0 && Float.compare(this.angleRadians, bodyAreaConfig.angleRadians) == 0 && Float.compare(this.cosAngle, bodyAreaConfig.cosAngle) == 0 && Float.compare(this.sinAngle, bodyAreaConfig.sinAngle) == 0 && Float.compare(this.cosPiAngle, bodyAreaConfig.cosPiAngle) == 0 && Float.compare(this.sinPiAngle, bodyAreaConfig.sinPiAngle) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from width's hash times 31 and folds in each later field in declaration
        // order through MathUtils.mixHash with 31. Reordering the fields changes the resulting
        // values.
        return Float.hashCode(this.sinPiAngle) + MathUtils.mixHash(this.cosPiAngle, MathUtils.mixHash(this.sinAngle, MathUtils.mixHash(this.cosAngle, MathUtils.mixHash(this.angleRadians, MathUtils.mixHash(this.height, Float.hashCode(this.width) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BodyAreaConfig(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", angleRadians=");
        HashUtils.appendFloatPair(sb, this.angleRadians, ", cosAngle=", this.cosAngle, ", sinAngle=");
        HashUtils.appendFloatPair(sb, this.sinAngle, ", cosPiAngle=", this.cosPiAngle, ", sinPiAngle=");
        return DebugLogFormatter.appendLast(sb, this.sinPiAngle, ")");
    }
}
