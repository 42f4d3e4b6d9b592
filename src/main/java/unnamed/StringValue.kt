/*
 * Wraps a string as a ValueHolder; equality and hash both use only the string, so holders of equal
 * text are interchangeable.
 */
package unnamed

class StringValue(val value: String) : ValueHolder() {
    override fun unwrap(): Any {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
