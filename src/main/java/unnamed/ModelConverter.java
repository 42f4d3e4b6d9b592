/*
 * Single-method contract that turns a WildcardBoundsType into a TypeParameterSource.
 */
package unnamed;

public interface ModelConverter {
    TypeParameterSource convert(WildcardBoundsType objectData);
}
