/*
 * Value key made of two ints and four nullable strings. equals requires exactly the same class,
 * compares the ints directly and compares the strings with TextUtils.equals, under which two nulls
 * are equal. hashCode folds the same six fields with multiplier 31, counting a null string as 0,
 * so equal keys get equal hashes.
 */
package unnamed;

import android.text.TextUtils;

public final class MultiFieldKey {
    public final String extra;
    public final String footer;
    public final int firstInt;
    public final String label;
    public final String subtitle;
    public final int secondInt;

    public MultiFieldKey(int firstInt, int secondInt, String label, String subtitle, String footer, String extra) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.label = label;
        this.subtitle = subtitle;
        this.footer = footer;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes exactly rejects instances of any other class, even when the field
        // values match.
        if (o != null && MultiFieldKey.class == o.getClass()) {
            MultiFieldKey key = (MultiFieldKey) o;
            return this.firstInt == key.firstInt && this.secondInt == key.secondInt && TextUtils.equals(this.label, key.label) && TextUtils.equals(this.subtitle, key.subtitle) && TextUtils.equals(this.footer, key.footer) && TextUtils.equals(this.extra, key.extra);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: firstInt 1 and secondInt 2 give (31 + 2) * 31 = 1023 before the label is added.
        // Each later string adds its hash and multiplies by 31, except extra, which is added last
        // with no multiplication.
        int withInts = ((this.firstInt * 31) + this.secondInt) * 31;
        String label = this.label;
        int extraHash = 0;
        int withLabel = (withInts + (label != null ? label.hashCode() : 0)) * 31;
        String subtitle = this.subtitle;
        int withSubtitle = (withLabel + (subtitle != null ? subtitle.hashCode() : 0)) * 31;
        String footer = this.footer;
        int withFooter = (withSubtitle + (footer != null ? footer.hashCode() : 0)) * 31;
        String extra = this.extra;
        if (extra != null) {
            extraHash = extra.hashCode();
        }
        return withFooter + extraHash;
    }
}
