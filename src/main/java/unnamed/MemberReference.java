package unnamed;

import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * Passes all arguments unchanged to kotlin's PropertyReference0Impl and adds no behaviour.
 */
public final class MemberReference extends PropertyReference0Impl {
    public MemberReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
