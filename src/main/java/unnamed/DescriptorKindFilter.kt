/*
 * Filters descriptors by a bit mask of kinds, one bit per kind, and removes each exclusion's kinds
 * from the mask at construction. The companion assigns the kind bits in declaration order and
 * builds preset filters from them. It then uses reflection over public static fields to name the
 * presets and the single-bit flags, which toString reads to print a mask by name.
 */
package unnamed

import java.lang.reflect.Modifier

public class DescriptorKindFilter(
    kindMask: Int,
    val excludedFilters: List<KindExclusion>
) {
    /**
     * This is the mask after exclusions, and equals, hashCode and includesKind all use it rather
     * than the constructor argument. For example, mask 63 with one exclusion of kinds 16 gives 63
     * and not 16 = 47.
     */
    val kindMask: Int

    init {
        // Kinds fully excluded by any filter are dropped from the mask
        var mask = kindMask
        for (filter in excludedFilters) {
            mask = mask and filter.excludedKinds.inv()
        }
        this.kindMask = mask
    }

    public constructor(kindMask: Int) : this(kindMask, emptyList())

    /**
     * True when kind shares at least one bit with the mask; for a combined kind such as
     * BASIC_KINDS (7), any one matching bit is enough.
     */
    public fun includesKind(kind: Int): Boolean = kind and kindMask != 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (DescriptorKindFilter::class.java != other?.javaClass) return false
        other as DescriptorKindFilter
        if (excludedFilters != other.excludedFilters) return false
        return kindMask == other.kindMask
    }

    override fun hashCode(): Int {
        return excludedFilters.hashCode() * 31 + kindMask
    }

    override fun toString(): String {
        // A mask equal to a named preset prints that field's name, so 63 prints ALL. Otherwise
        // every named single-bit flag inside the mask is joined with a bar in reflection order, so
        // 5 gives CLASSIFIERS and FUNCTIONS.
        val str = namedKindFilters.firstOrNull { kindMask == it.mask }?.name ?: namedKindFlags.mapNotNull {
            if (includesKind(it.mask)) it.name else null
        }.joinToString(" | ")

        return "DescriptorKindFilter($str, " + excludedFilters + ')'
    }

    public companion object {
        @JvmField
        public val ZERO_LEVEL: FitScaling = FitScaling(0)

        @JvmField
        var NEXT_FREE_BIT = 0b1

        /**
         * Reads NEXT_FREE_BIT while it is still 1, since property initializers run in declaration
         * order before the later init block reassigns it.
         */
        @JvmField
        val CLASSIFIERS: Int = NEXT_FREE_BIT

        @JvmField
        val PACKAGES: Int = CLASSIFIERS shl 1

        @JvmField
        val FUNCTIONS: Int = CLASSIFIERS shl 2

        @JvmField
        val VARIABLES: Int = CLASSIFIERS shl 3

        @JvmField
        val SINGLETON_CLASSIFIERS: Int = CLASSIFIERS shl 4

        @JvmField
        val TYPE_ALIASES: Int = CLASSIFIERS shl 5

        init {
            // next unused kind bit once all kinds are assigned
            NEXT_FREE_BIT = CLASSIFIERS shl 7
        }

        @JvmField
        val ALL_KINDS_MASK: Int =
            CLASSIFIERS or PACKAGES or FUNCTIONS or VARIABLES or SINGLETON_CLASSIFIERS or TYPE_ALIASES

        @JvmField
        val BASIC_KINDS: Int = PACKAGES or CLASSIFIERS or FUNCTIONS

        @JvmField
        val ALL: DescriptorKindFilter = DescriptorKindFilter(ALL_KINDS_MASK)

        @JvmField
        val SINGLETON_AND_ALIASES: DescriptorKindFilter =
            DescriptorKindFilter(SINGLETON_CLASSIFIERS or TYPE_ALIASES)

        private val CLASSIFIERS_ONLY: DescriptorKindFilter = DescriptorKindFilter(CLASSIFIERS)

        private val PACKAGES_ONLY: DescriptorKindFilter = DescriptorKindFilter(PACKAGES)

        private val FUNCTIONS_ONLY: DescriptorKindFilter = DescriptorKindFilter(FUNCTIONS)

        @JvmField
        val NON_SINGLETON_BASIC: DescriptorKindFilter = DescriptorKindFilter(BASIC_KINDS)

        private val VARIABLES_ONLY: DescriptorKindFilter = DescriptorKindFilter(VARIABLES)

        @JvmField
        val SINGLETON_ONLY: DescriptorKindFilter = DescriptorKindFilter(SINGLETON_CLASSIFIERS)

        @JvmField
        val TYPE_ALIAS_ONLY: DescriptorKindFilter = DescriptorKindFilter(TYPE_ALIASES)

        private val PACKAGES_SINGLETONS_AND_ALIASES: DescriptorKindFilter =
            DescriptorKindFilter(PACKAGES or SINGLETON_CLASSIFIERS or TYPE_ALIASES)

        /**
         * Class.fields sees only public static fields, so the private presets here get no name.
         */
        @JvmField
        public val namedKindFilters: ArrayList<NamedMask> =
            DescriptorKindFilter::class.java.fields.filter { Modifier.isStatic(it.modifiers) }.mapNotNull {
                (it.get(null) as? DescriptorKindFilter)?.let { filter -> NamedMask(filter.kindMask, it.name) }
            } as ArrayList<NamedMask>

        /**
         * Keeps an int field only when it is a single bit: -x and x isolates the lowest set bit,
         * so 4 passes and 7 does not.
         */
        @JvmField
        public val namedKindFlags: ArrayList<NamedMask> = DescriptorKindFilter::class.java
            .fields
            .filter { Modifier.isStatic(it.modifiers) }
            .filter { it.type == Integer.TYPE }
            .mapNotNull { field -> (field.get(null) as Int).let { if (it == -it and it) NamedMask(it, field.name) else null } }
            as ArrayList<NamedMask>
    }
}
