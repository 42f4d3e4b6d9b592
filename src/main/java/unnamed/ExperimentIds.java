/*
 * Holds a clear and an encrypted byte blob and implements the transport library's ExperimentIds
 * contract. equals and hashCode compare array contents rather than references, so two instances
 * built from distinct arrays with equal bytes are equal.
 */
package unnamed;

import java.util.Arrays;

public final class ExperimentIds extends com.google.android.datatransport.cct.internal.ExperimentIds {
    public final byte[] clearBlob;
    public final byte[] encryptedBlob;

    public ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
        // The arrays are stored as given, with no copy, so later writes to the caller's arrays
        // show through the getters.
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    @Override
    public byte[] getClearBlob() {
        return this.clearBlob;
    }

    @Override
    public byte[] getEncryptedBlob() {
        return this.encryptedBlob;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof com.google.android.datatransport.cct.internal.ExperimentIds) {
            com.google.android.datatransport.cct.internal.ExperimentIds other = (com.google.android.datatransport.cct.internal.ExperimentIds) obj;
            // Contents are read through the base type's accessors, so any implementation compares.
            return Arrays.equals(this.clearBlob, other.getClearBlob()) && Arrays.equals(this.encryptedBlob, other.getEncryptedBlob());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the content hashes in the same way equals compares contents; a null array
        // hashes to 0.
        return ((Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003) ^ Arrays.hashCode(this.encryptedBlob);
    }

    @Override
    public String toString() {
        return "ExperimentIds{clearBlob=" + Arrays.toString(this.clearBlob) + ", encryptedBlob=" + Arrays.toString(this.encryptedBlob) + "}";
    }
}
