/*
 * Wraps a required non-null object as a cache Key; equality and hashing delegate to that object.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(final Object object) {
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        // Only the object's toString bytes in the Key charset reach the digest, so objects with
        // the same string form produce the same disk key even when they are unequal.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof ObjectKey && this.object.equals(((ObjectKey)o).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ObjectKey{object=").append(this.object).append('}').toString();
    }
}
