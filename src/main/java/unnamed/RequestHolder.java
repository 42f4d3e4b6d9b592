/*
 * Wraps a single Request as a ValueHolder, set at construction.
 */
package unnamed;

public final class RequestHolder extends ValueHolder {
    public final Request value;

    public RequestHolder(Request request) {
        this.value = request;
    }
}
