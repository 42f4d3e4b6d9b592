/*
 * An immutable value that pairs a library name with a version string, with equality, hashing and a
 * readable form all built from both fields.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is rejected when null; libraryName is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        if (other != this) {
            if (other instanceof LibraryVersion) {
                LibraryVersion lv = (LibraryVersion)other;
                boolean libNameEq = this.libraryName.equals(lv.libraryName);
                if (!libNameEq) return false;
                return this.version.equals(lv.version);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both hashes using the multiplier 1000003, so objects that are equal under
        // equals always hash alike.
        int h = 1000003 ^ this.libraryName.hashCode();
        return h * 1000003 ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Yields, for example, LibraryVersion{libraryName=core, version=1.2}.
        sb.append("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return sb.append(this.version).append("}").toString();
    }
}
