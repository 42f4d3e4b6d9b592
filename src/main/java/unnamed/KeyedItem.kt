/*
 * Generic interface over K that declares no members.
 */
package unnamed

interface KeyedItem<K>
