/*
 * Stands in as the container of local functions, lambdas, anonymous functions, local variables and
 * type aliases, which reflection cannot introspect. Each method that returns constructors,
 * functions, properties, nested classes or the Java class throws ReflectionUnsupportedError with
 * the same message. The two by-index lookups return null instead. A lookup can therefore end
 * quietly with no result, while a full listing fails loudly.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;

public final class LocalDeclarationsUnsupported extends ContainingDeclaration {
    /**
     * A single shared instance, because the object holds no state.
     */
    public static final LocalDeclarationsUnsupported INSTANCE = new LocalDeclarationsUnsupported();

    @Override
    public final Collection getConstructors(Name name) {
        throw new ReflectionUnsupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection getFunctions() {
        throw new ReflectionUnsupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Class<?> getJavaClass() {
        throw new ReflectionUnsupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    /**
     * Returns null for every index rather than throwing, so callers resolving a type alias by
     * index get no match instead of an error.
     */
    @Override
    public final NameSpec getTypeAliasByIndex(int index) {
        return null;
    }

    /**
     * Like the type-alias lookup, any index gives null rather than an exception.
     */
    @Override
    public final PropertyEntry getPropertyByIndex(int index) {
        return null;
    }

    @Override
    public final Collection getProperties(Name name) {
        throw new ReflectionUnsupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection getNestedClasses() {
        throw new ReflectionUnsupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
}
