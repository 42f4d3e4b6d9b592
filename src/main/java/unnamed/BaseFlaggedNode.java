/*
 * Abstract flag-holding node whose constructor always passes 0 to BaseNode.
 */
package unnamed;

/**
 * Base flagged node.
 */
public abstract class BaseFlaggedNode extends BaseNode implements FlagHolder {
  public static final int DEFAULT_FLAGS = 0;

  protected BaseFlaggedNode() {
    super(0);
  }
}
