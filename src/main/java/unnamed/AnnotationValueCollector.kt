/*
 * Gathers the elements of one array-valued annotation argument and, in onInit, hands them to the
 * owning ValueAnnotationCollector. Constants arrive through onData, class literals through onFail,
 * enum entries through onComplete, and nested annotations through the ArgumentListener that
 * onPrepare builds over its own list. onInit must run after every element is added, since later
 * elements are never stored.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

class AnnotationValueCollector(
    private val host: AnnotationContext,
    private val name: Name,
    private val holder: AnnotationHolder
) : AdDelegate.Loader {

    private val arguments = ArrayList<ConstantValue<*>>()

    override fun onInit() {
        // Throws ClassCastException unless the holder is a ValueAnnotationCollector.
        val collector = holder as ValueAnnotationCollector
        val parameter = AnnotationParameters.findByName(name, collector.annotationClass)
        if (parameter != null) {
            collector.argumentValues[name] = TypedArrayValue(CollectionsCompat.compact(arguments), parameter.type)
            return
        }
        // Without a matching parameter, only a container annotation's "value" keeps elements;
        // anything else is dropped.
        if (collector.containerChecker.isContainer(collector.annotationClassId) && name.asString() == "value") {
            // Collect the nested annotations held by the "value" argument
            for (value in arguments.filterIsInstance<AnnotationArgumentValue>()) {
                collector.result.add(value.value)
            }
        }
    }

    override fun onPrepare(annotationClassId: ClassId): AdDelegate.Listener {
        val results = ArrayList<ConstantValue<*>>()
        return ArgumentListener(host.createCollector(annotationClassId, DefaultSources.NONE, results), this, results)
    }

    override fun onData(value: Any?) {
        val constantValue = ConstantValueFactory.create(value, host.resolver)
        val result = constantValue ?: ErrorValue("Unsupported annotation argument: $name")
        arguments += result
    }

    override fun onFail(value: ClassType) {
        arguments += KClassValue(KClassValue.Value.NormalClass(value))
    }

    override fun onComplete(classId: ClassId, enumEntryName: Name) {
        arguments += EnumValue(classId, enumEntryName)
    }
}
