/*
 * Holds the DataSource5 passed to the constructor in a final public field.
 */
package unnamed;

public final class SourceHolder9 implements Holder {
    public final DataSource5 source;

    public SourceHolder9(DataSource5 source) {
        this.source = source;
    }
}
