/*
 * Empty generic interface over type parameters N and V, marked non-null by default.
 */
package unnamed;

@NonnullByDefault
interface Graph<N, V> {
}
