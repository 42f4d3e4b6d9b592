/*
 * Value holder identified by its content type alone; equality, hash code and text all derive from
 * type.
 */
package unnamed

class LocalClass(val type: ContentType) : ValueHolder() {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is LocalClass && type == other.type)
    }

    override fun hashCode(): Int = type.hashCode()
    override fun toString(): String = "LocalClass(type=$type)"
}
