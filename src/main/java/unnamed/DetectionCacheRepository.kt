/*
 * Caches detection results for each image key, result type and human index, under a SHA-256 hex
 * key built from those three values. Reads try the in-memory cache first, then the DAO row plus
 * its blob file, and a decoded hit is put back into memory. Writes go to memory and then to the
 * DAO. Mask edits (warp, replace, drop) load the whole-image humans result at index 0, rewrite it
 * through bitmapProcessor and store it back. They then clip or delete the per-human entries and
 * pass the new segmentation to bitmapStore.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.data.cache.core.dao.DetectionCacheDao
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetectionCacheRepository(
    private val bitmapStore: BitmapStore,
    private val dao: DetectionCacheDao,
    private val blobCache: BlobCache,
    private val bitmapProcessor: BitmapProcessor,
) {
    private val warpEngine: WarpEngine = MaskingProcessor()
    private val memoryCache: FboHandle = FboHandle { 1 }

    /**
     * Warps every detected human mask of [key] from [frames]'s before-bitmap to its after-bitmap
     * and updates or drops the human depending on the outcome.
     */
    suspend fun applyWarp(key: String, frames: WarpFrames) {
        val allHumans = loadTopLevel(key, AllHumansDetectionResult::class) as AllHumansDetectionResult? ?: return
        // Iterates from the highest index down because dropHuman removes a human and shifts every
        // later index. With humans 0, 1 and 2, dropping 2 first leaves 0 and 1 still pointing at
        // the right entries. Each branch reloads the stored result, while the loop walks the
        // snapshot taken on the line above.
        allHumans.segmentation.humans.withIndex().reversed().forEach { (index, human) ->
            when (val result = warpEngine.warpMask(frames.before, frames.after, human.mask)) {
                is MaskUnchanged -> Unit
                is MaskWarped -> replaceHumanMask(key, index, result.mask)
                is MaskLost -> dropHuman(index, key)
            }
        }
    }

    suspend fun warpAffectedPositions(type: KClass<*>, fromKey: String, toKey: String, params: WarpParams) {
        // Whole-image types are stored only at index 0, so they get one warp. Other types are
        // warped once for each affected position.
        if (TOP_LEVEL_TYPES.contains(type)) {
            val result = loadTopLevel(fromKey, type) ?: return
            try {
                val warped = bitmapProcessor.warpResult(result, params)
                store(toKey, warped, 0)
            } catch (e: Exception) {
                // The failure is logged and swallowed, so callers never see an exception from this
                // warp.
                Logger.error(
                    e,
                    "warpAffectedPositions THREW (whole-image) type=%s fromKey=%s toKey=%s",
                    type.J(),
                    fromKey,
                    toKey,
                )
            }
            // Returning here keeps whole-image types out of the per-position loop below.
            return
        }
        for (position in params.affectedPositions) {
            // Positions with no cached entry are skipped without logging.
            val result = loadEntry(keyFor(fromKey, type, position)) ?: continue
            try {
                val warped = bitmapProcessor.warpResult(result, params)
                store(toKey, warped, position)
            } catch (e: Exception) {
                // A failing position is logged, and the loop moves on to the remaining positions.
                Logger.error(
                    e,
                    "warpAffectedPositions THREW type=%s fromKey=%s toKey=%s pos=%s",
                    type.J(),
                    fromKey,
                    toKey,
                    position,
                )
            }
        }
    }

    /**
     * Removes the human at [index] from the whole-image result of [key] and clears
     * all per-human entries cached for it.
     */
    suspend fun dropHuman(index: Int, key: String) {
        val allHumans = loadTopLevel(key, AllHumansDetectionResult::class) as AllHumansDetectionResult? ?: return
        val segmentation = allHumans.segmentation
        // Captures the removed human's mask before removeHuman changes the result, preferring
        // extraMask. When extraMask is null, index must be a valid position in humans or this line
        // throws.
        val removedMask = bitmapProcessor.extraMask(segmentation, index) ?: segmentation.humans[index].mask
        val updated = bitmapProcessor.removeHuman(allHumans, index)
        store(key, updated, 0)
        // Deletes the entry for every per-human type at the dropped index, from both memory and
        // the DAO.
        for (type in DETECTION_TYPES) {
            runScoped(keyFor(key, type, index))
        }
        bitmapStore.update(key, updated.segmentation, removedMask)
    }

    /**
     * Replaces the mask of the human at [index] and clips the per-human entries to it.
     */
    suspend fun replaceHumanMask(key: String, index: Int, mask: Bitmap) {
        val allHumans = loadTopLevel(key, AllHumansDetectionResult::class) as AllHumansDetectionResult? ?: return
        val updated = bitmapProcessor.replaceHuman(allHumans, index, mask)
        store(key, updated, 0)
        // Only SUBSET_TYPES are clipped to the new mask. The other DETECTION_TYPES at this index
        // keep their old data.
        for (type in SUBSET_TYPES) {
            val result = loadEntry(keyFor(key, type, index))
            if (result != null) {
                // store derives the type from the result's runtime class, so this overwrites the
                // same entry it was loaded from.
                store(key, bitmapProcessor.clipToMask(result, mask), index)
            }
        }
        // Reads extraMask from the segmentation as it was before replaceHuman. That extra mask is
        // merged with the new mask before bitmapStore is updated.
        val extra = bitmapProcessor.extraMask(allHumans.segmentation, index)
        val merged = if (extra != null) bitmapProcessor.mergeMasks(mask, extra) else mask
        bitmapStore.update(key, updated.segmentation, merged)
    }

    suspend fun collectAll(scopeId: String, name: String) {
        withContext(Dispatchers.IO) {
            dao.copyEntries(scopeId, name)
        }
    }

    /**
     * Deletes one cache key from both the DAO and the memory cache on the IO dispatcher.
     */
    suspend fun runScoped(key: String) {
        withContext(Dispatchers.IO) {
            dao.delete(key)
            memoryCache.remove(key)
        }
    }

    /**
     * Looks [key] up in the memory cache first, then in the database and the blob store.
     */
    suspend fun loadEntry(key: String): DetectionResult? {
        // A memory hit returns at once, without touching the DAO or the blob files.
        val cached = memoryCache.get(key) as DetectionResult?
        if (cached != null) {
            return cached
        }
        // A missing DAO row means a miss, and the blob store is not checked.
        val entry: DetectionCacheEntry = dao.find(key) ?: return null
        val contentHash = entry.contentHash
        val file: File? = withContext(Dispatchers.IO) { blobCache.fileFor(contentHash) }
        if (file != null) {
            // A blob that is missing or cannot be decoded yields null, and nothing is cached, so
            // memory holds only decoded results.
            val result = readDetectionResult(entry, file)
            if (result != null) {
                memoryCache.put(key, result)
                return result
            }
        }
        return null
    }

    // Whole-image results are stored at index 0.
    suspend fun loadTopLevel(key: String, type: KClass<*>): DetectionResult? =
        loadEntry(keyFor(key, type, 0))

    suspend fun loadImage(rd: ImageInput, type: KClass<*>, index: Int): Any? = withContext(Dispatchers.Default) {
        loadEntry(keyFor(rd.key, type, index))
    }

    suspend fun store(key: String, result: DetectionResult, index: Int): Unit {
        // Using the runtime class keeps the key equal to what loadEntry computes for the same
        // KClass and index.
        val type = result::class
        return withContext(Dispatchers.IO) {
            val cacheKey = keyFor(key, type, index)
            // Memory is written before the DAO save. If the save throws, the memory cache still
            // holds the new result.
            memoryCache.put(cacheKey, result)
            dao.save(cacheKey, result)
        }
    }

    companion object {
        val TOP_LEVEL_TYPES: Set<KClass<*>> = setOf(
            AllHumansDetectionResult::class,
            BackgroundDetectionResult::class,
        )

        val DETECTION_TYPES: Set<KClass<*>> = setOf(
            FaceContourDetectionResult::class,
            TeethDetectionResult::class,
            EyesDetectionResult::class,
            BodyExtraDetectionResult::class,
            HairDetectionResult::class,
            BeardDetectionResult::class,
            SkinDetectionResult::class,
            BodyPartsDetectionResult::class,
        )

        /**
         * Every type here is also in DETECTION_TYPES. These are the per-human results that
         * replaceHumanMask clips to a new mask.
         */
        val SUBSET_TYPES: Set<KClass<*>> = setOf(
            HairDetectionResult::class,
            BeardDetectionResult::class,
            SkinDetectionResult::class,
            BodyPartsDetectionResult::class,
        )

        val FACE_TYPES: Set<KClass<*>> = setOf(
            FaceDetectionResult::class,
            AllHumansDetectionResult::class,
            BackgroundDetectionResult::class,
        )

        /**
         * Keyed by J() of each class. The !! throws during class initialisation if J() returns
         * null, and associateBy keeps the last class when two share a name.
         */
        val TYPE_BY_NAME: Map<String, KClass<*>> = listOf(
            AllHumansDetectionResult::class,
            FaceDetectionResult::class,
            FaceContourDetectionResult::class,
            TeethDetectionResult::class,
            EyesDetectionResult::class,
            BodyExtraDetectionResult::class,
            BodyPartsDetectionResult::class,
            HairDetectionResult::class,
            BeardDetectionResult::class,
            BackgroundDetectionResult::class,
            SkinDetectionResult::class,
            ClothingDetectionResult::class,
        ).associateBy { it.J()!! }

        /**
         * Generates a stable cache key by hashing the combination of [scopeKey],
         * the human [index], and the [type], returning the SHA-256 digest as a hex string.
         */
        @JvmStatic
        fun cacheKey(
            index: Int,
            scopeKey: String,
            type: String,
        ) = "$scopeKey:$type:$index"
            .toByteArray().let { bytes ->
                java.security.MessageDigest
                    .getInstance("SHA-256")
                    .digest(bytes)
                    .joinToString("") { "%02x".format(it) }
            }

        /**
         * Reorders the arguments for cacheKey. For example, scope key "img" and index 0 hash the
         * text "img:<type name>:0" to 64 hex characters, and a null J() throws.
         */
        @JvmStatic
        fun keyFor(scopeKey: String, type: KClass<*>, index: Int) = cacheKey(index, scopeKey, type.J()!!)
    }
}
