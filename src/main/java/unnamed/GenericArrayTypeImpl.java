/*
 * Represents an array type such as T[] for reflection. The component type is stored in Gson's
 * canonical form.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = com.google.gson.internal.$Gson$Types.canonicalize(type);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is structural: any GenericArrayType with an equal component type matches, not
        // only instances of this class.
        return (obj instanceof GenericArrayType) && com.google.gson.internal.$Gson$Types.equals(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        // Depends only on the component type, which matches the structural equals above.
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(this.componentType) + "[]";
    }
}
