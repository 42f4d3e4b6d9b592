/*
 * Wraps one Kotlin KTypeProjection; the constructor's getClass call throws NullPointerException on
 * null, so projection is never null.
 */
package unnamed;

import kotlin.reflect.KTypeProjection;

public final class TypeReferenceImpl implements TypeReference {
    public final KTypeProjection projection;

    public TypeReferenceImpl(KTypeProjection kTypeProjection) {
        kTypeProjection.getClass();
        this.projection = kTypeProjection;
    }
}
