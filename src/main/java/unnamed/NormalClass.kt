/*
 * Immutable holder of one ClassLiteral, with value-based equality.
 */
package unnamed

data class NormalClass(val value: ClassLiteral) : ValueHolder2()
