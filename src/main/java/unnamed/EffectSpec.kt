/*
 * Sealed interface for effect specifications, each one also a DataSource4.
 */
package unnamed

sealed interface EffectSpec : DataSource4
