/*
 * Immutable key made of two counts and four strings that may be null, with equality and hashing
 * over all six fields. equals compares the strings with TextUtils.equals, which treats two nulls
 * as equal, and hashCode maps a null string to 0, so keys with null fields stay consistent between
 * the two.
 */
package unnamed;

import android.text.TextUtils;

public final class ImageKey {
    public final int attemptPosition;
    public final int errorCount;

    public ImageKey(int errorCount, int attemptPosition, String name, String value, String type, String group) {
        this.errorCount = errorCount;
        this.attemptPosition = attemptPosition;
        this.name = name;
        this.value = value;
        this.type = type;
        this.group = group;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof.
        if (obj == null || ImageKey.class != obj.getClass()) {
            return false;
        }
        ImageKey imageKey = (ImageKey) obj;
        if (this.errorCount != imageKey.errorCount || this.attemptPosition != imageKey.attemptPosition || !TextUtils.equals(this.name, imageKey.name) || !TextUtils.equals(this.value, imageKey.value) || !TextUtils.equals(this.type, imageKey.type) || !TextUtils.equals(this.group, imageKey.group)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String name = this.name;
        // Folds the fields in order with multiplier 31: errorCount 1, attemptPosition 2 and all
        // strings null give 33 * 31^4 = 30476193.
        int hashCode = (((this.errorCount * 31) + this.attemptPosition) * 31) + (name == null ? 0 : name.hashCode());
        String value = this.value;
        int hashCode2 = (hashCode * 31) + (value == null ? 0 : value.hashCode());
        String type = this.type;
        int hashCode3 = (hashCode2 * 31) + (type == null ? 0 : type.hashCode());
        String group = this.group;
        return (hashCode3 * 31) + (group == null ? 0 : group.hashCode());
    }

    public final String name;
    public final String value;
    public final String type;
    public final String group;
}
