/*
 * Value result recording a failed load and whether it happened offline. equals, hashCode and
 * toString depend only on that flag, so two instances with the same flag are interchangeable as
 * keys.
 */
package unnamed;

public final class OfflineFailure implements LoadResult {
    public final boolean offline;

    public OfflineFailure(boolean offline) {
        this.offline = offline;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfflineFailure)) {
            return false;
        }
        OfflineFailure offlineFailure = (OfflineFailure) obj;
        if (this.offline != offlineFailure.offline) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.offline);
    }

    @Override
    public final String toString() {
        return "Failed(offline=" + this.offline + ")";
    }
}
