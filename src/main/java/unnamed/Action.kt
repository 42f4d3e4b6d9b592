/*
 * Interface with one method, execute(), that implementers run on demand.
 */
package unnamed

interface Action {
    fun execute()
}
