/*
 * Marker interface adding nothing beyond ViewStateListener's members.
 */
package unnamed

interface TaggedSource : ViewStateListener
