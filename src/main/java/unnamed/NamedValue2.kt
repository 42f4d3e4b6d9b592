/*
 * Holds a name paired with an optional value; equality and the hash are based on both fields.
 */
package unnamed

class NamedValue2(
    val name: String,
    val value: Any?
) {

    override fun toString(): String {
        return "ValueElement(name=$name, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedValue2) return false
        return name == other.name && value == other.value
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Uses the usual 31-multiplier combination, with a null value contributing 0.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
