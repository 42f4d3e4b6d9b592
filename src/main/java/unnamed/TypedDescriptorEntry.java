/*
 * Descriptor entry holding a name and attribute map from a parent ResponseBuilder, always
 * reporting POOL as its source and resolving its type lazily.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Map;

import kotlin.Lazy;

public final class TypedDescriptorEntry implements DescriptorEntry {

    public final Lazy typeLazy;

    public final ResponseBuilder parent;
    public final FqName descriptor;
    public final Map attributes;

    public TypedDescriptorEntry(ResponseBuilder parent, FqName descriptor, Map attributes) {
        parent.getClass();
        descriptor.getClass();
        attributes.getClass();
        this.parent = parent;
        this.descriptor = descriptor;
        this.attributes = attributes;
        // The type is computed only when getType first needs it, by a LazyInitializer bound to
        // this entry.
        this.typeLazy = LazyFactory2.lazy(LazyMode.PUBLICATION, new LazyInitializer(this, 6));
    }

    @Override
    public final FqName getDescriptor() {
        return descriptor;
    }

    @Override
    public final Map getAttributes() {
        return attributes;
    }

    @Override
    public final Constants2 getSource() {
        return Constants2.POOL;
    }

    @Override
    public final TypeDescriptor getType() {
        Object value = this.typeLazy.getValue();
        // A null lazy result throws NullPointerException here instead of being returned.
        value.getClass();
        return (TypeDescriptor) value;
    }
}
