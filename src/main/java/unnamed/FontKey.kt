/*
 * Font lookup key that compares and hashes by both family and style; toString joins them with a
 * colon, so family serif and style italic print serif:italic.
 */
package unnamed

class FontKey(
    val family: String,
    val style: String
) : NotificationSchedule() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontKey) return false
        if (family != other.family) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = family.hashCode()
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "$family:$style"
    }
}
