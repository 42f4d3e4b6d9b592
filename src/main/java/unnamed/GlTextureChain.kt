/*
 * Describes a function whose value-parameter names can be taken from the parameters' types. Each
 * instance is an operator that is neither hidden, external nor inline, and its suspending flag
 * comes from the constructor. createCopy carries that flag into every copy. doSubstitute renames
 * parameters after the base substitution when names can be read from their types.
 */
package unnamed

class GlTextureChain(
    container: DeclarationContainer,
    supertypeParameters: GlTextureChain?,
    type: Int,
    isSuspending: Boolean
) : BaseFunctionDescriptor(container, supertypeParameters, AnnotationSets.EMPTY, DescriptorNames.FUNCTION, type, Constants2.POOL) {

    /**
     * Every instance is marked as an operator, and hasStableNames is cleared.
     */
    init {
        isOperator = true
        this.isSuspending = isSuspending
        hasStableNames = false
    }

    override fun isHidden(): Boolean {
        return false
    }

    override fun isExternal(): Boolean {
        return false
    }

    override fun isInline(): Boolean {
        return false
    }

    override fun createCopy(
        variant: Int,
        annotations: Annotations2,
        owner: DeclarationContainer,
        other: DescriptorTemplate?,
        name: IdentifierName,
        pool: Constants2
    ): CallableModel {
        // Keeps the suspending flag while using the new owner, the new original and the variant
        // given by the caller.
        return GlTextureChain(
            container = owner,
            supertypeParameters = other as GlTextureChain?,
            type = variant,
            isSuspending = this.isSuspending
        )
    }

    /**
     * Starts from the base substitution. If no parameter type yields a name, or every name already
     * matches, that result is returned as it is.
     */
    override fun doSubstitute(ld: CopyConfiguration): CallableModel? {
        val md = super.doSubstitute(ld) as GlTextureChain? ?: return null
        val hasUninitializedTypeParameters = md.parameters().any { adjustment ->
            Adjustment.parameterNameOf(adjustment.type) != null
        }
        if (!hasUninitializedTypeParameters) return md
        val typeParameterNames = md.parameters().map { adjustment ->
            Adjustment.parameterNameOf(adjustment.type)
        }
        // Both lists come from the same parameters, so this offset shifts index lookups into
        // typeParameterNames.
        val uninitializedCount = md.parameters().size - typeParameterNames.size
        if (uninitializedCount == 0 && typeParameterNames.zip(md.parameters()).all { (newName, parameter) ->
                newName == parameter.name
            }) {
            return md
        }
        val substitutedParameters = md.parameters().map { adjustment ->
            val position = adjustment.index - uninitializedCount
            val newName = if (position >= 0) typeParameterNames[position] else null
            // Parameters without a name from their type keep their current name.
            adjustment.copyWith(md, newName ?: adjustment.name, adjustment.index)
        }
        // Substitutes again with no type substitutions, only to install the renamed parameters and
        // keep the original descriptor. hasMissingNames is set when any type yields no name.
        return md.baseDoSubstitute(md.newCopyBuilder(Substitutions.EMPTY).apply {
            valueParameters = substitutedParameters
            original = md.originalDescriptor()
            hasMissingNames = typeParameterNames.any { it == null }
        })
    }

    /**
     * Lets md run the superclass doSubstitute, because super can only be called on this object.
     */
    private fun baseDoSubstitute(configuration: CopyConfiguration): CallableModel? {
        return super.doSubstitute(configuration)
    }
}
