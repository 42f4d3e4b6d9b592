/*
 * Interface with no members of its own, extending WeightModifiers.
 */
package unnamed

interface EventExtension : WeightModifiers
