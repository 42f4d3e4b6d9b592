/*
 * Renders one paged grid item for a given index inside Compose. Before reading the entry, it flags
 * the read on the paging controller, records the index, sends an access hint, bounds-checks the
 * index against the page store and touches the loaded item. It then reads the entry from the
 * load-state list and picks one of four composables by the entry's type. For ItemSlot entries the
 * click action is remembered in the composer and rebuilt only when the entry or its callbacks
 * change.
 */
package unnamed

import android.os.Build
import android.util.Log

internal class PagingItemContent(
    @JvmField val pagingState: FlowStateHolder,
    @JvmField val padding: Float,
    @JvmField val colors: PlaceholderConfig,
    @JvmField val onItemClick: (ItemSlot) -> Unit,
    @JvmField val itemScope: ItemSource,
    @JvmField val onRetry: (Int) -> Unit,
    @JvmField val onPlaceholder: () -> Unit,
    @JvmField val errorState: PopularToolsConfig,
    @JvmField val retryKeys: Set<Int>,
    @JvmField val onLoaded: (Int) -> Unit
) : ComposeLambda4 {
    /**
     * p1 is not used; p2 is the item index, p3 the composer and p4 the change bitmask.
     */
    override fun f(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        val index = p2 as Int
        val composer = p3 as UiComposer
        var changed = p4 as Int
        // When the caller has not yet set the index's change bits (0x30), the composer is asked:
        // 32 means the index changed, 16 means it is the same.
        if ((changed and 0x30) == 0) {
            changed = changed or (if (composer.changedInt(index)) 32 else 16)
        }
        // The first argument is false only when the bits under mask 0x91 equal exactly 144, for
        // example an unchanged index (16) plus the 128 bit.
        if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
            val controller = pagingState.controller

            // Flag the read, record the access and send the hint before the item is taken from the snapshot
            do {
                // The compare-and-set loop retries until readingItem is true; the same pattern
                // sets it back to false once the page store has been read.
                val current = controller.readingItem.value
            } while (!controller.readingItem.compareAndSet(current, true))
            controller.accessPending = true
            controller.lastAccessedIndex = index
            // Logs only when the "Paging" tag is enabled at VERBOSE (level 2).
            if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                Log.v("Paging", "Accessing item index[$index]", null)
            }
            // The hint is skipped when no receiver is attached.
            controller.hintReceiver?.accessHint(controller.pageStore.accessHintForIndex(index))

            val pageStore = controller.pageStore
            // Indices below zero, or at or above the store size, are passed to
            // Errors.throwIndexOutOfBounds together with the current size.
            if (index < 0) {
                val builder = MessageBuilders.ofInt(index, "Index: ", ", Size: ")
                Errors.throwIndexOutOfBounds(pageStore.size(), builder)
                return null
            }
            if (index >= pageStore.size()) {
                val builder = MessageBuilders.ofInt(index, "Index: ", ", Size: ")
                Errors.throwIndexOutOfBounds(pageStore.size(), builder)
                return null
            }
            // Converts the index to a position in the loaded data by subtracting leading
            // placeholders; for example, with 10 placeholders, index 12 gives 2, which is read
            // only if it is below dataCount.
            val localIndex = index - pageStore.placeholdersBefore
            if (localIndex >= 0 && localIndex < pageStore.dataCount) {
                pageStore.loadedItemAt(localIndex)
            }
            do {
                val current = controller.readingItem.value
            } while (!controller.readingItem.compareAndSet(current, false))

            // The entry shown comes from the load-state list, not from pageStore, and is cast to
            // ToolEntry without a check.
            val entry = ((pagingState.loadState as StateValue<*>).value as ToolList<*>).get(index) as ToolEntry
            when (entry) {
                is ItemSlot -> {
                    // Each branch uses its own group key, so switching an item's type replaces its
                    // slots instead of reusing them.
                    composer.startReplaceGroup(-1896582564)
                    // click handler is remembered per item and callbacks
                    val inputsChanged =
                        composer.changed(onItemClick) or composer.changed(itemScope) or composer.changed(onRetry)
                    val anyChanged = composer.changed(entry) or inputsChanged
                    var onClick = composer.rememberedValue()
                    // The action is rebuilt when any input has changed or when nothing has been
                    // remembered yet (EMPTY).
                    if (anyChanged || onClick === ComposerValues.EMPTY) {
                        val action = ItemActionLambda(onItemClick, itemScope, onRetry, entry, 2)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    @Suppress("UNCHECKED_CAST")
                    ImageThumbnail(entry, padding, colors, onClick as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
                LoadingItem -> {
                    composer.startReplaceGroup(-1896570307)
                    AddPhotoButton(padding, onPlaceholder, composer, 0)
                    composer.endReplaceGroup()
                }
                ErrorItem -> {
                    composer.startReplaceGroup(-1896564695)
                    PopularToolsSection(errorState, retryKeys, onLoaded, null, composer, 0)
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(-1896557651)
                    ColoredSpacer(padding, composer, 0)
                    composer.endReplaceGroup()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
