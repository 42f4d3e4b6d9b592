/*
 * Answers supertype, parameter and declaration queries for a single class held in owner, with kind
 * choosing between the deserialized and Java-loaded branches of every override. Both constructors
 * take the storage manager from the owner's context components and wrap the parameter computation
 * in a lazy value, so that computation runs through lazyParameters and not in getParameters
 * itself. computeSupertypes builds the deserialized list from proto supertypes plus
 * component-supplied extras. It builds the Java list from resolved and enhanced declared
 * supertypes, an optional additional class and an optional mapped or annotated extra supertype.
 * Supertypes whose class is missing are reported through the context's error reporter in both
 * branches.
 */
package unnamed

/**
 * Type constructor whose type parameters are computed lazily.
 * [kind] 0 serves a deserialized class, [kind] 1 a class loaded from Java.
 */
class LazyTypeConstructor : TypeConstructorBase {

    /**
     * Set only by the constructors; every when below treats any value other than 0 as the
     * Java-loaded case.
     */
    @JvmField
    val kind: Int

    /**
     * Cast in each override to DeserializedClass or JavaLoadedClass according to kind, so it must
     * match the kind the constructor assigned.
     */
    @JvmField
    val owner: BaseClassDescriptor

    /**
     * Holds the parameter computation; getParameters invokes it in both kinds and casts the value
     * to List.
     */
    @JvmField
    val lazyParameters: LazyValue

    /**
     * The superclass and the lazy value both use the storage manager from the class context's
     * JavaComponents, so the components must be of that type.
     */
    constructor(loaded: JavaLoadedClass) : super((loaded.context.components as JavaComponents).storageManager) {
        kind = 1
        owner = loaded
        val context = loaded.context
        lazyParameters = (context.components as JavaComponents).storageManager
            .createLazyValue(JavaClassLambdas(loaded, 2))
    }

    /**
     * Unlike the Java constructor, this one builds a LockedLazyValue directly over the same
     * storage manager instead of calling createLazyValue.
     */
    constructor(deserialized: DeserializedClass) : super(
        (deserialized.context.components as DeserializationComponents).storageManager
    ) {
        kind = 0
        owner = deserialized
        val context = deserialized.context
        val storage = (context.components as DeserializationComponents).storageManager
        val compute = DeserializedClassLambdas(deserialized, 5)
        lazyParameters = LockedLazyValue(storage, compute)
    }

