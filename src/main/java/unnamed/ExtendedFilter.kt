/*
 * Marker interface that adds no members to BaseFilter.
 */
package unnamed

interface ExtendedFilter : BaseFilter
