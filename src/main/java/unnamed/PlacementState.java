/*
 * Lists three placement states; their declaration order fixes their ordinals.
 */
package unnamed;

public enum PlacementState {
    IsPlacedInLookahead,
    IsPlacedInApproach,
    IsNotPlaced
}
