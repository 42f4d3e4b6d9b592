package unnamed;

import androidx.media3.common.Metadata;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadataEntry implements Metadata.Entry {

    public final String a;

    public final String b;

    public final List c;

    public HlsTrackMetadataEntry(
            String a, String b, List list) {
        this.a = a;
        this.b = b;
        // Copies the list before wrapping it, so later changes to the argument are not seen. A
        // null list throws.
        this.c = Collections.unmodifiableList(new ArrayList(list));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HlsTrackMetadataEntry.class != obj.getClass()) {
            return false;
        }

        HlsTrackMetadataEntry other = (HlsTrackMetadataEntry) obj;
        // TextUtils.equals treats two nulls as equal, which matches the null-safe hashCode.
        return TextUtils.equals(a, other.a)
                && TextUtils.equals(b, other.b)
                && c.equals(other.c);
    }

    @Override
    public int hashCode() {
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        result = 31 * result + c.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The bracketed part, including b, is printed only when a is non-null.
        return "HlsTrackMetadataEntry"
                + (a != null ? " [" + a + ", " + b + "]" : "");
    }

}
