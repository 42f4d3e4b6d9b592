/*
 * Declares the data operations for editor tasks. Synchronous calls look up a TaskResult by key or
 * build one from an image, bitmap, mask, tool image, options or animation listener. Suspend calls
 * run a tool or request and return a String, or resolve a result or image to a nullable String.
 * clear resets the repository.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes

interface TaskRepository {
    fun loadBlur(key: String): TaskResult
    fun loadMask(key: String): TaskResult
    fun loadPath(key: String): TaskResult
    fun loadUrl(key: String): TaskResult
    /**
     * The suspend lookups return String?, so callers must handle null as well as a value.
     */
    suspend fun loadResult(key: String): String?
    suspend fun loadImage(image: ImageRef): String?
    fun loadKey(taskKey: String): TaskResult
    fun loadEntry(key: String): TaskResult

    fun createFromImage(context: Context, image: ImageRef): TaskResult

    /**
     * runTool, runRequest and runCached suspend and return a non-null String, so they can only be
     * called from a coroutine.
     */
    suspend fun runTool(
        image: ImageRef,
        toolType: EditorToolTypes,
        update: Boolean
    ): String

    suspend fun runRequest(image: ImageRef, toolType: EditorToolTypes): String
    suspend fun runCached(
        image: ImageRef,
        toolType: EditorToolTypes,
        update: Boolean
    ): String

    fun createFromTool(
        context: Context,
        image: ImageRef,
        toolImage: ImageRef,
        toolType: EditorToolTypes
    ): TaskResult

    fun createFromOptions(
        context: Context,
        image: ImageRef,
        option: ImageOptions,
        option2: EditorToolTypes2
    ): TaskResult

    fun createMasked(
        context: Context,
        image: ImageRef,
        mask: ImageRef,
        toolType: EditorToolTypes
    ): TaskResult

    fun createForTool(
        context: Context,
        image: ImageRef,
        mask: ImageRef,
        tool: ImageRef,
        toolType: EditorToolTypes
    ): TaskResult

    fun createFromBitmap(
        context: Context,
        bitmap: Bitmap
    ): TaskResult

    fun createForKeys(resultKey: String, metaKey: String): TaskResult
    fun clear()

    fun createFromAnimation(context: Context, image: ImageRef, mask: ImageListener): TaskResult
}
