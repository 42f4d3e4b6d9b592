package unnamed;

import androidx.media3.common.Metadata;
import com.google.common.primitives.Longs;

/**
 * Metadata for a motion photo.
 */
public final class MotionPhotoMetadata implements Metadata.Entry {

  /** The position of the photo in the container. */
  public final long photoStartPosition;

  /** The size of the photo in bytes. */
  public final long photoSize;

  /** The timestamp to be associated with the photo, in microseconds. */
  public final long photoPresentationTimestampUs;

  /** The start position of the video. */
  public final long videoStartPosition;

  /** The size of the video part data in bytes. */
  public final long videoSize;

  /**
   * An immutable value. Two instances are equal only when all five positions, sizes and the
   * timestamp match.
   */
  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }


  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Comparing getClass() means that an object of any other type is never equal, even if its
    // fields match.
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    MotionPhotoMetadata that = (MotionPhotoMetadata) other;
    return photoStartPosition == that.photoStartPosition
        && photoSize == that.photoSize
        && photoPresentationTimestampUs == that.photoPresentationTimestampUs
        && videoStartPosition == that.videoStartPosition
        && videoSize == that.videoSize;
  }

  @Override
  public int hashCode() {
    // Uses seed 17 and multiplier 31 over the same five fields that equals compares. A field added
    // to one method must also be added to the other.
    int result = 17;
    result = 31 * result + Longs.hashCode(photoStartPosition);
    result = 31 * result + Longs.hashCode(photoSize);
    result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Longs.hashCode(videoStartPosition);
    result = 31 * result + Longs.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }
}
