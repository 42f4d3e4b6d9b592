/*
 * A zero-argument function that resolves types for a callable with the class loader of the
 * context's class. Mode 0 resolves the parameter types and mode 1 resolves the return type. The
 * public constructor chosen sets the mode.
 */
package unnamed

class ClassLoaderSupplier private constructor(
    val context: DeclarationContainer,
    val source: CallableSource,
    val mode: Int
) : () -> Any? {

    /**
     * Putting source first selects mode 1 (return type). The constructor below, which puts context
     * first, selects mode 0.
     */
    constructor(
        source: CallableSource,
        context: DeclarationContainer
    ) : this(context, source, 1)

    constructor(
        context: DeclarationContainer,
        source: CallableSource
    ) : this(context, source, 0)

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val javaClassContext = context as? JavaClassKotlinReflection
                // The owner type is null unless the context is a JavaClassKotlinReflection. In
                // that case it is read from its lazily held ClassData.
                val ownerType = javaClassContext?.let { (it.classData.value as ClassData).typeInfo() }
                ParameterResolver.resolve(
                    source.signature.parameters,
                    ownerType,
                    source,
                    context.jClass().classLoader
                )
            }
            else -> {
                BufferUtils2.resolveReturnType(
                    source.signature.returnType,
                    context.jClass().classLoader,
                    source.typeArguments(),
                    CallableLambda(source, 3)
                )
            }
        }
    }
}
