/*
 * One-method contract; each implementer decides what dispose does.
 */
package unnamed

interface Disposable {
    fun dispose()
}
