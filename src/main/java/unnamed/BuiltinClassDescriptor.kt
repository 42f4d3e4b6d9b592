/*
 * Type constructor for a synthetic function class that takes its identity and type parameters from
 * the wrapped descriptor and builds its supertypes on demand. getSupertypes picks supertype class
 * ids by the function kind. It resolves each id in the descriptor's module and fills each one's
 * arguments from the wrapped class's trailing type parameters.
 */
package unnamed

class BuiltinClassDescriptor(val type: FunctionClassDescriptor) :
    TypeConstructorBase(type.storageManager) {

    override fun getSupertypes(): Collection<*>? {
        val arity = type.arity
        val typeConstructor = type.functionKind

        // Regular and suspend kinds get only the base function id. The two reflective kinds also
        // get the plain function class of the same arity, from the reflect or coroutines package.
        val result = when (typeConstructor) {
            RegularFunctionKind ->
                listOf(FunctionClassDescriptor.FUNCTION_ID)
            ReflectFunctionKind ->
                listOf(
                    FunctionClassDescriptor.K_FUNCTION_ID,
                    BuiltinClassId(BuiltinPackages.REFLECT, RegularFunctionKind.classNameFor(arity))
                )
            SuspendFunctionKind ->
                listOf(FunctionClassDescriptor.FUNCTION_ID)
            ReflectSuspendFunctionKind ->
                listOf(
                    FunctionClassDescriptor.K_FUNCTION_ID,
                    BuiltinClassId(BuiltinPackages.COROUTINES, SuspendFunctionKind.classNameFor(arity))
                )
            else -> {
                val flags = StaticFlags.value
                // Any other function kind is reported as a failure, and the method yields null.
                StateChecks.fail("should not be called")
                return null
            }
        }

        val builtIns = type.containingDeclaration.module()
        val supertypes = result.map { supertype ->
            val classDescriptor = LookupUtils.findClass(builtIns, supertype)
                ?: run {
                    com.appodeal.ads.r1.c("Built-in class ", supertype, " not found")
                    // Because map is inline, this return leaves getSupertypes itself, so a single
                    // unresolved class makes the whole result null.
                    return null
                }
            // The last type parameters become the arguments of the supertype.
            val args = type.typeParameters
                .takeLast(classDescriptor.typeConstructor().parameters.size)
                .map { TypeArgument(it.defaultType()) }

            // Example: a class with three type parameters whose resolved supertype declares two
            // passes its last two parameters as that supertype's arguments.
            SharedUtils.simpleType(AttributeSet.empty, classDescriptor, args)
        }
        return supertypes.toList()
    }

    override fun classifierSymbol(): ClassifierSymbol = type

    override fun getVisibility(): SymbolVisibility = VisibilityConstants.DEFAULT

    /**
     * Function classes built here always report themselves as final.
     */
    override val isFinal: Boolean
        get() = true

    override val declarationDescriptor: ClassSymbol
        get() = type

    override val parameters: List<TypeParameterSymbol>
        get() = type.typeParameters

    override fun toString(): String = type.toString()
}
