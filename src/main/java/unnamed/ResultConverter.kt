/*
 * Extends TypedSource2 with a convert step that takes a ValueConverter and returns a
 * ConversionResult.
 */
package unnamed

interface ResultConverter<T> : TypedSource2<T> {
    fun convert(mapper: ValueConverter): ConversionResult
}
