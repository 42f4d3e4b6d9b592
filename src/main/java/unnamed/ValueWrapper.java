/*
 * Content node that carries a single ContentValue in a final field.
 */
package unnamed;

public final class ValueWrapper extends AbstractContent {
    public final ContentValue value;

    public ValueWrapper(ContentValue contentValue) {
        this.value = contentValue;
    }
}
