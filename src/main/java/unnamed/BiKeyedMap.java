/*
 * Declares a map type that is both a MultimapBase and a Callback5, with no members of its own.
 */
package unnamed;

@Keyed
public interface BiKeyedMap<K, V> extends MultimapBase<K, V>, Callback5<K, V> {}
