/*
 * A ListenerBase subtype with no members of its own.
 */
package unnamed

interface UiEventSource : ListenerBase
