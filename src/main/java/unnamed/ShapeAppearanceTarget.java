package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Implemented by objects whose shape appearance can be replaced.
 */
public interface ShapeAppearanceTarget {
  /**
   * Sets the shape appearance of this object.
   *
   * @param model the new shape appearance
   */
  void setShapeAppearanceModel(ShapeAppearanceModel model);
}
