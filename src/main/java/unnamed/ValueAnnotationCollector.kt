/*
 * Gathers an annotation's arguments by name. On collectAnnotation it adds an AnnotationInstance to
 * the shared list, unless the annotation is itself an implicit repeatable container or names one
 * as its value.
 */
package unnamed

class ValueAnnotationCollector(
    val context: AnnotationLoader,
    val descriptor: CallableDescriptor,
    val targetClassId: ClassRef,
    val annotations: MutableList<AnnotationInstance>,
    val source: Constants2,
) : AnnotationArgumentVisitor(context) {
    val arguments = HashMap<NameKey, Constant>()

    override fun collectAnnotation() {
        var isContainerValue = false
        // A repeatable annotation whose "value" names an implicit container is skipped.
        if (targetClassId == AnnotationIds.repeatable) {
            val valueArgument = arguments[NameKey.identifier("value")]
            val kClassValue = valueArgument as? KClassValue
            // Any value that is not a KClassValue holding a NormalClass leaves isContainerValue
            // false, so the annotation is kept unless its own class is a container.
            val value = kClassValue?.value as? NormalClass
            if (value != null) {
                isContainerValue = context.isImplicitRepeatableContainer(value.value.classId)
            }
        }

        if (isContainerValue || context.isImplicitRepeatableContainer(targetClassId)) return

        val annotation = AnnotationInstance(descriptor.source, arguments, source)
        annotations.add(annotation)
    }
}
