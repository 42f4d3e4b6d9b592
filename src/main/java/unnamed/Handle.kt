/*
 * Adds no members and only gives ListenerBase a distinct name.
 */
package unnamed

interface Handle: ListenerBase
