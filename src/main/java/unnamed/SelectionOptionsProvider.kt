/*
 * Function scope whose option list depends on id. With id 0 it expects a
 * FunctionTypeClassDescriptor owner and yields one TouchParams entry, whose flag is true only for
 * the suspend kind. Any other id, or any other function kind, yields an empty list.
 */
package unnamed

class SelectionOptionsProvider(superTypes: DescriptorStorageManager,
                               other: BaseClassDescriptor,
                               val id: Int
) : GivenFunctionsScope(superTypes, other) {

    override fun getOptions(): List<BaseClassDescriptor> {
        return when (id) {
            0 -> {
                val item = owner as FunctionTypeClassDescriptor
                when (item.functionKind) {
                    PlainFunctionKind -> {
                        listOf(TouchParams.create(item, false))
                    }
                    SuspendFunctionKind -> {
                        listOf(TouchParams.create(item, true))
                    }
                    else -> emptyList()
                }
            }
            else -> emptyList()
        }
    }
}
