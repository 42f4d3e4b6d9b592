/*
 * Fetch result value for a failure that carries only whether it happened while offline. Both
 * equals and hashCode depend on that single flag, so two instances with the same flag are
 * interchangeable. For example, toString prints Failure(offline=true).
 */
package unnamed;

public final class OfflineFailure2 implements FetchResult {

    public final boolean offline;

    public OfflineFailure2(boolean offline) {
        this.offline = offline;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfflineFailure2)) {
            return false;
        }
        OfflineFailure2 that = (OfflineFailure2) other;
        if (this.offline == that.offline) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.offline);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Failure(offline=");
        sb.append(this.offline);
        sb.append(")");
        return sb.toString();
    }
}
