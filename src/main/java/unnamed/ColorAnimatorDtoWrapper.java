/*
 * Holds a single ColorAnimatorDto in a final field, as a ConstructorAccessor subtype.
 */
package unnamed;

public final class ColorAnimatorDtoWrapper extends ConstructorAccessor {
    public final ColorAnimatorDto dto;

    public ColorAnimatorDtoWrapper(ColorAnimatorDto dto) {
        this.dto = dto;
    }
}
