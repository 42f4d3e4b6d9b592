/*
 * Wraps a single text description as an ErrorReason, with equality, hashing and the text form all
 * based only on that description.
 */
package unnamed

class AuthInfo(
    val description: String,
): ErrorReason {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthInfo) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        return description.hashCode()
    }

    override fun toString(): String {
        return "Auth(" +
            "description=$description" +
            ")"
    }
}
