/*
 * Immutable value class holding segmentation settings: class count, target class, mask coefficient
 * count, score, IoU and mask thresholds, an instance cap and a frame-alpha flag. equals, hashCode
 * and toString all cover the same eight fields, so configs with equal settings behave as equal
 * keys in hash-based collections.
 */
package unnamed;

public final class SegmentationConfig {
    public final int numClasses;
    public final int targetClass;
    public final int maskCoeffs;
    public final float scoreThreshold;
    public final float iouThreshold;
    public final float maskThreshold;
    public final int maxInstances;
    public final boolean computeFrameAlpha;

    public SegmentationConfig(int numClasses, int targetClass, int maskCoeffs,
                              float scoreThreshold, float iouThreshold,
                              float maskThreshold, int maxInstances,
                              boolean computeFrameAlpha) {
        this.numClasses = numClasses;
        this.targetClass = targetClass;
        this.maskCoeffs = maskCoeffs;
        this.scoreThreshold = scoreThreshold;
        this.iouThreshold = iouThreshold;
        this.maskThreshold = maskThreshold;
        this.maxInstances = maxInstances;
        this.computeFrameAlpha = computeFrameAlpha;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SegmentationConfig)) {
            return false;
        }
        SegmentationConfig other = (SegmentationConfig) o;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which matches
        // Float.hashCode and keeps equals consistent with hashCode.
        return (this.numClasses == other.numClasses) &&
                (this.targetClass == other.targetClass) &&
                (this.maskCoeffs == other.maskCoeffs) &&
                (Float.compare(this.scoreThreshold, other.scoreThreshold) == 0) &&
                (Float.compare(this.iouThreshold, other.iouThreshold) == 0) &&
                (Float.compare(this.maskThreshold, other.maskThreshold) == 0) &&
                (this.maxInstances == other.maxInstances) &&
                (this.computeFrameAlpha == other.computeFrameAlpha);
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added and the sum is multiplied by 31, with the boolean added last
        // unmultiplied; int overflow wraps. Integer.hashCode is the value itself, so numClasses 2
        // and targetClass 1 give (2*31 + 1)*31 = 1953 after two steps.
        int result = Integer.hashCode(this.numClasses) * 31;
        result = (result + Integer.hashCode(this.targetClass)) * 31;
        result = (result + Integer.hashCode(this.maskCoeffs)) * 31;
        result = (result + Float.hashCode(this.scoreThreshold)) * 31;
        result = (result + Float.hashCode(this.iouThreshold)) * 31;
        result = (result + Float.hashCode(this.maskThreshold)) * 31;
        result = (result + Integer.hashCode(this.maxInstances)) * 31;
        return Boolean.hashCode(this.computeFrameAlpha) + result;
    }

    @Override
    public final String toString() {
        // Output lists every field by name, for example "Config(numClasses=2, targetClass=1,
        // ...)".
        StringBuilder sb = new StringBuilder("Config(numClasses=");
        sb.append(this.numClasses);
        sb.append(", targetClass=");
        sb.append(this.targetClass);
        sb.append(", maskCoeffs=");
        sb.append(this.maskCoeffs);
        sb.append(", scoreThreshold=");
        sb.append(this.scoreThreshold);
        sb.append(", iouThreshold=");
        sb.append(this.iouThreshold);
        sb.append(", maskThreshold=");
        sb.append(this.maskThreshold);
        sb.append(", maxInstances=");
        sb.append(this.maxInstances);
        sb.append(", computeFrameAlpha=");
        sb.append(this.computeFrameAlpha);
        sb.append(")");
        return sb.toString();
    }
}
