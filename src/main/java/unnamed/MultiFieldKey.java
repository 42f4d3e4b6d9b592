package unnamed;

import android.text.TextUtils;

/**
 * A value key over two ints and four nullable strings. equals and hashCode must cover the same six
 * fields.
 */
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
        // Matches only the exact class. TextUtils.equals treats two null strings as equal.
        if (o != null && MultiFieldKey.class == o.getClass()) {
            MultiFieldKey key = (MultiFieldKey) o;
            return this.firstInt == key.firstInt && this.secondInt == key.secondInt && TextUtils.equals(this.label, key.label) && TextUtils.equals(this.subtitle, key.subtitle) && TextUtils.equals(this.footer, key.footer) && TextUtils.equals(this.extra, key.extra);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme in declaration order. A null
        // string contributes 0, which matches equals treating nulls as equal.
        int i = ((this.firstInt * 31) + this.secondInt) * 31;
        String str = this.label;
        int hashCode = 0;
        int withLabel = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.subtitle;
        int withSubtitle = (withLabel + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.footer;
        int withFooter = (withSubtitle + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.extra;
        if (str4 != null) {
            hashCode = str4.hashCode();
        }
        return withFooter + hashCode;
    }
}
