/*
 * Module descriptor whose dependencies are set after construction, and whose package views and
 * package names are served by objects built from storageManager and pr9. setDependencies must run
 * before t0, or before J0 on another module, because t0 throws and J0 uses !! while dependencies
 * is null. The capabilities map is empty, so N returns null for every key.
 */
package unnamed

internal class ModuleDescriptorImpl(
    moduleName: qib,
    private val storageManager: n5a,
    private val builtIns: yi9,
    flags: Int
) : tc3(tba.f, moduleName), h5b {
    var dependencies: que? = null
    var packageFragmentProvider: cac? = null

    init {
        if (!moduleName.c) {
            throw IllegalArgumentException("Module name must be special: $moduleName")
        }
    }

    private val capabilities: Map<hn3<*>, Any> = emptyMap()
    /**
     * N finds nothing, so mac.b is used; capabilities must be declared above this line, or N would
     * read the map before it is set.
     */
    private val packageViewDescriptorFactory: nac = N(lac.b) as nac? ?: mac.b
    private val isValid: Boolean = true
    private val packages: pxa<c77, kac> = storageManager.g(b0(this, 19))
    private val packageProvider: x3g<zl2> = pr9.a(r99(this, 1))

    fun assertValid() {
        if (!isValid) {
            val detailedInfo = N(pd9.d) as qx8? ?: throw jd8("Accessing invalid module descriptor $this")
            detailedInfo.a()
        }
    }

    fun setDependencies(vararg dependencies: ModuleDescriptorImpl) {
        // Replaces any earlier value; only the module list is filled, and the other three parts
        // start empty.
        this.dependencies = que(dependencies.toList(), emptySet(), emptyList(), emptySet())
    }

    override fun f(): sc3? {
        return null // Top level
    }

    @Suppress("UNCHECKED_CAST")
    override fun t0(): List<h5b> {
        val dependencies = this.dependencies
        if (dependencies != null) {
            return dependencies.e as List<h5b>
        }
        val moduleName = name.b
        throw IllegalStateException("Dependencies of module $moduleName were not set")
    }

    /**
     * Equal modules always match; otherwise other must be in the d set, be in t0, or list this
     * module in its own t0.
     */
    override fun J0(other: h5b): Boolean {
        if (this != other) {
            val dependencies = this.dependencies!!
            if (other !in (dependencies.d as Set<*>) && other !in t0() && this !in other.t0()) {
                return false
            }
        }
        return true
    }

    override fun j(): yi9 = builtIns

    @Suppress("UNCHECKED_CAST")
    override fun <T> N(hn: hn3<T>): T? = capabilities[hn] as T?

    override fun c0(fqName: c77): kac {
        assertValid()
        return packages.invoke(fqName)
    }

    override fun C(fqName: c77, nameFilter: (qib) -> Boolean): Collection<c77> {
        assertValid()
        assertValid()
        return packageProvider.value.C(fqName, nameFilter)
    }

    override fun <R, D> q1(visitor: wc3<R, D>, data: D): R {
        return visitor.e(this, data)
    }

    override fun toString(): String = buildString {
        append(tc3.r2(this@ModuleDescriptorImpl))
        if (!isValid) append(" !isValid")
        append(" packageFragmentProvider: ${packageFragmentProvider?.javaClass?.simpleName}")
    }
}
