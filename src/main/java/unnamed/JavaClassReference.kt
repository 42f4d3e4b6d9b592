/*
 * Wraps a Java Class as a ClassProvider; two wrappers are equal and hash alike exactly when their
 * classes are equal.
 */
package unnamed

class JavaClassReference(val javaClass: Class<*>) : ClassProvider<Class<*>> {
    override fun getClazz(): Class<*> {
        return javaClass
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (other is JavaClassReference) return javaClass == other.javaClass
        return false
    }

    override fun hashCode(): kotlin.Int {
        return javaClass.hashCode()
    }

    override fun toString(): kotlin.String {
        return "$javaClass (Kotlin reflection is not available)"
    }
}
