package unnamed

/**
 * Holds a class object of type [T] (JavaClassReference holds a Java class).
 */
interface ClassProvider<T> {
    fun getClazz(): T
}
