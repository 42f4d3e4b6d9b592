/*
 * Name-only identifier: equal names give equal identifiers, and the name is its string form.
 */
package unnamed

class Identifier(val name: String) {
    override fun equals(other: Any?): Boolean = other is Identifier && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}
