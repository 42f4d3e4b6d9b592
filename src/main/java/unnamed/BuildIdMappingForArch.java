/*
 * Value type that ties an architecture and a library name to a build id. Equality, hashing and the
 * printed form all use those three strings.
 */
package unnamed;

public final class BuildIdMappingForArch extends BuildIdMapping {
    public final String architecture;
    public final String buildId;
    public final String libraryName;

    public BuildIdMappingForArch(String architecture, String libraryName, String buildId) {
        this.architecture = architecture;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BuildIdMapping)) {
            return false;
        }
        BuildIdMappingForArch other = (BuildIdMappingForArch) ((BuildIdMapping) obj);
        // All three fields are dereferenced here and in hashCode, so each must be non-null.
        return this.architecture.equals(other.architecture) && this.libraryName.equals(other.libraryName) && this.buildId.equals(other.buildId);
    }

    @Override
    public final int hashCode() {
        // Uses the multiply-by-1000003-and-XOR pattern: the architecture hash is XORed with
        // 1000003, then each later field is folded in the same way, in a fixed order. Mappings
        // that equals treats as equal therefore always hash alike.
        return ((((this.architecture.hashCode() ^ 1000003) * 1000003) ^ this.libraryName.hashCode()) * 1000003) ^ this.buildId.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BuildIdMappingForArch{arch=");
        sb.append(this.architecture);
        sb.append(", libraryName=");
        sb.append(this.libraryName);
        sb.append(", buildId=");
        // Appends the build id and the closing brace, giving e.g. "BuildIdMappingForArch{arch=a,
        // libraryName=l, buildId=b}".
        return ParamUtils.appendTwoStrings(this.buildId, "}", sb);
    }
}
