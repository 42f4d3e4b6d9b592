/*
 * Value object for one rollout assignment, made of its variant, parameter key and value, and
 * template version, with field-wise toString, equals and hashCode.
 */
package unnamed;

public final class RolloutAssignment extends RolloutAssignmentBase {
    public final RolloutVariant rolloutVariant;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    public RolloutAssignment(RolloutVariantImpl rolloutVariant, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutVariant = rolloutVariant;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public final String toString() {
        return "RolloutAssignment{rolloutVariant=" + this.rolloutVariant + ", parameterKey=" + this.parameterKey + ", parameterValue=" + this.parameterValue + ", templateVersion=" + this.templateVersion + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RolloutAssignmentBase)) {
            return false;
        }
        RolloutAssignment other = (RolloutAssignment) o;
        // All four fields must match, and a null variant, key or value on this object throws
        // NullPointerException.
        return this.rolloutVariant.equals(other.rolloutVariant) && this.parameterKey.equals(other.parameterKey) && this.parameterValue.equals(other.parameterValue) && this.templateVersion == other.templateVersion;
    }

    @Override
    public final int hashCode() {
        // Each field hash is XORed into the running value and then multiplied by 1000003. The long
        // version is folded to an int by XORing its two halves, as Long.hashCode does, and is
        // XORed in last without a multiply.
        int iHashCode = (((((this.rolloutVariant.hashCode() ^ 1000003) * 1000003) ^ this.parameterKey.hashCode()) * 1000003) ^ this.parameterValue.hashCode()) * 1000003;
        long j = this.templateVersion;
        return ((int) (j ^ (j >>> 32))) ^ iHashCode;
    }
}
