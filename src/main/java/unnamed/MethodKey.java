/*
 * Hash key pairing a reflective Method with an index. Equality and hashing use only the method's
 * name and the index, so overloads that share a name and index count as equal. The constructor
 * also makes the method accessible.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int index;
    public final Method method;

    public MethodKey(Method method, int index) {
        this.index = index;
        this.method = method;
        method.setAccessible(true);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MethodKey) {
                MethodKey methodKey = (MethodKey) obj;
                if (this.index == methodKey.index && this.method.getName().equals(methodKey.method.getName())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // For example, index 2 adds 62 to the name's hash.
        return this.method.getName().hashCode() + (this.index * 31);
    }
}
