/*
 * Runs one editor background task chosen by caseIndex, each as a suspend call against the shared
 * EditorViewModel. Cases 0 through 4 collect a flow into a handler built from the editor. Cases 5,
 * 6 and 7 make one-off storage or history calls. Case 8 loops, logging a heartbeat every 30
 * seconds while a category is set, and any other index syncs storage.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

class EditorHeartbeatJob(private val editor: EditorViewModel, private val caseIndex: Int) {
    suspend fun run() {
        when (caseIndex) {
            0 -> FlowUtils.collect(
                IndexedFlow(editor.fileStorage.updates(), 3),
                updateState(editor, 0)
            )
            1 -> FlowUtils.collect(
                IndexedFlow(editor.fileStorage.status(), 3),
                updateState(editor, 1)
            )
            2 -> FlowUtils.collect(
                editor.appSession.changes(),
                updateState(editor, 2)
            )
            3 -> FlowUtils.collect(
                FlowUtils.combine(
                    IndexedFlow(editor.previewRequestState, 3),
                    MappedFlow(IndexedFlow(editor.selectionState, 1), FlowMapper(23)),
                    IndexedFlow(editor.shareEnabledFlag, 0),
                    combineState(4)
                ),
                fetchResult(editor, 8)
            )
            4 -> FlowUtils.collect(
                editor.eventLogger.state(),
                runMultiTask(editor, 0)
            )
            5 -> {
                editor.fileStorage.refresh()
                editor.historyManager.loadAll()
            }
            6 -> {
                val status = FlowUtils.firstOrNull(editor.fileStorage.status())
                // True only when a status exists and is inactive or unverified; an active,
                // verified status or a null first value gives false.
                editor.isPremium = status != null && (!status.isActive || !status.isVerified)
            }
            7 -> editor.fileStorage.restore()
            8 -> {
                // The loop ends only through cancellation, since other failures are logged and the
                // next tick still runs.
                while (true) {
                    try {
                        delay(30000L.toDuration(DurationUnit.MILLISECONDS))
                        val v = editor.editorState.category().state.value as EditorCategory
                        if (v != EditorCategory.UNDEFINED) {
                            editor.logger.accept("editingHeartbeat")
                        }
                    } catch (e: CancellationException) {
                        // Rethrown because the generic catch below would otherwise swallow
                        // cancellation and keep the loop alive.
                        throw e
                    } catch (e: Exception) {
                        DiagnosticsLog.debug(e, "Diagnostics heartbeat tick failed")
                    }
                }
            }
            else -> editor.fileStorage.sync()
        }
    }
}
