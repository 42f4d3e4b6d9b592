/*
 * Groups four nullable Handle values; any of them may be absent.
 */
package unnamed

data class Quad(
    val first: Handle?,
    val second: Handle?,
    val third: Handle?,
    val fourth: Handle?,
)
