/*
 * Combines a result source with a result tag and adds no members.
 */
package unnamed

public interface CombinedResult<R> : ResultSource<R>, ResultTag
