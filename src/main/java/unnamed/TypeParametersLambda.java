/*
 * Deferred computation for a Java-backed class, chosen by kind. Kind 0 records the class key in
 * the class cache and returns null. Kind 1 resolves the class's type parameters in declaration
 * order. Any other kind returns what ComposableRenderer.render produces for the owner.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class TypeParametersLambda implements Function0 {
    public final int kind;
    public final JavaBackedClass owner;

    public TypeParametersLambda(JavaBackedClass owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        JavaBackedClass owner = this.owner;
        switch (i) {
            case 0:
                ClassKey classKey = DescriptorLookup.findClassKey(owner);
                // Nothing is recorded when no key is found, and the result is null either way.
                if (classKey != null) {
                    ((ResolverComponents) owner.outerContext.components).classCache.record(classKey);
                }
                return null;
            case 1:
                JavaClassModel javaClass = owner.javaClass;
                Iterable typeParameters = javaClass.getTypeParameters();
                // The list is sized from the parameter collection, using 10 when its size is not
                // known.
                ArrayList resolvedParameters = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeParameters, 10));
                for (WildcardBoundsType typeParameter : (Iterable<WildcardBoundsType>) typeParameters) {
                    TypeParameterSource resolved = ((ModelConverter) owner.resolverContext.typeParameterResolver).convert(typeParameter);
                    // A type parameter declared by this class must always resolve. A null result
                    // is treated as a broken invariant and throws AssertionError rather than
                    // yielding a partial list.
                    if (resolved == null) {
                        throw new AssertionError("Parameter " + typeParameter + " surely belongs to class " + javaClass + ", so it must be resolved");
                    }
                    resolvedParameters.add(resolved);
                }
                return resolvedParameters;
            default:
                return ComposableRenderer.render(owner);
        }
    }
}
