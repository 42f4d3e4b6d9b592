/*
 * Holds four suspend helpers, each working on its own cache or task runner. applyBlend runs a
 * start task, then a follow-up task keyed by the returned task id; on success it stores the
 * bitmap, launches an update, clears the state flag and sends an event. fetchFromStore moves a
 * directory into a content-addressed blob cache while holding a per-hash mutex, and reuses an
 * existing entry when one is found. detectCached looks a detection result up in memory, then in
 * the DAO-backed store, then through the loader, and fills the faster layers on the way back.
 * collectStaleFiles picks a tier from the storage level and deletes unused files whose score falls
 * below that tier's threshold.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.cache.core.model.ContentBlobEntry
import com.telvivo.m2.network.model.TaskData
import java.io.File
import java.util.Objects
import kotlin.io.FileWalkDirection
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
     *
     * ```
     * 1. 构建处理请求参数
     * 2. 启动处理任务
     * 3. 获取特定任务状态信息
     * 4. 获取结果
     * 5. 更新缓存
     * 6. 发送效果变更通知
     * ```
     *
     * - 任一步失败时返回失败结果
     *
     */
    internal suspend fun applyBlend(
        viewModel: AiBeautyToolsViewModel,
        bitmap: Bitmap,
        type: EditorToolTypes,
        index: Int,
        scope: CoroutineScope
    ): TaskResult<*> {
        val request = viewModel.resources.buildRequest(viewModel.application, bitmap)
        val res = viewModel.runTask(request)
        return when(res){
            is TaskSuccess<*> -> {
                // A successful first task must carry TaskData; any other value makes this cast
                // throw.
                val taskId = (res.value as TaskData).taskId
                val taskRequest = viewModel.resources.taskRequest(taskId)
                // The second task's success value is used as the processed Bitmap; a failure of
                // either task is returned unchanged, with no cache write or event.
                val resF = viewModel.runTask(taskRequest)
                when(resF){
                    is TaskSuccess<*> -> {
                        // The result is stored under this tool type before launchUpdate, the state
                        // reset and the event, following the documented order.
                        viewModel.originalBitmaps.set(type, resF.value as Bitmap)
                        viewModel.launchUpdate(scope)
                        viewModel.state.update { false }
                        viewModel.eventSink.send(ApplyBlendEvent(type, bitmap, resF.value as Bitmap),index)
                        resF
                    }
                    is TaskFailure<*> -> resF
                }
            }
            is TaskFailure<*> -> res
        }
    }




    /**
     *
     * ```
     * 加锁：通过 Mutex 串行化单个 key 的操作
     * 幂等存储：
     *   - 如果已存在：增加引用计数并更新访问时间，删除源目录
     *   - 如果不存在：移动目录并创建元数据
     * 大小计算：递归累加目录内文件大小
     * 资源清理：使用 withLock 确保操作后解锁
     * ```
     *
     * - 幂等存储 (并发获取安全 并避免重复存储)
     * - 递归计算目录大小
     *
     */
    internal suspend fun BlobCache.fetchFromStore(
        contentHash: String,
        sourceDir: File
    ): ContentBlobEntry? {
        // Holding the mutex for this contentHash keeps the find-then-insert sequence from
        // interleaving among callers that share the mutex.
        val mutex = getMutexFor(contentHash)
        mutex.withLock {
            // 检查是否已存在
            val existing = blobDao.find(contentHash)
            if (existing != null) {
                // 已存在则更新访问信息
                val newRefCount = existing.refCount + 1
                // The DAO increments the stored count, and the returned copy mirrors it from the
                // read value: an existing refCount of 2 yields 3.
                blobDao.incrementRef(contentHash, System.currentTimeMillis())
                // 删除源目录
                sourceDir.deleteRecursively()
                return existing.copy(refCount = newRefCount)
            }

            // 目标目录
            val targetDir = File(cacheDir, contentHash)
            // If renameTo reports failure, the directory is copied and then deleted, so the source
            // is gone either way; copyRecursively throws if a target file already exists, because
            // overwrite is left false.
            if (!sourceDir.renameTo(targetDir)){
                // 重命名失败则复制到目标位置
                sourceDir.copyRecursively(targetDir)
                // 删除源目录
                sourceDir.deleteRecursively()
            }


            // 计算目录总大小
            var totalSize = 0L
            // Only regular files add to the size: files of 10 and 30 bytes give 40.
            targetDir.walk(FileWalkDirection.TOP_DOWN).filter { it.isFile }.forEach { file ->
                totalSize += file.length()
            }

            // A fresh entry starts at refCount 1 and is inserted while the lock is still held, so
            // a later caller on the same hash finds it.
            val newEntry = ContentBlobEntry(
                contentHash = contentHash,
                filePath = Objects.requireNonNull(targetDir.absolutePath),
                fileSize = totalSize,
                refCount = 1,
            )

            blobDao.insert(newEntry)
            return newEntry
        }
    }

    //region DetectionCacheRepository
    /**
     * - 内存: key (已加载 无需再次加载)
     * - 存储: key (已加载 加载并更新内存)
     * - 源: 加载后写入内存与存储
     *
     * @return Pair<key, 检测结果>
     */
    internal suspend fun DetectionCacheRepository.detectCached(
        split: KClass<*>, input: ImageInput, request: Int
    ):Pair<String?,DetectionResult?>{
        // simpleName is null for anonymous or local classes, so the !! throws for them.
        val name = split.simpleName!!
        val key = buildKey(request, input.key, name)
        // 从内存加载
        memory.get(key)?.let { return key to it }
        // 从存储加载
        val cachedEntry = dao.find(key)
        cachedEntry?.let {
            // The access time is updated even when the blob file is missing or cannot be read; in
            // that case control falls through to the source loader.
            dao.touch(key, System.currentTimeMillis())
            val file = withContext(Dispatchers.IO) { cache.load(it.contentHash) }
            if (file != null){
                val cached = readDetectionResult(it, file)
                if (cached != null){
                    memory.put(key, cached)
                    return key to cached
                }
            }
        }
        // 从源加载
        val source = loader.load(input, split, request)
        source?.let {
            memory.put(key, it)
            // Memory is filled first and persistence then runs on the IO dispatcher, so later
            // memory hits can happen even if persist fails.
            withContext(Dispatchers.IO) {
                persist(key, input.key, it, name, request)
            }
        }
        return key to source
    }
    //endregion

    //region FileCacheManager

    /**
     * 按当前存储水位选择淘汰档位，对未被占用的缓存文件评分，低于档位阈值则删除
     */
    internal suspend fun FileCacheManager.collectStaleFiles(
        rule: CacheRule
    ) {
        val tiers = rule.settings.tiers
        // With no tiers configured, nothing is deleted.
        if (tiers.isEmpty()) {
            logger.log("MediaFileCacheManager") { "no tiers" }
            return
        }
        val stats = environment.storageStats.current()
        // 无水位信息时取下限最高的档位
        val tier = if (stats != null) {
            val level = stats.level
            // minLevel is inclusive and maxLevel exclusive: level 50 with tiers [0,50) and [50,80)
            // selects the second; a level outside every tier selects none, and the method returns.
            tiers.firstOrNull { it.minLevel <= level && level < it.maxLevel }
        } else {
            tiers.maxByOrNull { it.minLevel }
        }
        if (tier == null) {
            logger.log("MediaFileCacheManager") { "no tier for $stats" }
            return
        }
        val files = directory.listFiles { file -> !isInUse(file.path) }

        var accumulation = 0
        if (files != null) {
            for (file in files) {
                // In-use status is checked again for each file even though the listing already
                // filtered on it.
                if (isInUse(file.path)) continue
                // 读取元信息 + 按评分判定是否淘汰
                val meta = store.read(file) ?: continue
                val lastUsedTs = System.currentTimeMillis() - meta.lastUsedTime.time
                val agePart = tier.ageScore.score(lastUsedTs)
                val usage = tier.usageWeight
                // Usage is capped at its weight: 5 accesses, limit 10 and weight 0.4 give 0.2,
                // while 20 accesses give 0.4; a limit of 0 contributes nothing.
                val usagePart = if (usage.limit == 0L) 0.0
                    else (meta.accessCount.toDouble() / usage.limit).coerceIn(0.0, 1.0) * usage.weight
                // "video/mp4" gives "video" and uses videoSizeScore; a null mimeType or one
                // without a slash uses sizeScore.
                val category = meta.mimeType?.let {
                    val slash = it.indexOf('/')
                    if (slash != -1) it.substring(0, slash) else null
                }
                val sizePart = if ("video" == category) tier.videoSizeScore.score(meta.size)
                    else tier.sizeScore.score(meta.size)
                // Only a total strictly below the threshold deletes; a total equal to it keeps the
                // file.
                if (agePart + usagePart + sizePart < tier.threshold) {
                    // 执行删除
                    accumulation++
                    store.remove(file)
                    // The delete result is not checked, so the counter counts every attempted
                    // removal.
                    file.delete()
                    logger.log("MediaFileCacheManager") { "deleted ${file.path}" }
                }
            }
        }
        logger.log("MediaFileCacheManager") { "deleted $accumulation files" }
        // The whole entries collection is cleared under store.lock, not only the entries that were
        // deleted.
        synchronized(store.lock) {
            store.entries.clear()
        }
    }



    //endregion
