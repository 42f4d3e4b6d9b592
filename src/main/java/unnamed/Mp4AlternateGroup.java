/*
 * Immutable metadata entry that wraps one integer alternate-group value, with equality, hashing
 * and string form based only on that value.
 */
package unnamed;

import androidx.media3.common.Metadata;

/**
 * Holds an mp4 alternate group value.
 */
public final class Mp4AlternateGroup implements Metadata.Entry {
    public final int alternateGroup;

    public Mp4AlternateGroup(int alternateGroup) {
        this.alternateGroup = alternateGroup;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Mp4AlternateGroup)) return false;

        Mp4AlternateGroup otherAlternateGroup = (Mp4AlternateGroup) other;
        return this.alternateGroup == otherAlternateGroup.alternateGroup;
    }

    @Override
    public final int hashCode() {
        // The value itself is the hash code, which stays consistent with equals because equals
        // compares only this field.
        return alternateGroup;
    }

    @Override
    public final String toString() {
        return "Mp4AlternateGroup: " + alternateGroup;
    }
}
