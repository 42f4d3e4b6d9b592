/*
 * Annotations container whose list is computed on first use through a lazy value made by the type
 * factory. Emptiness checks and iteration read that list through the single property delegate
 * entry. Lookups by qualified name go to PointUtils helpers.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class LazyAnnotations implements Annotations2 {
    /**
     * Single entry describing the annotations getter; index 0 is passed when the lazy value is
     * read.
     */
    public static final PropertyInfo[] propertyDelegates = {new PropertyReferenceImpl(LazyAnnotations.class, "annotations", "getAnnotations()Ljava/util/List;", 0)};

    public final LazyValue annotationsLazy;

    public LazyAnnotations(TypeFactory typeFactory, Function0 function0) {
        // A null factory throws NullPointerException before the lazy value is made.
        typeFactory.getClass();
        this.annotationsLazy = typeFactory.createLazy(function0);
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        return PointUtils.findAnnotation(this, fqName);
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        return PointUtils.hasAnnotation(this, fqName);
    }

    @Override
    public boolean isEmpty() {
		PropertyInfo propertyInfo = propertyDelegates[0];
		return ((List) FloatUtils.getValue(this.annotationsLazy, propertyInfo)).isEmpty();
	}

    @Override
    public final Iterator iterator() {
		PropertyInfo propertyInfo = propertyDelegates[0];
		return ((List) FloatUtils.getValue(this.annotationsLazy, propertyInfo)).iterator();
	}
}
