/*
 * DialogFeature constants that share one action string; each one differs only in the minimum
 * version that getMinVersion returns.
 */
package unnamed;

public enum ShareDialogMode implements com.facebook.internal.DialogFeature {
    /**
     * Each number is returned by getMinVersion(). Several constants share the same value.
     */
    SHARE_DIALOG(20130618),
    PHOTOS(20140204),
    VIDEO(20141028),
    MULTIMEDIA(20160327),
    HASHTAG(20160327),
    LINK_SHARE_QUOTES(20160327);

    public final int minVersion;

    ShareDialogMode(int minVersion) {
        this.minVersion = minVersion;
    }

    @Override
    public final String getAction() {
        // Every constant returns the same action; only minVersion varies.
        return "com.facebook.platform.action.request.FEED_DIALOG";
    }

    @Override
    public final int getMinVersion() {
        return this.minVersion;
    }
}
