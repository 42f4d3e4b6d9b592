/*
 * Declares a memberless interface with a type parameter INFO.
 */
package unnamed

interface InfoCarrier<INFO>
