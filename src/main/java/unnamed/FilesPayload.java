/*
 * Value object pairing a list of files with an optional orgId, with equality and hashing over both
 * fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends AbstractFilesPayload {

    public final List files;
    public final String orgId;

    public FilesPayload(List files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final boolean equals(Object obj) {
        String str;
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractFilesPayload) {
            FilesPayload other = (FilesPayload) obj;
            // orgId may be null, and two null ids count as equal; files is dereferenced directly,
            // so it must be non-null.
            if (this.files.equals(other.files) && ((str = this.orgId) != null ? str.equals(other.orgId) : other.orgId == null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the 1000003 multiply-and-XOR scheme: (files.hashCode() ^ 1000003) * 1000003, then
        // XOR with the orgId hash, or with 0 when orgId is null.
        int iHashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        String str = this.orgId;
        return (str == null ? 0 : str.hashCode()) ^ iHashCode;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FilesPayload{files=").append(this.files).append(", orgId=");
        return StringConcatHelper.appendAndBuild(this.orgId, "}", builder);
    }
}
