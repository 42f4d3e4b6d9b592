package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

/**
 * Four lookups keyed by a CallableDescriptor; collectNamed also narrows by Name.
 */
public interface CollectionProvider {
    Collection collect(CallableDescriptor callableDescriptor);

    Collection collectNamed(Name name, CallableDescriptor callableDescriptor);

    Collection collectSecondary(CallableDescriptor callableDescriptor);

    Collection collectTertiary(CallableDescriptor callableDescriptor);
}
