/*
 * Function0 whose behaviour is selected by id, so one class serves four computations over the same
 * resolver, proto message and callable. Ids 0 and 1 build a new DeferredCall with id 2 or 3 and
 * wrap it, together with the resolver's ValueStorage, in a StoredValue. Id 2 resolves a single
 * constant through the ConstantLoader, and every other id goes through resolveAll. Both paths use
 * the container of the resolver's declaration source and the callable's return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0 {
    public final int id;
    public final MemberResolver resolver;
    public final ProtoMessage proto;
    public final CallableRef callable;

    public DeferredCall(MemberResolver resolver, ProtoMessage proto, CallableRef callable, int id) {
        this.id = id;
        this.resolver = resolver;
        this.proto = proto;
        this.callable = callable;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        CallableRef callable = this.callable;
        ProtoMessage proto = this.proto;
        MemberResolver resolver = this.resolver;
        // Ids 0 and 1 do no resolution themselves; they only build the id 2 or 3 call and hand it
        // to StoredValue.
        switch (id) {
            case 0: {
                ValueStorage storage = ((ResolverComponents) resolver.context.components).storage;
                DeferredCall deferredCall = new DeferredCall(resolver, proto, callable, 2);
                // getClass serves as an explicit null check and fails with NullPointerException if
                // the storage is missing.
                storage.getClass();
                return new StoredValue(storage, deferredCall);
            }
            case 1: {
                ValueStorage storage = ((ResolverComponents) resolver.context.components).storage;
                DeferredCall deferredCall = new DeferredCall(resolver, proto, callable, 3);
                storage.getClass();
                return new StoredValue(storage, deferredCall);
            }
            case 2: {
                ResolutionContext context = resolver.context;
                // The context's container source is cast to DeclarationSource; any other type
                // raises ClassCastException here.
                ContainerRef container = resolver.containerOf((DeclarationSource) context.containerSource);
                container.getClass();
                ConstantLoader loader = ((ResolverComponents) context.components).loader;
                ResponseBuilder returnType = callable.getReturnType();
                returnType.getClass();
                return (ConstValue) loader.resolveValue(container, proto, returnType);
            }
            // Reached by any id other than 0, 1 or 2, including the id 3 calls built by case 1.
            default: {
                ResolutionContext context = resolver.context;
                ContainerRef container = resolver.containerOf((DeclarationSource) context.containerSource);
                container.getClass();
                ConstantLoader loader = ((ResolverComponents) context.components).loader;
                ResponseBuilder returnType = callable.getReturnType();
                returnType.getClass();
                return (ConstValue) loader.resolveAll(container, proto, returnType);
            }
        }
    }
}
