/*
 * Joins the Stable and ResponseSourceBase contracts into one type without adding members.
 */
package unnamed

interface HttpResponseSource : Stable, ResponseSourceBase
