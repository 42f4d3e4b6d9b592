/*
 * Empty interface that only extends ScopeProvider and adds no members of its own.
 */
package unnamed;

public interface MarkerInterface5 extends ScopeProvider {}
