/*
 * Immutable count, min, max and sum, with value equality, hashing and a readable string form.
 */
package unnamed;

public final class HistogramSnapshot {
    public final long count;
    public final double min;
    public final double max;
    public final double sum;

    public HistogramSnapshot(final long count, final double min, final double max, final double sum) {
        this.count = count;
        this.min = min;
        this.max = max;
        this.sum = sum;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistogramSnapshot)) {
            return false;
        }
        final HistogramSnapshot histogramSnapshot = (HistogramSnapshot)o;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        return this.count == histogramSnapshot.count && Double.compare(this.min, histogramSnapshot.min) == 0 && Double.compare(this.max, histogramSnapshot.max) == 0 && Double.compare(this.sum, histogramSnapshot.sum) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from count's hash times 31, folds in min and then max through HashUtils.combine
        // with 31, and finally adds sum's hash.
        return HashUtils.combine(HashUtils.combine(Long.hashCode(this.count) * 31, 31, this.min), 31, this.max) + Double.hashCode(this.sum);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // Prints, for example, HistogramSnapshot(count=3, min=1.0, max=5.0, sum=9.0).
        sb.append("HistogramSnapshot(count=");
        sb.append(this.count);
        sb.append(", min=");
        sb.append(this.min);
        sb.append(", max=");
        sb.append(this.max);
        sb.append(", sum=");
        sb.append(this.sum);
        sb.append(")");
        return sb.toString();
    }
}
