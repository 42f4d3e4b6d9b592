/*
 * Supplies an Int, with the inherited value property simply returning intValue.
 */
package unnamed

interface IntValueSupplier : amf<Int> {
    val intValue: Int
    override val value: Int
        get() = intValue
}
