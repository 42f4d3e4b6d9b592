/*
 * Immutable holder for one string that implements SerializationHelper.
 */
package unnamed;

public final class TextWrapper implements SerializationHelper {

    public final String text;

    public TextWrapper(String text) {
        this.text = text;
    }
}
