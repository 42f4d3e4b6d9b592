/*
 * Base class whose toString returns the string form of whatever object a subclass supplies from
 * delegate().
 */
package unnamed;

public abstract class DelegatingObject {

    public abstract Object delegate();

    @Override
    public String toString() {
        return delegate().toString();
    }
}
