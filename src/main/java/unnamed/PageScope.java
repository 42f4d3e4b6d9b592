/*
 * Member-less interface that extends Tagged and carries the ScopeMarker annotation.
 */
package unnamed;

@ScopeMarker
public interface PageScope extends Tagged {
}
