/*
 * Two-level configuration contract: a CacheConfig is applied through a Builder that takes a map
 * and a CacheType.
 */
package unnamed

interface ConfigDsl {
    fun configure(config: CacheConfig, builder: Builder)

    interface Builder {
        fun configure(map: Map<String, Any>, type: CacheType)
    }
}
