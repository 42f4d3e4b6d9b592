/*
 * Feeds the members and annotations of a loaded Java class to visitors through reflection.
 * setListener walks declared methods, then constructors, then fields. For methods and constructors
 * it builds a descriptor from the parameter and return types, opens a method visitor, reports
 * annotations and parameter annotations, and ends that visitor. Field annotations are gathered
 * into lists stored in memberAnnotations under a name#type key. setCallback reports class-level
 * annotations before calling onCreate, and equality and hashing depend only on the wrapped class.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

class ReflectClassSource(
    val javaClass: Class<*>,
    override val adapter: ClassHeader,
) : AdDelegate {
    /**
     * Derived from the class on every access; nothing is cached.
     */
    override val request: ClassId
        get() = ReflectClassUtils.getClassId(javaClass)

    override fun setListener(visitor: MemberVisitor) {
        for (method in javaClass.declaredMethods) {
            val name = Name.identifier(method.name)
            val signature = method.parameterTypes
            val sb = StringBuilder()
            sb.append('(')
            for (element in signature) {
                sb.append(ReflectClassUtils.getDesc(element))
            }
            // Parameter descriptors go inside the parentheses and the return type's descriptor
            // follows, each as produced by getDesc.
            val desc = sb.append(')')
                .append(ReflectClassUtils.getDesc(method.returnType))
                .toString()

            val methodVisitor = visitor.visitMethod(name, desc)

            for (annotation in method.declaredAnnotations) {
                AnnotationReader.processAnnotation(methodVisitor, annotation)
            }

            // Parameter annotations are reported with their position, and arguments are read only
            // when the method visitor returns a non-null argument visitor.
            for ((index, annotations) in method.parameterAnnotations.withIndex()) {
                for (annotation in annotations) {
                    val annotationClass: Class<*> = FlowUtils.getJavaClass(FlowUtils.getAnnotationClass(annotation))
                    val argumentVisitor = methodVisitor.visitParameterAnnotation(
                        index,
                        ReflectClassUtils.getClassId(annotationClass),
                        ReflectAnnotationSource(annotation),
                    )
                    if (argumentVisitor != null) AnnotationReader.processAnnotationArguments(argumentVisitor, annotation, annotationClass)
                }
            }

            methodVisitor.visitEnd()
        }

        for (constructor in javaClass.declaredConstructors) {
            val sb = StringBuilder()
            sb.append('(')
            for (element in constructor.parameterTypes) {
                sb.append(ReflectClassUtils.getDesc(element))
            }
            // Constructors always get a V return after their parameter list.
            val desc = sb.append(")V").toString()
            val init = visitor.visitMethod(KotlinExtensions.constructorName, desc)

            for (annotation in constructor.declaredAnnotations) {
                AnnotationReader.processAnnotation(init, annotation)
            }

            val parameterAnnotations = constructor.parameterAnnotations
            if (parameterAnnotations.isNotEmpty()) {
                // Reflection can report fewer annotation arrays than parameter types for a
                // constructor, so indices are shifted to line up with the last parameters; with 3
                // types and 2 arrays the offset is 1 and array 0 maps to parameter 1.
                val offset = constructor.parameterTypes.size - parameterAnnotations.size

                for ((index, annotations) in parameterAnnotations.withIndex()) {
                    for (annotation in annotations) {
                        val annotationClass: Class<*> = FlowUtils.getJavaClass(FlowUtils.getAnnotationClass(annotation))
                        val argumentVisitor = init.visitParameterAnnotation(index + offset, ReflectClassUtils.getClassId(annotationClass), ReflectAnnotationSource(annotation))
                        if (argumentVisitor != null) AnnotationReader.processAnnotationArguments(argumentVisitor, annotation, annotationClass)
                    }
                }
            }

            init.visitEnd()
        }

        for (field in javaClass.declaredFields) {
            val fieldName = Name.identifier(field.name)
            val type = ReflectClassUtils.getDesc(field.type)
            val key = fieldName.asString()
            // The key joins the field name and its type descriptor with '#'.
            val memberSignature: MemberSignature = MemberSignature(GlAttribUtils.joinWith('#', key, type))

            val annotations = ArrayList<Any>()

            for (annotation in field.declaredAnnotations) {
                val annotationClass: Class<*> = FlowUtils.getJavaClass(FlowUtils.getAnnotationClass(annotation))
                val builder: AnnotationArgumentVisitor? = visitor.annotationLoader.loadAnnotation(
                    ReflectClassUtils.getClassId(annotationClass),
                    ReflectAnnotationSource(annotation),
                    annotations,
                )

                if (builder != null) {
                    AnnotationReader.processAnnotationArguments(builder, annotation, annotationClass)
                }
            }

            // A field whose annotations load nothing gets no entry.
            if (annotations.isNotEmpty()) {
                visitor.memberAnnotations[memberSignature] = annotations
            }
        }
    }

    override fun setCallback(callback: AdDelegate.Init) {
        for (annotation in javaClass.declaredAnnotations) {
            AnnotationReader.processAnnotation(callback, annotation)
        }
        // Called only after every class-level annotation has been reported.
        callback.onCreate()
    }

    /**
     * Turns the class name into a resource path, e.g. a.b.C becomes a/b/C.class.
     */
    override val location: String
        get() = javaClass.name.replace('.', '/') + ".class"

    override fun equals(other: Any?): Boolean {
        return other is ReflectClassSource && javaClass == other.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return ReflectClassSource::class.java.name + ": " + javaClass
    }
}
