package unnamed;

/**
 * Implemented by objects whose shape appearance can be replaced.
 */
public interface ShapeAppearanceTarget {
  /**
   * Sets the shape appearance of this object.
   *
   * @param model the new shape appearance
   */
  void setShapeAppearanceModel(ShapeAppearance model);
}
