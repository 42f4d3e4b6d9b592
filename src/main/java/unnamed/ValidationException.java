/*
 * Checked exception with a message whose constructor also passes source to BundleList.verify.
 */
package unnamed;

public final class ValidationException extends Exception {
    public ValidationException(String message, ChannelMaskCache source) {
        super(message);
        BundleList.verify(source);
    }
}
