/*
 * Answers package queries by scanning a fixed list of fragments and comparing each fragment's
 * qualified name with the query. Lookup and add-to-list return every fragment with an equal name,
 * in list order and with duplicates kept. isEmpty reports whether no fragment matches.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

class SimplePackageFragmentProvider(
    val packageFragments: ArrayList<PackageFragment>,
) : PackageFragmentProvider {
    override fun getPackageFragments(fqName: FqName): List<PackageFragment> {
        val list = ArrayList<PackageFragment>()
        for (fragment in this.packageFragments) {
            if (fragment.fqName == fqName) {
                list += fragment
            }
        }
        return list
    }

    /**
     * Subpackage names come from the fragment sequence: it is filtered by FragmentFilterFn, mapped
     * through PackageFilter for the query name at value 1, and collected into a list.
     */
    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> {
        return toList(transform(filter(packageFragments.asSequence(), FragmentFilterFn.INSTANCE), PackageFilter(fqName, 1)))
    }

    /**
     * Appends matches to the caller's list instead of allocating a new one, so any earlier
     * contents stay.
     */
    override fun addPackageFragmentsTo(fqName: FqName, list: ArrayList<PackageFragment>) {
        val iterator = this.packageFragments.iterator()
        while (iterator.hasNext()) {
            val fragment = iterator.next()
            if (fragment.fqName == fqName) {
                list += fragment
            }
        }
    }

    override fun isEmpty(fqName: FqName): Boolean {
        // With no fragments at all, the method skips the scan and reports empty.
        if (!this.packageFragments.isEmpty()) {
            val iterator = this.packageFragments.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().fqName == fqName) {
                    return false
                }
            }
        }
        return true
    }

}
