/*
 * An abstract base with no members of its own, so subclasses supply all of ToolTypeProvider.
 */
package unnamed;

public abstract class BaseEntry implements ToolTypeProvider {}
