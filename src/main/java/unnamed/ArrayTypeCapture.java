/*
 * Wraps a reflection array type, either a GenericArrayType or an array Class, and works out its
 * element type as a ReflectType node once, in the constructor. Primitive elements become
 * PrimitiveReflectType, nested arrays recurse into another ArrayTypeCapture, and other elements
 * become WildcardReflectType or ClassifierReflectType. A multi-dimensional array therefore yields
 * a chain of captures, one per dimension. The getters only return the fields set in the
 * constructor.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class ArrayTypeCapture extends ReflectType implements ArrayTypeMarker {
    public final Type type;
    public final ReflectType componentType;
    public final Collection annotations;

    public ArrayTypeCapture(Type type) {
        ReflectType component;
        this.type = type;
        // Compute component type from the array Type.
        if (type instanceof GenericArrayType) {
            Type comp = ((GenericArrayType) type).getGenericComponentType();
            // getClass() is used as a null check: a null component throws NullPointerException
            // before any wrapping.
            comp.getClass();
            if (comp instanceof Class) {
                Class c = (Class) comp;
                if (c.isPrimitive()) {
                    component = new PrimitiveReflectType(c);
                } else {
                    // Non-primitive class component: an array Class recurses, anything else is
                    // wrapped as a classifier. For example, String[][] gives a nested capture for
                    // String[], whose own component is a ClassifierReflectType for String.
                    component = (comp instanceof GenericArrayType || (comp instanceof Class && ((Class) comp).isArray()))
                            ? new ArrayTypeCapture(comp)
                            : comp instanceof WildcardType ? new WildcardReflectType((WildcardType) comp) : new ClassifierReflectType(comp);
                }
            } else {
                // A component that is not a Class, such as the type variable in T[] or the
                // parameterized List<String> in List<String>[], recurses only when it is itself a
                // generic array.
                component = (comp instanceof GenericArrayType)
                        ? new ArrayTypeCapture(comp)
                        : comp instanceof WildcardType ? new WildcardReflectType((WildcardType) comp) : new ClassifierReflectType(comp);
            }
        } else if (type instanceof Class && ((Class) type).isArray()) {
            Class comp = ((Class) type).getComponentType();
            comp.getClass();
            if (comp.isPrimitive()) {
                component = new PrimitiveReflectType(comp);
            } else {
                component = ((Object) comp instanceof GenericArrayType || comp.isArray())
                        ? new ArrayTypeCapture((Type) comp)
                        : (Object) comp instanceof WildcardType ? new WildcardReflectType((WildcardType) (Object) comp) : new ClassifierReflectType(comp);
            }
        } else {
            // Any other Type, such as a non-array Class or a ParameterizedType, is rejected with a
            // message naming its runtime class and its value.
            ImageTransformHelper.throwArgumentWithValues("Not an array type (", type.getClass(), "): ", type);
            throw null;
        }
        this.componentType = component;
        // The annotations collection is always an empty list.
        this.annotations = (Collection) CollectionsKt.emptyList();
    }

    @Override
    public final Type getGenericType() {
        return this.type;
    }

    @Override
    public final Collection getAnnotations() {
        return this.annotations;
    }

    @Override
    public final ReflectType getComponentTypeToken() {
        return this.componentType;
    }
}
