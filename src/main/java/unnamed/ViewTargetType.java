/*
 * An enumeration with the single constant Clickable.
 */
package unnamed;

public enum ViewTargetType {
   Clickable;

}
