/*
 * Immutable record of six nullable strings describing a target, compared by value.
 */
package unnamed

data class TargetInfo(val className: String?, val resourceName: String?, val tag: String?, val text: String?, val source: String?, val hierarchy: String?)
