/*
 * ChestConfig has no fields: toString, equals and hashCode all work from the same nine fixed float
 * literals, so every instance prints, compares and hashes alike.
 */
package unnamed;

/**
 * Fixed lens effect factors for the chest region.
 */
public final class ChestConfig extends ConfigBase {

  @Override
  public final String toString() {
    return "Chest(mightFactor=50.0, decreaseDirectionalMightFactor=-22.0, increaseCenterLensWidthFactor=0.8, increaseCenterLensHeightFactor=0.35, increaseSideLensWidthFactor=0.5, increaseSideLensHeightFactor=0.35, decreaseDirectionalFactor=1.15, decreaseSideLensWidthFactor=0.5, decreaseSideLensHeightFactor=0.35)";
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Each Float.compare compares a literal with itself, so the result depends only on whether
    // other is a ChestConfig.
    return other instanceof ChestConfig
      && Float.compare(50.0F, 50.0F) == 0
      && Float.compare(-22.0F, -22.0F) == 0
      && Float.compare(0.8F, 0.8F) == 0
      && Float.compare(0.35F, 0.35F) == 0
      && Float.compare(0.5F, 0.5F) == 0
      && Float.compare(0.35F, 0.35F) == 0
      && Float.compare(1.15F, 1.15F) == 0
      && Float.compare(0.5F, 0.5F) == 0
      && Float.compare(0.35F, 0.35F) == 0;
  }

  @Override
  public final int hashCode() {
    // The first factor's hash is scaled by 31, then HashCodes.combineFloat folds in each later
    // factor in toString's order.
    int hash = Float.hashCode(50.0F) * 31;
    hash = HashCodes.combineFloat(-22.0F, hash, 31);
    hash = HashCodes.combineFloat(0.8F, hash, 31);
    hash = HashCodes.combineFloat(0.35F, hash, 31);
    hash = HashCodes.combineFloat(0.5F, hash, 31);
    hash = HashCodes.combineFloat(0.35F, hash, 31);
    hash = HashCodes.combineFloat(1.15F, hash, 31);
    hash = HashCodes.combineFloat(0.5F, hash, 31);
    return Float.hashCode(0.35F) + hash;
  }
}
