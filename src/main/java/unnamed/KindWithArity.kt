/*
 * Pairs a type kind with an integer arity; equality and hashing use both values.
 */
package unnamed

data class KindWithArity(
    val kind: TypeKind,
    val arity: Int,
)
