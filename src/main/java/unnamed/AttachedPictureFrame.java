/*
 * Holds one ID3 APIC frame's picture bytes with their MIME type, description and picture type, and
 * hands the bytes to a MediaMetadata builder as artwork. Equality and hashing cover all four
 * fields, and the picture bytes are compared by content.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;
import java.util.Objects;

/** An APIC (attached picture) ID3 frame. */
public final class AttachedPictureFrame extends Id3Frame {

  public final String mimeType;
  public final String description;
  public final int pictureType;
  public final byte[] pictureData;

  /**
   * Creates an instance.
   *
   * @param mimeType The MIME type.
   * @param description A description of the picture.
   * @param pictureType The type of the picture.
   * @param pictureData Contents of the picture.
   */
  public AttachedPictureFrame(
      String mimeType, String description, int pictureType, byte[] pictureData) {
    // The frame ID is fixed to "APIC". The array reference is stored as passed, so later writes to
    // the caller's array show through here.
    super("APIC");
    this.mimeType = mimeType;
    this.description = description;
    this.pictureType = pictureType;
    this.pictureData = pictureData;
  }

  @Override
  public final void populateMediaMetadata(MediaMetadata.Builder writer) {
    byte[] pictureData = this.pictureData;
    writer.maybeSetArtworkData(pictureData, pictureType);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // The classes must match exactly, so an instance is only ever equal to another
    // AttachedPictureFrame.
    if (AttachedPictureFrame.class != obj.getClass()) {
      return false;
    }
    AttachedPictureFrame other = (AttachedPictureFrame) obj;
    // mimeType is dereferenced without a null check, so it must be non-null. description may be
    // null, and pictureData is compared element by element.
    return pictureType == other.pictureType
        && mimeType.equals(other.mimeType)
        && Objects.equals(description, other.description)
        && Arrays.equals(pictureData, other.pictureData);
  }

  @Override
  public final int hashCode() {
    // Mixes the same four fields as equals, using multiplier 31, so equal frames get equal hashes.
    // A null description contributes 0.
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + mimeType.hashCode();
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public final String toString() {
    // Leaves out the picture bytes, e.g. "APIC: mimeType=image/jpeg, description=cover".
    return id + ": mimeType=" + mimeType + ", description=" + description;
  }
}
