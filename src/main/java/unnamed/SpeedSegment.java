package unnamed;

import java.util.Locale;
import java.util.Objects;

/** A period of time with an associated playback speed. */
public final class SpeedSegment {
  /** The start time, in milliseconds. */
  public final long startTimeMs;

  /** The end time, in milliseconds. */
  public final long endTimeMs;

  /** The speed ratio denominator to apply during the period. */
  public final int speedDivisor;

  /**
   * Creates a segment that specifies a speed for a period of time.
   *
   * @param startTimeMs The start time in milliseconds.
   * @param endTimeMs The end time in milliseconds.
   * @param speedDivisor The speed ratio denominator to apply during the period.
   */
  public SpeedSegment(long startTimeMs, long endTimeMs, int speedDivisor) {
    // Rejects empty and reversed periods. startTimeMs == endTimeMs fails.
    androidx.media3.common.util.Assertions.checkArgument(startTimeMs < endTimeMs);
    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    // speedDivisor is stored as given, without a range check.
    this.speedDivisor = speedDivisor;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || SpeedSegment.class != o.getClass()) {
      return false;
    }

    SpeedSegment segment = (SpeedSegment) o;
    // Equality uses all three values, matching the fields hashed in hashCode.
    return this.startTimeMs == segment.startTimeMs
        && this.endTimeMs == segment.endTimeMs
        && this.speedDivisor == segment.speedDivisor;
  }

  @Override
  public int hashCode() {
    return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
  }

  @Override
  public String toString() {
    int version = androidx.media3.common.util.Util.SDK_INT;
    Locale locale = Locale.US;
    return new StringBuilder("Segment: startTimeMs=").append(startTimeMs).append(", endTimeMs=")
        .append(endTimeMs)
        .append(", speedDivisor=")
        .append(speedDivisor)
        .toString();
  }
}
