/*
 * Final holder that keeps one HttpClientHolder reference in its holder field.
 */
package unnamed;

public final class Wrapper {
    public final HttpClientHolder holder;

    public Wrapper(HttpClientHolder accessor) {
        this.holder = accessor;
    }
}
