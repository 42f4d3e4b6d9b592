/*
 * Value object holding four resource ids for a notification view, with equality, hashing and
 * toString defined over all four.
 */
package unnamed;

public final class NotificationViewData {
    public final int iconRes;
    public final int imageRes;
    public final int titleRes;
    public final int messageRes;

    public NotificationViewData(int iconRes, int imageRes, int titleRes, int messageRes) {
        this.iconRes = iconRes;
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationViewData)) {
            return false;
        }
        NotificationViewData other = (NotificationViewData) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.iconRes != other.iconRes || this.imageRes != other.imageRes || this.titleRes != other.titleRes) {
            return false;
        }
        int messageRes = this.messageRes;
        int otherMessageRes = other.messageRes;
        return messageRes == otherMessageRes;
    }

    @Override
    public final int hashCode() {
        // Folds iconRes, imageRes, titleRes and then messageRes through MathUtils.combineHash with
        // multiplier 31, using the same fields as equals so equal objects hash equally.
        return Integer.hashCode(this.messageRes) + MathUtils.combineHash(this.titleRes, MathUtils.combineHash(this.imageRes, Integer.hashCode(this.iconRes) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // startBuilder receives the class prefix, iconRes, imageRes and the labels up to ",
        // titleRes=", so the code below appends titleRes's value next.
        StringBuilder sb = GlAttribUtils.startBuilder(this.iconRes, this.imageRes, "NotificationViewData(iconRes=", ", imageRes=", ", titleRes=");
        sb.append(this.titleRes);
        sb.append(", messageRes=");
        sb.append(this.messageRes);
        sb.append(")");
        return sb.toString();
    }
}
