/*
 * ValueTemplate subclass that only stores the FieldTemplate2 it is given.
 */
package unnamed;

public final class ResourceHolder3 extends ValueTemplate {
    public final FieldTemplate2 delegate;

    public ResourceHolder3(FieldTemplate2 fieldTemplate2) {
        this.delegate = fieldTemplate2;
    }
}
