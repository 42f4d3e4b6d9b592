/*
 * Runs one of several suspend bodies chosen by caseIndex, casting firstArg and secondArg to the
 * types that case expects. Cases 0 to 11 each have their own branch, and any other index runs the
 * else branch. The result depends on the case: Unit, a call's result, a Pair, a deserialized
 * value, or a File or null. Passing arguments of the wrong type for the index fails at the casts.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import com.appodeal.ads.adapters.level_play.rewarded_video.a
import com.telvivo.m2.network.model.AuthRequestData
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class MultiCaseSuspendLambda(
    private val caseIndex: Int,
    private val firstArg: Any?,
    private val secondArg: Any?
) : suspend () -> Any? {

    /**
     * invoke only delegates, so calling the lambda and calling invokeSuspend behave the same.
     */
    override suspend fun invoke(): Any? = invokeSuspend()

    suspend fun invokeSuspend(): Any? = when (caseIndex) {
        0 -> {
            val session = firstArg as EditSession
            // Collection suspends until the session flow completes, then the case returns Unit.
            val sessionFlow = SessionFlow(session, 3)
            val action = SuspendBlockContinuation(secondArg as Function3<*, *, *, *>, session, null, 8)
            FlowUtils.collectWith(sessionFlow, action)
            Unit
        }
        1 -> (firstArg as FontLoader).loadItem(secondArg as WeightedItem)
        2 -> ((firstArg as MultiWrapper).service as AuthService).authenticate(
            AuthRequestData(
                secondArg as String
            )
        )
        3 -> {
            val database = firstArg as DatabaseHandle
            // The value returned by runBlock is returned as this case's result.
            database.runBlock(false, TransactionBlock(database, null, secondArg as Function1<*, *>, 0))
        }
        4 -> {
            val loader = secondArg as ImageLoader
            val result: LoadResult =
                try {
                    loader.load(true)
                } catch (e: Throwable) {
                    LoadFailure(e, loader.countProvider().readCount())
                }
            Pair(result, true)
        }
        5 -> {
            val request = secondArg as FileReadRequest
            val serializer: FileSerializer<*> = request.serializer
            val file: File = request.file
            // The outer catch covers a FileNotFoundException from the second read and rethrows it
            // wrapped with the file's parent path.
            try {
                try {
                    FileInputStream(file).use { fileInputStream ->
                        serializer.readFrom(fileInputStream)
                    }
                } catch (e: FileNotFoundException) {
                    // Read again only if the file is really there, else fall back to the default value.
                    if (file.exists()) {
                        FileInputStream(file).use { fileInputStream ->
                            serializer.readFrom(fileInputStream)
                        }
                    } else {
                        // A missing file yields the serializer's default instead of an error.
                        serializer.defaultValue
                    }
                }
            } catch (e: FileNotFoundException) {
                throw FileErrors.wrapNotFound(file.parent, e)
            }
        }
        6 -> {
            val update = secondArg as PagingUpdate
            val presenter = firstArg as PagingPresenter
            val newReceiver = update.receiver
            val oldReceiver = presenter.receiver
            // The new receiver is installed before the replay, so the presenter already points at
            // it when retry or refresh runs.
            presenter.receiver = newReceiver
            // Replay the requests that were made before a real receiver was attached.
            if (oldReceiver is ControllerState) {
                if (oldReceiver.retryRequested) {
                    newReceiver.retry()
                }
                if (oldReceiver.refreshRequested) {
                    newReceiver.refresh()
                }
            }
            // Collection suspends until the update's flow completes, so Unit is returned only
            // afterwards.
            update.flow.collect(PagingEventCollector(20, presenter, update))
            Unit
        }
        7 -> {
            val files = secondArg as ArrayList<File>
            // A non-null file is both appended to the list and returned, while null leaves the
            // list unchanged.
            val file = (firstArg as FileSource).fileProducer() as File?
            if (file != null) {
                files.add(file)
                file
            } else {
                null
            }
        }
        8 -> {
            (firstArg as StateUpdater).applyUpdate(secondArg as Function1<*, *>)
            Unit
        }
        // Cases 9 and 11 perform the same save, differing only in the controller type.
        9 -> (firstArg as ImageExportController).bitmapStore.saveBitmap(secondArg as Bitmap)
        10 -> {
            val controller = firstArg as ImageExportController
            val exporter = controller.exporter
            val renderer = controller.renderer
            val view = secondArg as View
            // The view is prepared in the caller's context, then the work with the prepared view
            // runs on the exporter's background dispatcher and its result is returned.
            val preparedView = renderer.prepare(view)
            withContext(
                exporter.dispatchers.background(),
                a(exporter, preparedView, null, 17) as suspend CoroutineScope.() -> Any?
            )
        }
        11 -> (firstArg as ImageSaveController).bitmapStore.saveBitmap(secondArg as Bitmap)
        else -> {
            val controller = firstArg as ImageSaveController
            val exporter = controller.exporter
            val renderer = controller.renderer
            val view = secondArg as View
            val preparedView = renderer.prepare(view)
            withContext(
                exporter.dispatchers.background(),
                a(exporter, preparedView, null, 17) as suspend CoroutineScope.() -> Any?
            )
        }
    }
}
