/*
 * Read-only contract for a callable declaration: its return, visible and static types, value and
 * type parameters, dispatch receiver, overridden descriptors, visibility, modality and kind, plus
 * flags such as operator, suspend, inline, tailrec and expect. substitute yields a KotlinType from
 * a TypeSubstitution, and several getters inherited from the parent interfaces are redeclared
 * here.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends ClassifierDescriptor, MemberDescriptor {
    @Override
    SimpleKotlinType getDefaultType();

    @Override
    List getTypeParameterList();

    boolean isOperator();

    ReceiverParameter getDispatchReceiverParameter();

    boolean isSuspend();

    TypeParamList getReturnTypeDescriptor();

    KotlinType substitute(TypeSubstitution typeSubstitution);

    ValueRepresentation getValueRepresentation();

    CallableDescriptor getOriginalDescriptor();

    KotlinType getReturnType();

    List getValueParameters();

    boolean isTailrec();

    KotlinType getVisibleType();

    DescriptorKind getKind();

    @Override
    Visibility getVisibility();

    Collection getOverriddenDescriptors();

    boolean isInline();

    boolean isExpect();

    KotlinType getStaticType();

    CallableDescriptor getCompanionDescriptor();

    @Override
    Modality getModality();
}
