package unnamed;

public interface ValueResolver <A, C> extends BaseResolver<A> {
    Object resolveValue(ResolverInput input, ResolverParameters parameters, ResponseBuilder responseBuilder);

    Object resolveAll(ResolverInput input, ResolverParameters parameters, ResponseBuilder responseBuilder);
}
