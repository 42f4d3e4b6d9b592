/*
 * Marker subtype of Capability that adds no members of its own.
 */
package unnamed

interface ExtendedCapability : Capability
