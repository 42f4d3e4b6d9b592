/*
 * Declares a suspending contract for loading, storing and replacing keyed bitmaps. It also keeps
 * tags on image keys, which can be added, retained or removed, and it can clear its contents.
 * Every load and store result is untyped, so callers must cast it.
 */
package unnamed

import android.graphics.Bitmap
import kotlin.reflect.KClass

interface BitmapStore {
    companion object {
        const val DEFAULT_SIZE: Int = 0
    }

    suspend fun loadAll(): Any?
    suspend fun loadWithOptions(imageKey: String, component: HumansData, extras: OffsetMapWarp): Any?
    suspend fun store(imageKey: String, component: HumansData, image: Bitmap): Any?
    fun replace(oldKey: ImageData, newKey: ImageData)
    fun addTags(imageKey: String, tags: Set<String>)
    fun retainTags(tags: Set<String>)
    fun removeTags(tags: Set<String>)
    fun clear()
    suspend fun load(key: ImageData, component: KClass<*>, priority: Int): Any?
}