    /**
     * Returns the supertypes as an untyped collection whose element types depend on kind.
     */
    override fun computeSupertypes(): Collection<*> {
        when (kind) {
            0 -> {
                val deserialized = owner as DeserializedClass
                val proto = deserialized.proto
                val context = deserialized.context
                // Proto supertypes are read through the context's type table, and each one is
                // converted by the context's TypeDeserializer in proto order.
                val protoSupertypes =
                    ProtoTypes.supertypes(proto, context.typeTable as ProtoTypeTable) as Iterable<TypeProto>
                val ownTypes = protoSupertypes.map { supertype ->
                    (context.typeDeserializer as TypeDeserializer).toType(supertype)
                }
                // Extra supertypes that the deserialization components supply for this class are
                // appended after the declared ones.
                val allTypes = ownTypes.plus(
                    (context.components as DeserializationComponents).extraSupertypes.forClass(deserialized)
                        as Iterable<TypeRef>
                )
                // A type counts as missing when its constructor's declaration is a MissingClass;
                // such types are reported but still stay in the returned list.
                val missing = allTypes.mapNotNull { type ->
                    type.typeConstructor().declaration() as? MissingClass
                }
                if (missing.isNotEmpty()) {
                    val reporter = (context.components as DeserializationComponents).errorReporter
                    // Each missing class is named by its qualified name when DescriptorNames
                    // yields a class key, and otherwise by its plain name.
                    val names = missing.map { missingClass ->
                        DescriptorNames.classKeyOf(missingClass)?.asQualifiedName()?.let { it.unsafe.text }
                            ?: missingClass.getName().asString()
                    }
                    reporter.reportMissingSupertypes(deserialized, names)
                }
                return allTypes.toList()
            }
            else -> {
                val loaded = owner as JavaLoadedClass
                val context = loaded.context
                // The result list collects kept supertypes, and the missing list collects the
                // source supertypes whose enhanced type resolved to a MissingClass.
                val declared = loaded.source.supertypes()
                val size = declared.size
                val result = ArrayList<Any>(size)
                val missing = ArrayList<JavaSupertype>(0)
                val annotationLookup = loaded.annotationLookup
                val annotationName = AnnotationNames.SUPERTYPE_OVERRIDE
                // The supertype override annotation, when present and valid, supplies the extra
                // supertype's name in place of the mapping table lookup below.
                val annotation = annotationLookup.find(annotationName)

                // The annotation argument is used only if it is a dot-separated Java qualified name.
                var overrideName: QualifiedName? = run parse@{
                    if (annotation != null) {
                        // singleOrNull yields null for zero or several arguments, so only an
                        // annotation with exactly one string argument is considered.
                        val argument = annotation.arguments().values.singleOrNull()
                        val stringValue = argument as? StringConstant
                        if (stringValue != null) {
                            val text = stringValue.value as String?
                            if (text != null) {
                                // Characters drive a small state machine: BEGINNING and AFTER_DOT
                                // need an identifier start, and MIDDLE accepts identifier parts or
                                // a dot. For java.util.List each dot moves to AFTER_DOT and the
                                // next letter back to MIDDLE, so the text ends in MIDDLE and is
                                // accepted; a..b fails at the second dot and 1a fails at once.
                                var state = NameParseState.BEGINNING
                                for (ch in text) {
                                    when (state) {
                                        NameParseState.MIDDLE -> {
                                            if (ch == '.') {
                                                state = NameParseState.AFTER_DOT
                                                continue
                                            }
                                            if (!Character.isJavaIdentifierPart(ch)) {
                                                return@parse null
                                            }
                                        }
                                        NameParseState.BEGINNING, NameParseState.AFTER_DOT -> {
                                            if (!Character.isJavaIdentifierStart(ch)) {
                                                return@parse null
                                            }
                                            state = NameParseState.MIDDLE
                                        }
                                    }
                                }
                                // A trailing dot, as in java.util., ends in AFTER_DOT and rejects
                                // the name.
                                if (state != NameParseState.AFTER_DOT) {
                                    return@parse QualifiedName(text)
                                }
                            }
                        }
                    }
                    null
                }
                // A parsed override is kept only when it is not the root name and starts with
                // BuiltInNames.ROOT_SEGMENT; otherwise it is dropped and the mapping table is
                // used.
                if (overrideName != null) {
                    val unsafe = overrideName.unsafe
                    if (!unsafe.isRoot()) {
                        val rootSegment = BuiltInNames.ROOT_SEGMENT
                        if (!unsafe.startsWith(rootSegment)) {
                            overrideName = null
                        }
                    } else {
                        overrideName = null
                    }
                }

                // The target name is the override if present, otherwise this class's own qualified
                // name looked up in SupertypeMappings. A missing mapping, or no ClassDeclaration
                // at that name, gives null.
                val extraSupertype: TypeRef? = run resolve@{
                    val targetName: QualifiedName
                    if (overrideName == null) {
                        val ownName = DescriptorNames.qualifiedNameOf(loaded)
                        targetName = SupertypeMappings.byQualifiedName[ownName] as QualifiedName?
                            ?: return@resolve null
                    } else {
                        targetName = overrideName
                    }
                    val unsafe = targetName.unsafe
                    val module = (context.components as JavaComponents).module
                    val location = LookupSource.FROM_JAVA_LOADER
                    unsafe.isRoot()
                    // The target class is looked up by short name in the member scope of its
                    // parent package, with the Java loader as lookup source.
                    val scope = module.packageOf(targetName.parent()).memberScope()
                    val shortName = unsafe.shortName()
                    val classifier = (scope as ClassifierScope).findClassifier(shortName, location)
                    val declaration = classifier as? ClassDeclaration ?: return@resolve null
                    val expectedCount = declaration.classTypeConstructor().getParameters().size
                    val parameters = loaded.javaTypeConstructor.getParameters()
                    val actualCount = parameters.size
                    // When the counts match, each of this class's own type parameters becomes an
                    // invariant argument in the same order.
                    if (actualCount == expectedCount) {
                        val arguments = parameters.map { parameter ->
                            TypeArgument((parameter as DeclaredTypeParameter).defaultType(), ProjectionKind.INVARIANT)
                        }
                        TypeFactory.simpleType(TypeAttributeSet.EMPTY, declaration, arguments)
                    } else if (actualCount != 1 || expectedCount <= 1 || overrideName != null) {
                        null
                    } else {
                        val argument = TypeArgument(
                            (parameters.single() as DeclaredTypeParameter).defaultType(),
                            ProjectionKind.INVARIANT
                        )
                        // The single parameter fills every slot; with parameter T and a target
                        // expecting 2, the arguments are T, T.
                        val arguments = (1..expectedCount).map { argument }
                        TypeFactory.simpleType(TypeAttributeSet.EMPTY, declaration, arguments)
                    }
                }

                // Each declared supertype is resolved in the supertype role and then enhanced for
                // type use; a null enhancement falls back to the resolved type.
                for (supertype in declared as Collection<JavaSupertype>) {
                    val resolved = (context.typeResolver as JavaTypeResolver).resolve(
                        supertype,
                        TypeAttributeFactory.forUsage(JavaTypeRole.SUPERTYPE, false, null, 7)
                    )
                    val enhancer = (context.components as JavaComponents).enhancement
                    val target = ApplicabilityTarget.TYPE_USE
                    val enhanced = enhancer.enhance(
                        EnhancementContext(null, false, context, target, true),
                        resolved,
                        emptyList(),
                        null,
                        false
                    ) ?: resolved
                    // Missing is recorded before the skip check, so a missing supertype is
                    // reported even if it is then skipped.
                    if (enhanced.typeConstructor().declaration() is MissingClass) {
                        missing.add(supertype)
                    }
                    // A declared supertype with the same constructor as the extra supertype is
                    // skipped so that it is not added twice, since the extra one is appended
                    // later; top types are skipped as well.
                    if (enhanced.typeConstructor() == extraSupertype?.typeConstructor() ||
                        TypeChecks.isTopType(enhanced)
                    ) {
                        continue
                    }
                    result.add(enhanced)
                }

                // An additional class's default type is substituted using a substitution built
                // from that class and this one, then appended after the declared supertypes.
                val additional = loaded.additionalClass
                var substituted: Any? = null
                if (additional != null) {
                    val substitution = Substitutions.forClass(additional, loaded)
                    substituted = Substituter(substitution).substitute(additional.defaultType(), ProjectionKind.INVARIANT)
                }
                if (substituted != null) {
                    result.add(substituted)
                }
                // The extra supertype always comes last, after the declared and additional ones.
                if (extraSupertype != null) {
                    result.add(extraSupertype)
                }
                // Missing Java supertypes are reported by their presentable source text.
                if (missing.isNotEmpty()) {
                    val reporter = (context.components as JavaComponents).errorReporter
                    val names = missing.map { supertype -> supertype.presentableText() }
                    reporter.reportMissingSupertypes(loaded, names)
                }
                // An empty list, for example when every declared supertype was a top type, is
                // replaced by the module built-ins' default supertype.
                return if (result.isNotEmpty()) {
                    result.toList()
                } else {
                    listOf((context.components as JavaComponents).module.builtIns().defaultSupertype())
                }
            }
        }
    }

