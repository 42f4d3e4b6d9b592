/*
 * Holds one NumberAnimatorDto as a final field on a SerializableTemplate subclass.
 */
package unnamed;

public final class AnimatorDtoHolder extends SerializableTemplate {
    public final NumberAnimatorDto source;

    public AnimatorDtoHolder(final NumberAnimatorDto source) {
        this.source = source;
    }
}
