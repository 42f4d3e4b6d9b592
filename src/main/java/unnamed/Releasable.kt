/*
 * Lets an implementer be told it finished and report a count.
 */
package unnamed

interface Releasable {

    fun onFinished()

    fun count(): Int
}
