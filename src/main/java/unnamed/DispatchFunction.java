/*
 * Bundles four functions over one CallableDescriptor into a single Function1, and invoke chooses
 * among them by mode. Mode 0 builds a TypeParameter for each value parameter, owned by the input.
 * Mode 1 wraps each descriptor of the source's scope in a TypeSubstitution. Mode 2 answers a
 * visibility question for the input member, and any other mode resolves the source and returns
 * null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int mode;
    public final CallableDescriptor source;

    public DispatchFunction(CallableDescriptor source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    /**
     * Always uses mode 3, which invoke handles in its default branch; of the arguments only source
     * is kept.
     */
    public DispatchFunction(CallableDescriptor source, TypeTable typeTable, StateHolder3 stateHolder, MemberScope scope) {
        this.mode = 3;
        this.source = source;
    }

    @Override
    public final Object invoke(Object input) {
        int mode = this.mode;
        CallableDescriptor source = this.source;
        switch (mode) {
            case 0:
                {
                    DeclarationOwner owner = (DeclarationOwner) input;
                    // Calling getClass() on the input throws NullPointerException for a null input
                    // before any other work is done.
                    owner.getClass();
                    List parameters = source.getValueParameters();
                    parameters.getClass();
                    Iterable iterable = (Iterable) parameters;
                    // Presizes the list to the parameter count when the iterable is a Collection,
                    // and to 10 otherwise.
                    ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (TypeParameterSource parameter : (Iterable<TypeParameterSource>) iterable) {
                        result.add(new TypeParameter(owner, Objects.requireNonNull(parameter)));
                    }
                    return result;
                }
            case 1:
                {
                    ((DeclarationOwner) input).getClass();
                    Collection descriptors = source.getScope().getDescriptors();
                    descriptors.getClass();
                    Iterable iterable = (Iterable) descriptors;
                    ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (ResponseBuilder builder : (Iterable<ResponseBuilder>) iterable) {
                        result.add(new TypeSubstitution(builder, null));
                    }
                    return result;
                }
            case 2:
                {
                    VisibilityDescriptor descriptor = (CallableMember) input;
                    boolean invisible;
                    // True only for a non-private member for which findInvisibleMember, checked
                    // from DEFAULT_RECEIVER against source, returns null. A private member yields
                    // false without any lookup.
                    if (!Visibilities.isPrivate(descriptor.getVisibility())) {
                        if (source == null) {
                            Visibilities.reportNull(3);
                            throw null;
                        }
                        if (Visibilities.findInvisibleMember(Visibilities.DEFAULT_RECEIVER, descriptor, source) == null) {
                            invisible = true;
                        } else {
                            invisible = false;
                        }
                    } else {
                        invisible = false;
                    }
                    return invisible;
                }
            default:
                {
                    ((TypeSubstitutor) input).getClass();
                    // The input is only null-checked, and null is returned whatever resolve does.
                    DescriptorResolver.resolve(source);
                    return null;
                }
        }
    }
}
