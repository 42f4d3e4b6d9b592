/*
 * Describes one group of media tracks: which tracks are supported, which are selected, and whether
 * adaptive switching applies. The inputs are checked and copied at construction. Equality and
 * hashing use the group, the adaptive flag and both arrays.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.util.Arrays;

public final class TrackGroup2 {
    public final int length;
    public final boolean adaptive;
    public final boolean[] selected;
    public final int[] trackSupport;
    public final TrackGroup trackGroup;

    public TrackGroup2(TrackGroup group, boolean adaptiveSupported, int[] trackSupport, boolean[] selected) {
        this.length = group.length;
        // Both arrays must have one entry per track in the group; otherwise
        // Assertions.checkArgument throws IllegalArgumentException.
        boolean valid = this.length == trackSupport.length && this.length == selected.length;
        Assertions.checkArgument(valid);
        this.trackGroup = group;
        // A single-track group is never adaptive, even if adaptive support is passed in.
        this.adaptive = adaptiveSupported && this.length > 1;
        // Cloning keeps later changes to the caller's arrays from altering this object.
        this.trackSupport = (int[]) trackSupport.clone();
        this.selected = (boolean[]) selected.clone();
    }

    /**
     * True only when the entry equals 4; an index outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean isSupported(int index) {
        return this.trackSupport[index] == 4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean equal = false;
        if (obj != null) {
            if (TrackGroup2.class != obj.getClass()) {
                return false;
            }
            TrackGroup2 other = (TrackGroup2) obj;
            if (this.adaptive == other.adaptive) {
                if (this.trackGroup.equals(other.trackGroup)) {
                    if (Arrays.equals(this.trackSupport, other.trackSupport)) {
                        if (Arrays.equals(this.selected, other.selected)) {
                            equal = true;
                        }
                    }
                }
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields as equals with a factor of 31, as ((group*31 + adaptive)*31 +
        // hash(support))*31 + hash(selected), so equal objects give equal hashes.
        return Arrays.hashCode(this.selected) + ((Arrays.hashCode(this.trackSupport) + (((this.trackGroup.hashCode() * 31) + (this.adaptive ? 1 : 0)) * 31)) * 31);
    }

    static {
        Util.intToStringMaxRadix(0);
        Util.intToStringMaxRadix(1);
        Util.intToStringMaxRadix(3);
        Util.intToStringMaxRadix(4);
    }

}
