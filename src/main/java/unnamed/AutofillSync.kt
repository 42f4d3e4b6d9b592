/*
 * Turns semantics changes on Compose layout nodes into autofill notifications sent through
 * autofillBridge. onSemanticsChanged compares a node's previous and current state for the text,
 * toggle-state and action properties. A property that appears or disappears is reported as a
 * visibility change, and a changed property is reported as a new value. The same method keeps
 * pendingIdSet in step with which nodes carry the Focused key. onFocusChanged tells the
 * AutofillManager that the old node was exited and schedules a ViewExitRunnable on
 * viewHandler.queue for the newly focused node.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView

/**
 * Upper bound on the number of chars passed to AutofillValue.forText.
 */
private const val AUTOFILL_MAX_TEXT_LENGTH = 5000

/**
 * A syncing implementation for autofill.
 *
 * This class is responsible for notifying the [AutofillBridge] of important state changes
 * in the semantics tree, which will in turn notify the Android Autofill Framework
 * */
class AutofillSync(
    val autofillBridge: AutofillBridge,
    val semanticsOwner: SemanticsOwner,
    val view: AndroidComposeView,
    val viewHandler: ViewHandler,
    val viewTag: String
) : AutofillBase(), SemanticsListener, FocusListener {

    var isAutofillPending = false

    /**
     * The AutofillId assigned to this view root
     */
    val autofillId: AutofillId

    /**
     * Ids of the nodes whose semantics are currently marked as focused.
     */
    val pendingIdSet = PendingIdSet()

    init {
        Rect()
        // Makes the framework include this view when it builds autofill structure.
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        // The view must already have an autofill id when this class is built, or construction
        // throws; the id is read only once here.
        autofillId = view.autofillId ?: throw IllegalStateException("Required value was null.")
    }

    /**
     * Compares the previous semantics state of [layoutNode] with its current one and
     * notifies the [AutofillBridge] about the values and visibility that changed.
     */
    override fun onSemanticsChanged(
        layoutNode: LayoutNode,
        previous: VirtualPointerState?
    ) {
        val previousState = previous
        // currentState may be null, and each check below then treats every current property as
        // absent.
        val currentState = layoutNode.g()
        val id = layoutNode.c

        val oldTextToNotify = previousState?.config?.getOrNull(PropertyKeys.Text)?.text
        val newTextToNotify = currentState?.config?.getOrNull(PropertyKeys.Text)?.text
        // This is an identity check, so an equal string held in a new instance falls through and
        // is reported again as a value.
        if (oldTextToNotify === newTextToNotify) {
            // No updates
        } else if (oldTextToNotify == null) {
            // A property that appears is reported as the node becoming visible, not as a value.
            autofillBridge.notifyVisibility(view, id, true)
        } else if (newTextToNotify == null) {
            autofillBridge.notifyVisibility(view, id, false)
        } else {
            // currentState is non-null here because newTextToNotify is non-null, and a value is
            // sent only for nodes whose role is AutofillTypes.Text.
            val role = currentState.getOrNull(PropertyKeys.Role)
            if (role == AutofillTypes.Text) {
                // Example: over 5000 chars are cut to 5000, or to 4999 when chars 4999 and 5000
                // form a surrogate pair, so the pair is never split.
                val value = if (newTextToNotify.length <= AUTOFILL_MAX_TEXT_LENGTH) {
                    newTextToNotify
                } else if (
                    Character.isHighSurrogate(newTextToNotify[AUTOFILL_MAX_TEXT_LENGTH - 1]) &&
                    Character.isLowSurrogate(newTextToNotify[AUTOFILL_MAX_TEXT_LENGTH])
                ) {
                    newTextToNotify.substring(0, AUTOFILL_MAX_TEXT_LENGTH - 1)
                } else {
                    newTextToNotify.substring(0, AUTOFILL_MAX_TEXT_LENGTH)
                }
                autofillBridge.notifyValue(
                    view,
                    id,
                    AutofillValue.forText(value)
                )
            }
        }

        val oldToggleState = previousState?.config?.getOrNull(PropertyKeys.ToggleState)
        val newToggleState = currentState?.config?.getOrNull(PropertyKeys.ToggleState)
        // Unlike text, toggle states are compared by equality.
        if (oldToggleState == newToggleState) {
            // No updates
        } else if (oldToggleState == null) {
            autofillBridge.notifyVisibility(view, id, true)
        } else if (newToggleState == null) {
            autofillBridge.notifyVisibility(view, id, false)
        } else {
            val role = currentState.getOrNull(PropertyKeys.Role)
            if (role == AutofillTypes.Toggle) {
                val isChecked = when (newToggleState) {
                    ToggleState.On -> true
                    ToggleState.Off -> false
                    ToggleState.Indeterminate -> null
                }
                // Indeterminate has no autofill toggle value, so nothing is sent for it.
                if (isChecked != null) {
                    autofillBridge.notifyValue(
                        view,
                        id,
                        AutofillValue.forToggle(isChecked)
                    )
                }
            }
        }

        val oldActionToNotify = previousState?.config?.getOrNull(PropertyKeys.Action)
        val newActionToNotify = currentState?.config?.getOrNull(PropertyKeys.Action)
        if (oldActionToNotify == newActionToNotify) {
            // No updates
        } else if (oldActionToNotify == null) {
            autofillBridge.notifyVisibility(view, id, true)
        } else if (newActionToNotify == null) {
            autofillBridge.notifyVisibility(view, id, false)
        } else {
            // The new action must be an AutofillValueHolder, or this cast throws
            // ClassCastException.
            val value = (newActionToNotify as AutofillValueHolder).value
            autofillBridge.notifyValue(view, id, value)
        }

        // Focus is judged by whether the Focused key is present, and a null state counts as
        // unfocused.
        val previouslyFocused = previousState?.config?.contains(PropertyKeys.Focused) ?: false
        val currentlyFocused = currentState?.config?.contains(PropertyKeys.Focused) ?: false

        // The set changes only when focus flips, so repeated updates with the same focus leave it
        // untouched.
        if (previouslyFocused != currentlyFocused) {
            if (currentlyFocused) {
                pendingIdSet.add(id)
            } else {
                pendingIdSet.remove(id)
            }
        }
    }

    override fun onFocusChanged(
        oldFocus: FocusState?,
        newFocus: ScopeDataSource?
    ) {
        if (oldFocus != null) {
            val oldNode = oldFocus.findLayoutNode()
            if (oldNode != null) {
                val state = oldNode.g()
                if (state != null) {
                    // The exit is sent only if the old node's config still holds Focused or
                    // Active, which is read after focus has moved.
                    if (
                        state.config.contains(FocusKeys.Focused) || state.config.contains(
                            FocusKeys.Active
                        )
                    ) {
                        (autofillBridge.autofillManager as AutofillManager).notifyViewExited(
                            view,
                            oldNode.c
                        )
                    }
                }
            }
        }
        if (newFocus != null) {
            val newNode = newFocus.findLayoutNode()
            if (newNode != null) {
                val newState = newNode.g()
                if (newState != null) {
                    // The newly focused node gets the same Focused-or-Active check, and nothing
                    // happens if neither key is present.
                    if (
                        newState.config.contains(FocusKeys.Focused) || newState.config.contains(
                            FocusKeys.Active
                        )
                    ) {
                        val nodeId = newNode.c
                        // The runnable is keyed by the node id and runs later through
                        // viewHandler's queue, not inside this call.
                        viewHandler.queue.schedule(
                            nodeId,
                            ViewExitRunnable(
                                this,
                                nodeId
                            )
                        )
                    }
                }
            }
        }
    }
}
