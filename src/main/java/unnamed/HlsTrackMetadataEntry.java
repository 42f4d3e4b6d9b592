/*
 * Describes a metadata entry with a group id, a name and a fixed list of variant infos. Equality,
 * hashing and the text form are all built from these fields, and the entry cannot be changed after
 * construction.
 */
package unnamed;

import androidx.media3.common.Metadata;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadataEntry implements Metadata.Entry {

    public final String groupId;

    public final String name;

    public final List variantInfos;

    public HlsTrackMetadataEntry(
            String groupId, String name, List variantInfos) {
        this.groupId = groupId;
        this.name = name;
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // show here. A null list throws.
        this.variantInfos = Collections.unmodifiableList(new ArrayList(variantInfos));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required; a subclass instance is never equal.
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }

        HlsTrackMetadataEntry other = (HlsTrackMetadataEntry) obj;
        // TextUtils.equals treats two null strings as equal, which matches the null handling in
        // hashCode.
        return TextUtils.equals(groupId, other.groupId)
                && TextUtils.equals(name, other.name)
                && variantInfos.equals(other.variantInfos);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with nulls counting as 0 and each step multiplied
        // by 31.
        int result = groupId != null ? groupId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + variantInfos.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The bracketed part, including name, is printed only when groupId is non-null.
        return "HlsTrackMetadataEntry"
                + (groupId != null ? " [" + groupId + ", " + name + "]" : "");
    }

}
