/*
 * TypeSubstitution that replaces nothing: every non-null key maps to null, and a null key fails at
 * getClass.
 */
package unnamed;

public final class EmptyTypeSubstitution extends TypeSubstitution {
    @Override
    public final TypeReplacement get(ResponseBuilder key) {
        key.getClass();
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
