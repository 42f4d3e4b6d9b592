package unnamed;

import android.content.LocusId;
import android.text.TextUtils;

/** Unique identifier for UI elements, validated by constructing a {@link LocusId}. */
public final class LocusIdCompat {
  public final String id;

  /**
   * Creates a new instance with a unique identifier.
   *
   * @param id unique identifier
   */
  public LocusIdCompat(String id) {
    // TextUtils.isEmpty is also true for null, so both null and "" are rejected.
    if (TextUtils.isEmpty(id)) {
      throw new IllegalArgumentException("id cannot be empty");
    }
    this.id = id;

    // The LocusId is constructed only for its checks and is then discarded.
    new LocusId(id);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (LocusIdCompat.class != obj.getClass()) {
      return false;
    }
    LocusIdCompat other = (LocusIdCompat) obj;
    if (id == null) {
      return other.id == null;
    } else {
      return id.equals(other.id);
    }
  }

  @Override
  public final int hashCode() {
    int prime = 31;
    int result = 1;
    // Gives 31 + id.hashCode(), consistent with equals.
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    // Only the length is shown; "abc" gives "LocusIdCompat[3_chars]".
    String idLength = id.length() + "_chars";
    return "LocusIdCompat[" + idLength + "]";
  }
}
