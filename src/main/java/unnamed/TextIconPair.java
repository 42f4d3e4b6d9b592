/*
 * Value pair of a label and an icon, with null-tolerant equality, a matching hash and a Pair{label
 * icon} text form.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class TextIconPair {
    public final Object label;
    public final Object icon;

    public TextIconPair(CharSequence label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TextIconPair)) {
            return false;
        }
        TextIconPair pair = (TextIconPair) other;
        // Objects.equals treats two nulls as equal, so two pairs whose fields are both null are
        // equal.
        return Objects.equals(pair.label, this.label) && Objects.equals(pair.icon, this.icon);
    }

    @Override
    public final int hashCode() {
        Object label = this.label;
        int hashCode = label == null ? 0 : label.hashCode();
        Object icon = this.icon;
        // XOR of both field hashes, with null counted as 0, consistent with equals.
        return hashCode ^ (icon != null ? icon.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // String concatenation prints null fields as the text null.
        return "Pair{" + this.label + " " + this.icon + "}";
    }
}
