/*
 * Declares a marker interface that has only the type parameter INFO and no members.
 */
package unnamed

interface InfoHolder<INFO>
