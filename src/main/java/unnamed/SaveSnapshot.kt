/*
 * Snapshot action carrying one EditorSnapshot. Equality, hash and string form follow that snapshot
 * only.
 */
package unnamed

class SaveSnapshot(val snapshot: EditorSnapshot) : SnapshotAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaveSnapshot) return false

        if (snapshot != other.snapshot) return false

        return true
    }

    override fun hashCode(): Int {
        return snapshot.hashCode()
    }

    override fun toString(): String {
        return "SaveSnapshot(snapshot=$snapshot)"
    }
}
