/*
 * Acts as a function from a TypeParameterLike to a list, and which constructor built it picks the
 * behaviour. Mode 0, from the (classifier, mapping) constructor, turns each of the classifier's
 * type parameters into a TypeParameter tied to the given context, with DEFAULT_BOUND as its only
 * upper bound. Mode 1, from the (mapping, classifier) constructor, builds types from the context's
 * arguments: one for the classifier and, for the Iterable, Collection, Set and Iterator keys, a
 * second one for the matching mutable Kotlin type.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.typeOf

class KotlinTypeMapper : (TypeParameterLike) -> List<Any> {

    val mode: Int
    val mapping: TypeKey
    val classifier: KClass<*>

    /**
     * Argument order alone picks the mode, so swapping the two arguments changes what invoke
     * returns.
     */
    constructor(classifier: KClass<*>, mapping: TypeKey) {
        mode = 0
        this.classifier = classifier
        this.mapping = mapping
    }

    constructor(mapping: TypeKey, classifier: KClass<*>) {
        mode = 1
        this.mapping = mapping
        this.classifier = classifier
    }

    override fun invoke(tContext: TypeParameterLike): List<Any> {
        when (mode) {
            0 -> {
                // Parameters get OUT variance for the Function and KFunction keys and INVARIANT
                // otherwise; for example, a classifier with two type parameters yields two
                // TypeParameters.
                return classifier.typeParameters.map { tp ->
                    TypeParameter(
                            tContext,
                            tp.name,
                            if (mapping != TypeKeys.Function && mapping != TypeKeys.KFunction) Variance.INVARIANT
                            else Variance.OUT
                    ).also {
                        it.upperBounds = listOf(TypeConstants.DEFAULT_BOUND)
                    }
                }
            }
            else -> {
                // mutable counterpart of the mapped collection type, if there is one
                val javaClassesToKotlinClasses =
                        when (mapping) {
                            TypeKeys.Iterable -> mutableCollectionClass(typeOf<MutableIterable<*>>(), Iterable::class)
                            TypeKeys.Collection -> mutableCollectionClass(typeOf<MutableCollection<*>>(), Collection::class)
                            TypeKeys.Set -> mutableCollectionClass(typeOf<MutableSet<*>>(), Set::class)
                            TypeKeys.Iterator -> mutableCollectionClass(typeOf<MutableIterator<*>>(), Iterator::class)
                            else -> null
                        }

                val arguments = tContext.args.map { KTypeProjection.invariant(it.createType()) }

                return listOfNotNull(
                        classifier,
                        javaClassesToKotlinClasses,
                ).map { mappedClassifier ->
                    mappedClassifier.createType(arguments)
                }
            }
        }
    }

    private fun mutableCollectionClass(type: KType, kotlinClass: KClass<*>): KClass<*> {
        // When the lookup gives null, this throws MappingException naming the read-only class.
        return (type as ClassLookup).toKClass()
                ?: throw MappingException("No mutable collection class found: $kotlinClass")
    }

}
