/*
 * Pairs a premium flag with user data, with equality and hashing over both fields.
 */
package unnamed

class InternalState4
                        (
    val isPremium: Boolean,
    val userData: UserData
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalState4) return false
        if (isPremium != other.isPremium) return false
        if (userData != other.userData) return false
        return true
    }
    override fun hashCode(): Int {
        // With isPremium true this starts at 1231, then becomes 31 * 1231 plus the user data hash.
        var result = isPremium.hashCode()
        result = 31 * result + userData.hashCode()
        return result
    }
    override fun toString(): String = "InternalState(isPremium=$isPremium, userData=$userData)"
}
