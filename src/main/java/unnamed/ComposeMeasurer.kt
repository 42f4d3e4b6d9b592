/*
 * A persistent map keyed by androidx.compose.runtime.e that can also read local values. It returns
 * altered maps through resolveSpec and builders through builder.
 */
package unnamed

interface ComposeMeasurer : PersistentMapBase<androidx.compose.runtime.e, ValueProvider8<Any>>, LocalMapContract, LocalValueReader {

    fun resolveSpec(
        key: androidx.compose.runtime.e,
        spec: ValueProvider8<Any?>
    ): PersistentLocalMap

    fun builder(): PersistentLocalMapBuilder

    /**
     * Passes this map itself to CompositionUtilsKt.readCompositionLocal.
     */
    override fun readLocal(local: androidx.compose.runtime.e): Any? {
        return CompositionUtilsKt.readCompositionLocal(this, local)
    }

    interface Builder : PersistentMapBase.Builder<androidx.compose.runtime.e, ValueProvider8<Any>>
}
