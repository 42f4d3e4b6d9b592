/*
 * A single Function1 implementation holding thirteen numbered callbacks plus a default, chosen by
 * the integer kind and fed by the two untyped captured fields. Each branch of invoke casts field,
 * field2 and the argument to the types it expects, so the kind given at construction must match
 * the captured objects, or a ClassCastException follows. The branches cover member filtering,
 * table lookup by index, list-element dispatch, resolution of descriptors and classes by name,
 * chunk creation from a shared counter, waiter removal and cancellation handling.
 */
package unnamed

import com.google.common.util.concurrent.ListenableFuture
import kotlin.reflect.jvm.internal.impl.name.Name

public class SwitchLambda : Function1<Any?, Any?> {

    @JvmField
    public val kind: Int
    @JvmField
    public val field: Any?
    @JvmField
    public val field2: Any?

    public constructor (attributes: TypeAttributes, nullability: TypeNullability, arguments: List<*>, flag: Boolean) {
        // Fixes kind to 7 and stores nullability and arguments; attributes and flag are not kept.
        this.kind = 7
        this.field = nullability
        this.field2 = arguments
    }

    /**
     * General form: the caller picks kind and must supply field and field2 of the types that
     * branch casts to.
     */
    public constructor (kind: Int, field: Any?, field2: Any?) {
        this.kind = kind
        this.field = field
        this.field2 = field2
    }

