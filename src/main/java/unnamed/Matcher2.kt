/*
 * Predicate interface that decides whether a given Node matches.
 */
package unnamed

interface Matcher2 {
    fun matches(node: Node): Boolean
}
