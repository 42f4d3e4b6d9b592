package unnamed;

/**
 * Holds a {@link WrappedValue}.
 */
public final class ValueWrapper4 extends BaseSource {

  /**
   * Set once in the constructor and never null-checked here.
   */
  public final WrappedValue value;

  /**
   * Constructs a new instance.
   *
   * @param value the wrapped value.
   */
  public ValueWrapper4(WrappedValue value) {
    this.value = value;
  }
}
