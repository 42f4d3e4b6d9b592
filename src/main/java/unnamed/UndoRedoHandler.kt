/*
 * Keeps an undo history for several kinds of edit, and the constructor's mode fixes which record
 * type apply() casts its argument to. Each branch works under lock and replaces the record's
 * before value with one taken from the stack. It then pushes the record, clears redoStack and
 * publishes ActionFlags with undo available and redo not. Modes 1 to 5 chain each record to the
 * top entry's after value. Mode 0 and all other modes instead look back to the newest entry for
 * the same tool, and they push nothing when the value is unchanged.
 */
package unnamed

import java.util.Stack
import kotlinx.coroutines.flow.update

class UndoRedoHandler(
    val mode: Int,
): UndoRedoHistory() {

    fun apply(
        newState: Any
    ) {
        when (mode) {
            0 -> {
                val rec = newState as PageEntry
                synchronized(lock) {
                    val undo = undoStack as Stack<PageEntry>

                    // The base is the after.value of the newest entry with the same tool id, or
                    // else the tool's default. For example, after entries for tool A and then tool
                    // B, a new A record compares with A's value, not B's.
                    val baseCropIdx = undo
                        .findLast { it.tool.id == rec.tool.id }
                        ?.after
                        ?.value
                        ?: rec.tool.config.defaultValue

                    // The adjustment set always comes from the top entry, whatever its tool, or is
                    // empty when the stack is empty.
                    val baseAdj = undo
                        .lastOrNull()
                        ?.after
                        ?.history
                        ?: emptySet()

                    // An unchanged value pushes nothing and leaves redoStack and the state
                    // untouched.
                    if (rec.after.value != baseCropIdx) {
                        undo.push(
                            PageEntry(
                                ToolBatch(baseCropIdx, baseAdj),
                                rec.after,
                                rec.tool
                            )
                        )
                        (redoStack as Stack<*>).clear()
                        // hasUndo is true and hasRedo is false because an entry was just pushed
                        // and redoStack was just cleared.
                        _state.update {
                            ActionFlags(hasUndo = true, hasRedo = false, event = HistoryChangeEvent())
                        }
                    }
                }
            }
            1 -> {
                val rec = newState as UriPair
                synchronized(lock) {
                    val undo = undoStack as Stack<UriPair>

                    // Only an empty stack uses the caller's before. For example, pushing (a, b)
                    // and then (x, c) stores (a, b) and then (b, c).
                    val parentUri = undo.lastOrNull()?.after ?: rec.before

                    undo.push(UriPair(parentUri, rec.after))
                    (redoStack as Stack<*>).clear()

                    _state.update {
                        ActionFlags(hasUndo = true, hasRedo = false, event = HistoryChangeEvent())
                    }
                }
            }
            2 -> {
                val child = newState as StrokeEntry
                synchronized(lock) {
                    val undo = undoStack as Stack<StrokeEntry>

                    val last = undo.lastOrNull()
                    val parent = if (last != null) last.after else child.before

                    undo.push(StrokeEntry(parent, child.after))
                    (redoStack as Stack<*>).clear()

                    _state.update {
                        ActionFlags(hasUndo = true, hasRedo = false, event = HistoryChangeEvent())
                    }
                }
            }
            // Modes 3 to 5 run in helpers that chain records the same way as modes 1 and 2.
            3 -> pushFgPeatures(newState)
            4 -> pushEditSnapshot(newState)
            5 -> pushOverlaySnapshot(newState)
            else -> {
                val rec = newState as ToolHistoryData
                synchronized(lock) {
                    val undo = undoStack as Stack<ToolHistoryData>

                    // An empty stack goes straight to the tool default. Otherwise the newest
                    // pathIdx for the same tool id is the base; for example, a stored pathIdx 2
                    // for tool T makes a new T record with pathIdx 2 a no-op.
                    val baseCropIdx = if (undo.isEmpty())
                        rec.tool.config.defaultValue
                    else
                        undo
                            .findLast { it.tool.id == rec.tool.id }
                            ?.pathIdx
                            ?: rec.tool.config.defaultValue

                    // Returning from inside synchronized still releases the lock.
                    if (rec.pathIdx == baseCropIdx) return

                    undo.push(ToolHistoryData(baseCropIdx, rec.pathIdx, rec.tool))
                    (redoStack as Stack<*>).clear()
                    _state.update {
                        ActionFlags(hasUndo = true, hasRedo = false, event = HistoryChangeEvent())
                    }
                }
            }
        }
    }

    private fun pushFgPeatures(newState: Any) {
        val rec = newState as ForegroundEntry
        synchronized(lock) {
            val undo = undoStack as Stack<ForegroundEntry>
            // a reset entry drops the matching earlier entries first
            if (rec.after is ForegroundReset) {
                // This leaves at most one reset entry, the one pushed below, and the parent is
                // then read from whatever entry is on top after the removal.
                undo.removeAll { it.after is ForegroundReset }
            }
            val last = undo.lastOrNull()
            val parent = if (last != null) last.after else rec.before
            undo.push(ForegroundEntry(parent, rec.after))
            (redoStack as Stack<*>).clear()
            _state.update {
                ActionFlags(hasUndo = true, hasRedo = false, event = HistoryChangeEvent())
            }
        }
    }

    private fun pushEditSnapshot(newState: Any) {
        val rec = newState as EditEntry
        synchronized(lock) {
            val undo = undoStack as Stack<EditEntry>
            val last = undo.lastOrNull()
            val parent = if (last != null) last.after else rec.before
            undo.push(EditEntry(parent, rec.after, rec.toolType))
            (redoStack as Stack<*>).clear()
            _state.update {
                ActionFlags(hasUndo = true, hasRedo = false, event = HistoryChangeEvent())
            }
        }
    }

    private fun pushOverlaySnapshot(newState: Any) {
        val rec = newState as OverlayEntry
        synchronized(lock) {
            val undo = undoStack as Stack<OverlayEntry>
            val last = undo.lastOrNull()
            val parent = if (last != null) last.after else rec.before
            undo.push(OverlayEntry(parent, rec.after))
            (redoStack as Stack<*>).clear()
            _state.update {
                ActionFlags(hasUndo = true, hasRedo = false, event = HistoryChangeEvent())
            }
        }
    }
}
