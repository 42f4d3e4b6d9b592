/*
 * Describes an option with an integer value and an integer id.
 */
package unnamed

interface ValuedOption {
    val value: Int

    val id: Int

    companion object

}
