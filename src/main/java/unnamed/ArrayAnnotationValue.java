/*
 * Holds the raw values of an array-typed annotation argument and, on request, wraps each element
 * in the matching argument value type, recursing into nested arrays.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class ArrayAnnotationValue extends AnnotationArgumentBase implements ArrayArgument {
    public final Object[] values;

    public ArrayAnnotationValue(Name name, Object[] objArr) {
        super(name);
        this.values = objArr;
    }

    @Override
    public final ArrayList getElements() {
        Object[] objArr = this.values;
        ArrayList arrayList = new ArrayList(objArr.length);
        for (Object obj : objArr) {
            // A null element throws NullPointerException here.
            Class<?> cls = obj.getClass();
            List list = ReflectKinds.KNOWN_CLASSES;
            // The checks run in order: enum, annotation, array, class, then literal for anything
            // else. For example, a String element becomes a LiteralAnnotationValue. Every wrapped
            // element gets a null name.
            arrayList.add(Enum.class.isAssignableFrom(cls) ? new EnumAnnotationValue(null, (Enum) obj) : obj instanceof Annotation ? new NestedAnnotationValue(null, (Annotation) obj) : obj instanceof Object[] ? new ArrayAnnotationValue(null, (Object[]) obj) : obj instanceof Class ? new ClassAnnotationValue(null, (Class) obj) : new LiteralAnnotationValue(null, obj));
        }
        return arrayList;
    }
}