    override fun declaration(): Classifier {
        return when (kind) {
            0 -> owner as DeserializedClass
            else -> owner as JavaLoadedClass
        }
    }

    /**
     * Both kinds answer true.
     */
    override fun isReferable(): Boolean {
        return when (kind) {
            0 -> true
            else -> true
        }
    }

    /**
     * Both kinds read lazyParameters, so the list comes from the computation captured at
     * construction.
     */
    override fun getParameters(): List<*> {
        return when (kind) {
            0 -> lazyParameters.invoke() as List<*>
            else -> lazyParameters.invoke() as List<*>
        }
    }

    /**
     * Deserialized classes share NoCycleGuard.DEFAULT, while Java-loaded classes use the cycle
     * guard from their context's components.
     */
    override fun cycleGuard(): CycleGuard {
        return when (kind) {
            0 -> NoCycleGuard.DEFAULT
            else -> ((owner as JavaLoadedClass).context.components as JavaComponents).cycleGuard
        }
    }

    override fun classDeclaration(): ClassDeclaration {
        return when (kind) {
            0 -> owner as DeserializedClass
            else -> owner as JavaLoadedClass
        }
    }

    /**
     * Deserialized classes print their name's identifier, and Java-loaded classes print the name's
     * asString form.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> (owner as DeserializedClass).getName().identifier
            else -> (owner as JavaLoadedClass).getName().asString()
        }
    }
}
