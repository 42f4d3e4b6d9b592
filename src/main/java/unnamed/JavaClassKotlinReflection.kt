/*
 * Implements KClass for a Java Class, with most metadata read from a lazily built ClassData. When
 * Kotlin metadata is available through classInfo, modality, kind, and the companion and inner
 * flags come from it; otherwise they are derived from Java reflection flags. Lookups by name
 * search the member scope of the default type and then the static scope. Local delegated
 * properties are resolved by index from the class metadata or its proto. Equality and hashing both
 * go through KClassMapping.javaObjectType.
 */
package unnamed

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Modifier
import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.impl.name.Name

class JavaClassKotlinReflection(override val javaClass: Class<*>) : ContainingDeclaration(), JavaDeclarationHolder,
    TypeParameterLike, UninterceptedCoroutineTrigger, KClass<Any> {

    /**
     * PUBLICATION mode allows several threads to build ClassData at the same time, but all of them
     * then see the first stored value. Every delegating property below forces this lazy value.
     */
    val data: Lazy<ClassData> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        ClassData(this)
    }

    val descriptor: CallableDescriptor
        get() = data.value.descriptor

    val classInfo: DeclarationCollector?
        get() = data.value.classInfo

    override val annotations: List<Annotation>
        get() = data.value.annotations

    override val simpleName: String?
        get() = data.value.simpleName

    override val qualifiedName: String?
        get() = data.value.qualifiedName

    override val constructors: Collection<KFunction<Any>>
        get() = data.value.constructors

    override val members: Collection<KCallable<*>>
        get() = data.value.members

    override val sealedSubclasses: List<KClass<out Any>>
        get() = data.value.sealedSubclasses

    override val typeParameters: List<KTypeParameter>
        get() = data.value.typeParameters

    override val cachedInstance: Any?
        get() = data.value.cachedInstance

    /**
     * Compares KClassMapping.javaObjectType of both sides rather than javaClass directly, which
     * keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is JavaClassKotlinReflection &&
            KClassMapping.javaObjectType(this) == KClassMapping.javaObjectType(other)

    override fun hashCode(): Int = KClassMapping.javaObjectType(this).hashCode()

    override fun findJavaDeclaration(): GenericDeclaration = javaClass

    override val isAbstract: Boolean
        get() = modality == ClassModality.ABSTRACT

    override val isSealed: Boolean
        get() = modality == ClassModality.SEALED

    /**
     * Metadata wins when present. Otherwise the checks run in order, so an annotation or enum
     * class is FINAL before any abstract check, and the sealed check precedes the abstract one.
     * For example, an abstract Java class without metadata yields ABSTRACT, and a non-final,
     * non-abstract class yields OPEN.
     */
    val modality: ClassModality
        get() = classInfo?.let { declarationCollector ->
            declarationCollector.classModality
        } ?: when {
            javaClass.isAnnotation || javaClass.isEnum -> ClassModality.FINAL
            JavaClassChecks.isSealedClass(javaClass) == true -> ClassModality.SEALED
            Modifier.isAbstract(javaClass.modifiers) -> ClassModality.ABSTRACT
            Modifier.isFinal(javaClass.modifiers) -> ClassModality.FINAL
            else -> ClassModality.OPEN
        }

    override fun getDeclaredEntries(): Collection<*> = classInfo?.declaredEntries ?: emptyList<Any>()

    /**
     * Uses the same metadata-first fallback. An enum constant with its own body has the enum as
     * its superclass, so it reaches the ENUM_ENTRY case; Class.isEnum is false for that body class
     * itself.
     */
    fun getClassKind(): ClassCategory {
        classInfo?.let { declarationCollector ->
            declarationCollector.kind
        }?.let { kind -> return kind }

        return when {
            javaClass.isAnnotation -> ClassCategory.ANNOTATION_CLASS
            javaClass.isInterface -> ClassCategory.INTERFACE
            javaClass.isEnum -> ClassCategory.ENUM_CLASS
            javaClass.superclass?.isEnum == true -> ClassCategory.ENUM_ENTRY
            else -> ClassCategory.CLASS
        }
    }

    override val isCompanion: Boolean
        get() = classInfo?.isCompanionObject ?: false

    /**
     * Without metadata, a nested Java class counts as inner only when it is not static.
     */
    override val isInner: Boolean
        get() = when (val info = classInfo) {
            null -> javaClass.declaringClass != null && !Modifier.isStatic(javaClass.modifiers)
            else -> info.isInnerClass
        }

    /**
     * Maps javaClass to a class identifier. Primitive arrays map to their built-in array class,
     * other arrays to the built-in Array, void to Unit, and primitives to their built-in type.
     * Non-local classes go through the Java-to-Kotlin map, and anything unmapped falls back to the
     * class's own identifier.
     */
    val tombstone: ClassIdentifier
        get() {
            val klass = javaClass
            if (klass.isArray) {
                val element = klass.componentType
                // A primitive component uses its primitive type's array name; any other component
                // uses the generic Array identifier, split into its parent package and short name.
                val primitive = if (element.isPrimitive) JvmPrimitives.forName(element.simpleName).primitiveType() else null
                if (primitive != null) {
                    return ClassIdentifier(BuiltInNames.builtInsPackage, primitive.arrayBrowser)
                }
                val arrayName = BuiltInFqNames.array.toSafe()
                return ClassIdentifier(arrayName.parent(), arrayName.unsafeName.shortName())
            }
            // Checked before the primitive branch, because Void.TYPE also reports isPrimitive.
            if (klass == Void.TYPE) {
                return ClassIdConstants.unit
            }
            val primitive = if (klass.isPrimitive) JvmPrimitives.forName(klass.simpleName).primitiveType() else null
            if (primitive != null) {
                return ClassIdentifier(BuiltInNames.builtInsPackage, primitive.primitiveBrowser)
            }
            val classId = ReflectClassUtils.classIdOf(klass)
            // Local classes skip the Java-to-Kotlin mapping and keep their own identifier.
            if (!classId.isLocal) {
                JavaKotlinClassMap.mapJavaToKotlin(classId.asFqName())?.let { return it }
            }
            return classId
        }

    /**
     * Produces "class " plus the package and relative name, with the dots of nested classes turned
     * into '$'; a class in the root package gets no package prefix. For example, package a.b with
     * relative name Outer.Inner gives "class a.b.Outer$Inner".
     */
    override fun toString(): String {
        val classId = tombstone
        val packageName = classId.packageName
        return "class " + (if (packageName.unsafeName.isRoot()) "" else "${packageName.unsafeName.value}.") +
            classId.relativeName.unsafeName.value.replace('.', '$')
    }

    override fun getRightSkills(): Collection<*> = descriptor.constructorList()

    /**
     * Looks up local property id in the class proto's extension and deserializes it with the
     * class's own name resolver, type table and metadata version. Returns null when the descriptor
     * is not a DeserializedClass or the id has no entry.
     */
    override fun invoke(id: Int): LocalPropertyDescriptor? {
        val deserialized = descriptor as? DeserializedClass
        if (deserialized != null) {
            val proto = ProtoExtensions.getExtensionOrNull(
                deserialized.classProto,
                LocalPropertyExtensions.classLocalVariable,
                id
            ) as PropertyProto?
            if (proto != null) {
                val context = deserialized.context
                return DescriptorDeserializer.deserializeToDescriptor(
                    javaClass,
                    KClassOwner(this),
                    proto,
                    context.nameResolver as ProtoNameResolver,
                    context.typeTable as ProtoTypeTable,
                    deserialized.metadataVersion,
                    LocalPropertyLoader.instance
                ) as LocalPropertyDescriptor?
            }
        }
        return null
    }

    /**
     * The result lists member-scope matches before static-scope matches, joined without removing
     * duplicates; the property lookup below works the same way.
     */
    override fun getFunctionsByName(qib: Name): Collection<*> {
        val location = LookupSource.FROM_REFLECTION
        val found = descriptor.defaultType().memberScope().functionsNamed(qib, location)
        return found + descriptor.staticScope().functionsNamed(qib, location)
    }

    override fun getPropertiesByName(qib: Name): Collection<*> {
        val location = LookupSource.FROM_REFLECTION
        val found = descriptor.defaultType().memberScope().variablesNamed(qib, location)
        return found + descriptor.staticScope().variablesNamed(qib, location)
    }

    /**
     * Returns null when metadata or its list of local delegated properties is missing. getOrNull
     * also returns null, rather than throwing, for an id out of range.
     */
    override fun getItemAt(id: Int): MetadataProperty? {
        val info = classInfo
        if (info != null) {
            val properties = MetadataExtensions.extensionsOf(info).localDelegatedProperties
            if (properties != null) {
                return properties.getOrNull(id)
            }
        }
        return null
    }

    /**
     * Function classes are tested by arity. Otherwise wrapperTypes may substitute a class before
     * isInstance; for a primitive javaClass this matters, because Class.isInstance is always false
     * for primitive types.
     */
    override fun isInstance(value: Any?): Boolean {
        val arity = ReflectClassUtils.functionArities[javaClass] as Int?
        if (arity != null) {
            return ArityChecks.isFunctionOfArity(arity, value)
        }
        val wrapper = ReflectClassUtils.wrapperTypes[javaClass] as Class<*>?
        return (wrapper ?: javaClass).isInstance(value)
    }

    companion object {

        /**
         * Built once when the companion initializes, holding the fully qualified name string of
         * each entry in KnownClassIds.all.
         */
        @JvmField
        val knownFqNames: HashSet<String> = HashSet<String>().apply {
            for (classId in KnownClassIds.all) {
                add(classId.asFqName().unsafeName.toString())
            }
        }

        /**
         * Builds a FINAL class descriptor named after the identifier's short class name, placed in
         * its package within the deserialization module, with Any as its single supertype. Its
         * scope is a SelectionOptionsProvider with id 1, which yields an empty option list.
         */
        @JvmStatic
        fun buildLocalClassDescriptor(
            captureParent: ClassIdentifier,
            context: RuntimeModuleData
        ): LocalClassDescriptor {
            val topLevelContext = context.deserialization
            val storageManager: DescriptorStorageManager
            return LocalClassDescriptor(
                /* containingDeclaration = */ SurfaceHolderAdapter(topLevelContext.module, captureParent.packageName, 0),
                /* name = */ captureParent.shortClassName(),
                /* modality = */ SourceElement.FINAL,
                /* kind = */ DescriptorKind.CLASS,
                /* superTypes = */ listOf(topLevelContext.module.builtIns().builtInClass("Any").defaultType()),
                /* storageManager = */ topLevelContext.storageManager.also { storageManager = it }
            ).apply {
                // storageManager is captured in the also block above so that this scope shares the
                // descriptor's own storage manager.
                initialize(
                    SelectionOptionsProvider(storageManager, this, 1),
                    emptySet(),
                    null
                )
            }
        }

        /**
         * Turns contributed descriptors into reflected callables through the visitor. It skips
         * invisibleFake members and, for DECLARED, keeps only kinds other than 2; for any other
         * belonging it keeps only kind 2. Descriptors the visitor maps to null are dropped.
         */
        @JvmStatic
        fun collectConstructors(
            jClass: JavaClassKotlinReflection,
            scope: DescriptorScope,
            belonging: MemberBelonging
        ): Collection<ReflectedCallable> {
            val visitor = MemberCreationVisitor(jClass, 0)
            val constructors = ArrayList<ReflectedCallable>()
            for (node in scope.contributedDescriptors()) {
                var callable: ReflectedCallable? = null
                if (node is MemberDescriptor && node.visibility != VisibilityConstants.invisibleFake) {
                    // Real members are kept for DECLARED, fake overrides otherwise
                    val isReal = node.kind != 2
                    val isDeclared = belonging == MemberBelonging.DECLARED
                    if (isReal == isDeclared) {
                        callable = node.accept(visitor, Unit) as ReflectedCallable?
                    }
                }
                if (callable != null) {
                    constructors.add(callable)
                }
            }
            // Returns a copy, so the working list is not exposed.
            return constructors.toList()
        }
    }
}
