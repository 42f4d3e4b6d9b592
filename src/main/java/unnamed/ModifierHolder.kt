/*
 * An interface that adds no members to ModifierContract.
 */
package unnamed

interface ModifierHolder : ModifierContract