    override fun invoke(p1: Any?): Any? {
        // kind is a val, so each instance takes the same branch on every call.
        when (this.kind) {
            0 -> {
                // Predicate over a member. It returns true when the member is flagged, when a
                // deserialized member is marked or the context's bounds kind is
                // TYPE_PARAMETER_BOUNDS, or when the declaration is applicable and the member's
                // target annotation lists TYPE among its argument names. Otherwise it returns
                // false.
                val context = this.field as DescriptorContext
                val holder = context.second as ModelHolder
                val classSettings = this.field2 as ClassSettings
                val declaration = classSettings.declaration
                val member = p1 as Member
                if (member is FlaggedMember && member.isFlagged()) {
                    return true
                }
                if (member is DeserializedMember) {
                    (holder.first as ComponentContext).settings
                    if (member.isMarked || (context.third as BoundsKind) == BoundsKind.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                if (declaration != null && ContentTypes.isApplicable(declaration as ContentType)) {
                    context.settings()
                    val annotation = AnnotationReader.findAnnotation(member, JvmAnnotationNames.target)
                    var hasTypeTarget = false
                    // With no annotation, or an empty name list, hasTypeTarget stays false and the
                    // predicate falls through to false.
                    if (annotation != null) {
                        val names = AnnotationReader.argumentNames(annotation, false)
                        if (!names.isEmpty()) {
                            val iterator = names.iterator()
                            while (iterator.hasNext()) {
                                if (iterator.next() as String == "TYPE") {
                                    hasTypeTarget = true
                                    break
                                }
                            }
                        }
                    }
                    if (hasTypeTarget) {
                        (holder.first as ComponentContext).settings
                        return true
                    }
                }
                return false
            }
            1 -> {
                // An override for the index takes precedence over the array. Otherwise an in-range
                // index reads the array and any other index yields TableItem.fallback. Example:
                // three items and no override give fallback for index 3 or -1, and items[2] for
                // index 2.
                val overrides = this.field as IndexOverrides?
                val items = this.field2 as Array<TableItem>
                val index = (p1 as Number).toInt()
                if (overrides != null) {
                    val item = overrides.overrides.get(index) as TableItem?
                    if (item != null) {
                        return item
                    }
                }
                return if (index >= 0 && index < items.size) items[index] else TableItem.fallback
            }
            2 -> {
                // Kinds 2 and 3 run the same code: the dispatcher gets both the index and the list
                // element at it. List.get throws IndexOutOfBoundsException for an index outside
                // the list.
                val index = (p1 as Number).toInt()
                return (this.field as ContinuationDispatcher).invoke(index, (this.field2 as List<*>).get(index))
            }
            3 -> {
                val index = (p1 as Number).toInt()
                return (this.field as ContinuationDispatcher).invoke(index, (this.field2 as List<*>).get(index))
            }
            4 -> {
                // Looks the name up in the parameter map held in holder.first. A hit builds a
                // resolver whose annotations are wrapped from that parameter; a miss returns null.
                val holder = this.field as ModelHolder
                val owner = this.field2 as DeclarationOwner
                val ownerContext = owner.context
                val name = p1 as Name
                val parameter = (holder.first as LinkedHashMap<*, *>).get(name) as ParameterDescriptor?
                return if (parameter != null) {
                    ResolverFactory.create(
                        (ownerContext.components as StorageComponents).storage, owner, name, holder.third as TypeTable,
                        LazyAnnotations((ownerContext.components as StorageComponents).storage, PendingLoader(owner, parameter, false, 6)),
                        SourceMarkers.noSource
                    )
                } else {
                    null
                }
            }
            5 -> {
                // Only the list element at the index is passed to the callable, not the index
                // itself.
                val index = (p1 as Number).toInt()
                return (this.field as HistoryQueryCallable).invoke((this.field2 as List<*>).get(index))
            }
            6 -> {
                val source = p1 as ChunkSource
                // The counter is read and incremented under Counter.lock, so concurrent calls get
                // distinct ids. The post-increment yields the old value: nextId 5 gives id 5 and
                // leaves 6.
                val id: Long = synchronized(Counter.lock) {
                    Counter.nextId++
                }
                return Chunk(id, source, this.field as Function1<Any?, Unit>, this.field2 as Function1<Any?, Unit>)
            }
            7 -> {
                // The argument is only cast, not used. The call invalidates the captured
                // nullability and returns null.
                val typeNullability: TypeNullability = this.field as TypeNullability
                p1 as TypeSubstitutor
                typeNullability.invalidate()
                return null
            }
            8 -> {
                // The throwable is ignored. The captured waiter is removed from the registry's
                // list while the registry's lock is held.
                p1 as Throwable?
                val registry = this.field as WaiterRegistry
                val waiter = this.field2 as Waiter
                synchronized (registry.lock) {
                    (registry.waiters as ArrayList<Any?>).remove(waiter)
                }
                return Unit
            }
            9 -> {
                // Resolves a name through three tiers checked in order: nested class names, then
                // generated names, then entry sources. The first tier whose set contains the name
                // decides the result, and that tier returns null when it finds nothing.
                val resolver = this.field as PackageResolver
                val holder = this.field2 as ModelHolder
                val name = p1 as Name
                val nestedNames = resolver.nestedNames
                val owner = resolver.owner
                if ((nestedNames.invoke() as Set<*>).contains(name)) {
                    val finder = (holder.first as ComponentContext).classDataFinder
                    // The !! throws NullPointerException if the owner has no class id.
                    val classId: ClassId = ClassIds.classIdOf(owner)!!
                    val nestedId: ClassId = classId.createNested(name)
                    val source = resolver.source
                    val found = finder.findClass(LookupKey(nestedId, source, 2))
                    // A found class is wrapped as LazyResolved and recorded in the resolve cache
                    // before being returned.
                    if (found != null) {
                        val resolved = LazyResolved(holder, owner, found, null)
                        (holder.first as ComponentContext).resolveCache.record(resolved)
                        return resolved
                    }
                    return null
                } else if ((resolver.generatedNames.invoke() as Set<*>).contains(name)) {
                    val generated = buildList<CallableDescriptor> {
                        (holder.first as ComponentContext).syntheticParts.collect(owner, name, this, holder)
                    }
                    // Only exactly one generated class is returned. None gives null, and two or
                    // more are reported as a duplicate-name error and also give null.
                    when (generated.size) {
                        0 -> return null
                        1 -> return generated.single()
                        else -> {
                            ErrorReporter2.report(generated, "Multiple classes with same name are generated: ")
                            return null
                        }
                    }
                } else {
                    val entry = (resolver.entrySources.invoke() as Map<*, *>).get(name) as TypedItem2?
                    if (entry != null) {
                        val components = holder.first as ComponentContext
                        val lazyValue = components.storage.createLazyValue(DeferredClassLookup(resolver, 2))
                        return ResolverFactory.create(components.storage, resolver.owner, name, lazyValue, ArrayUtils.createFor(holder, entry), components.sourceFactory.sourceOf(entry))
                    }
                    return null
                }
            }
            10 -> {
                val namedDescriptor: Named = this.field as NamedDescriptor
                val packageResolver = this.field2 as PackageResolver
                val name = p1 as Name
                // A name equal to the captured descriptor's own returns just that descriptor.
                // Otherwise the primary and secondary member lists are concatenated, primary
                // first.
                if (namedDescriptor.name == name) {
                    return listOf(namedDescriptor)
                } else {
                    return packageResolver.primaryMembers(name) + packageResolver.secondaryMembers(name)
                }
            }
            11 -> {
                val context = this.field as Context2
                val holder = this.field2 as ModelHolder
                val request = p1 as LookupRequest
                // Builds a class id from the owner's package and the requested name. It then looks
                // for a binary class, using the request's known source when present and that id
                // otherwise.
                val ownerClass = context.ownerClass
                val packageName = ownerClass.packageName
                val name = request.name
                val classId = ClassId(packageName, name)
                var source = request.knownSource
                val components = holder.first as ComponentContext
                val result = if (source != null) {
                    components.binaryFinder.findBySource(source, context.lookupOptions())
                } else {
                    components.binaryFinder.findByClassId(classId, context.lookupOptions())
                }
                val binaryClass = if (result != null) result.binaryClass as BinaryClass? else null
                val foundId = if (binaryClass != null) ClassIdMapper.toClassId(binaryClass.className) else null
                // A binary class that maps to a nested or local id is rejected at once with null.
                if (foundId != null && (foundId.isNested() || foundId.isLocal)) {
                    return null
                }
                // Starts as unresolved. A non-class binary becomes NoneResult and ends in null,
                // while a class whose source resolves to a descriptor becomes DirectResult and
                // returns that descriptor.
                var resolution: ResolutionResult = UnresolvedResult.instance
                if (binaryClass != null) {
                    if (binaryClass.header.kind == ItemKind.CLASS) {
                        val finderCache = (context.resolverContext.first as ComponentContext).annotationFinder
                        val sourceElement = finderCache.readSource(binaryClass)
                        val descriptor: CallableDescriptor? = if (sourceElement == null) {
                            null
                        } else {
                            val classLookup = finderCache.components().classLookup
                            val lookupId = ClassIdMapper.toClassId(binaryClass.className)
                            classLookup.resolve.invoke(TypeRef(lookupId, sourceElement)) as CallableDescriptor?
                        }
                        if (descriptor != null) {
                            resolution = DirectResult(descriptor)
                        }
                    } else {
                        resolution = NoneResult.instance
                    }
                }
                if (resolution is DirectResult) {
                    return resolution.descriptor
                } else if (resolution !is NoneResult) {
                    // Unresolved covers both a missing binary class and a class whose descriptor
                    // could not be read. It falls back to source class data, found through
                    // classDataFinder when the request carried no source.
                    if (resolution is UnresolvedResult) {
                        if (source == null) {
                            source = components.classDataFinder.findClass(LookupKey(classId, null, 4))
                        }
                        if (source != null) {
                            val sourcePackage = source.packageName()
                            // The source is accepted only when its package is not the root and
                            // that package's parent equals the owner's package. An accepted source
                            // is wrapped, recorded in the resolve cache and returned.
                            if (sourcePackage != null && !sourcePackage.raw.isRoot() && sourcePackage.parent() == ownerClass.packageName) {
                                val resolved = LazyResolved(holder, ownerClass, source, null)
                                components.resolveCache.record(resolved)
                                return resolved
                            }
                        }
                    } else {
                        Logger5.noWhenBranchMatched()
                    }
                }
                return null
            }
            12 -> {
                val element = p1 as Element
                // Passes the captured target, then the argument, to modifiers.update, and returns
                // Unit.
                val modifiers = this.field as BackgroundModifiers
                val target = this.field2 as Element
                modifiers.update(target, element)
                return Unit
            }
            else -> {
                // Any other kind lands here. A cancellation exception stops the worker scope with
                // its code, and in every case the captured future is cancelled without
                // interrupting a running task.
                val error = p1 as Throwable?
                if (error is CoroutineCancellationException) {
                    (this.field as WorkerScope).stop(error.code)
                }
                (this.field2 as ListenableFuture<*>).cancel(false)
                return Unit
            }
        }
    }
}
