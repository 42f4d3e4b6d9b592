package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

/**
 * Four lookups keyed by a ClassDescriptor; collectNamed also narrows by Name.
 */
public interface CollectionProvider {
    Collection collect(ClassDescriptor callableDescriptor);

    Collection collectNamed(Name name, ClassDescriptor callableDescriptor);

    Collection collectSecondary(ClassDescriptor callableDescriptor);

    Collection collectTertiary(ClassDescriptor callableDescriptor);
}
