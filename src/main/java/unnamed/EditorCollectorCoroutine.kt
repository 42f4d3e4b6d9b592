/*
 * Runs one editor-activity coroutine body, chosen by a case number fixed at construction. Case 0
 * attaches the editor view model with a callback. Odd cases 1 to 17 each collect one view model
 * flow into an EditorFlowCollector. Every other number wraps the odd case just below it in
 * repeatOnLifecycle(STARTED), so launching case 2 runs case 1 only while the activity is started.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.telvivo.m2.ui.editor.EditorActivity

/**
 * Runs the editor coroutine selected by [caseIndex]: odd cases collect a view model flow,
 * even cases above zero repeat the previous case while the activity is started.
 */
class EditorCollectorCoroutine(
    private val activity: EditorActivity,
    private val caseIndex: Int
) {
    /**
     * Suspends as long as the chosen body does: a collect returns only when its flow completes,
     * and repeatOnLifecycle returns only once the lifecycle is destroyed or the caller is
     * cancelled.
     */
    suspend fun run() {
        // For odd cases the collector index is (caseIndex - 1) / 2; for example, case 7 gives (7 -
        // 1) / 2 = 3 for messageFlow.
        when (caseIndex) {
            // This is the only case that neither collects nor repeats, so run returns as soon as
            // attach does.
            0 -> {
                activity.editorViewModel.attach(activity, false, EditorActivityCallback(activity, 10))
            }
            
            1 -> {
                activity.editorViewModel.uiStateFlow.collect(EditorFlowCollector(activity, 0))
            }
            
            // Each entry into STARTED launches a fresh case-1 collector, which is cancelled when
            // the activity drops below STARTED, so no updates arrive through it while stopped.
            2 -> {
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 1).run()
                }
            }
            
            3 -> {
                activity.editorViewModel.toolPanelFlow.collect(EditorFlowCollector(activity, 1))
            }
            
            4 -> {
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 3).run()
                }
            }
            
            5 -> {
                activity.editorViewModel.hideFlow.collect(EditorFlowCollector(activity, 2))
            }
            
            6 -> {
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 5).run()
                }
            }
            
            7 -> {
                activity.editorViewModel.messageFlow.collect(EditorFlowCollector(activity, 3))
            }
            
            // Uses the LifecycleOwner extension directly rather than going through lifecycle; the
            // two forms behave the same.
            8 -> {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 7).run()
                }
            }
            
            9 -> {
                activity.editorViewModel.sessionFlow.collect(EditorFlowCollector(activity, 4))
            }
            
            10 -> {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 9).run()
                }
            }
            
            11 -> {
                activity.editorViewModel.purchaseFlow.collect(EditorFlowCollector(activity, 5))
            }
            
            12 -> {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 11).run()
                }
            }
            
            13 -> {
                activity.editorViewModel.busyFlow.collect(EditorFlowCollector(activity, 6))
            }
            
            14 -> {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 13).run()
                }
            }
            
            15 -> {
                activity.editorViewModel.actionFlow.collect(EditorFlowCollector(activity, 7))
            }
            
            16 -> {
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 15).run()
                }
            }
            
            17 -> {
                activity.editorViewModel.filterFlow.collect(EditorFlowCollector(activity, 8))
            }
            
            else -> {
                // Handles 18 and any number outside 0 to 17, negatives included, so each such
                // value ends up collecting filterFlow.
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    EditorCollectorCoroutine(activity, 17).run()
                }
            }
        }
    }
}
