/*
 * Packs several unrelated callbacks into one Function1, choosing the behaviour by caseId and
 * casting the three captured values and p1 to the types that case expects. Cases 0, 2, 4 and 7
 * forward a tool-list click to the adapter's host handler. Case 1 starts a ripple, case 3 closes a
 * channel and drains it, case 5 rewrites a matching TransitionItem, and any other caseId swaps
 * Coil painter states. Only case 5 carries state between calls, through its captured flag.
 */
package unnamed

import android.view.View
import coil3.compose.AsyncImagePainter
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc
import kotlin.jvm.internal.Ref

class MultiActionLambda(val captured: Any?, val captured1: Any?, val captured2: Any?, val caseId: Int) :
    Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? =
      when (caseId) {
        0 ->
            run {
              val toolbarPrefs = captured as ToolbarItemState
              val adapter = captured1 as ToolListAdapter3
              val holder = captured2 as ToolItemViewHolder2
              val view = p1 as View
              // Only clickable items dispatch; the item comes from the clicked view's tag, and a
              // tag that is not a ToolbarItemState makes the click a no-op.
              if (toolbarPrefs.clickable) {
                val item = view.tag as? ToolbarItemState ?: return@run Unit
                @Suppress("UNCHECKED_CAST")
                (adapter.host as ItemClickHandler)
                    .invoke(item, holder.bindingAdapterPosition, toolbarPrefs.payload)
              }
              Unit
            }
        1 ->
            run {
              val coordinator = captured as PointerEventListener
              val clickAction = captured1 as DownloadProgress
              val handledFlag = captured2 as Ref.BooleanRef
              val change = p1 as PointerChange
              // Only a press that startRipple accepts is consumed and recorded in the shared flag,
              // which the creator of this lambda can read afterwards.
              if (coordinator.startRipple(change.position, clickAction)) {
                change.consume()
                handledFlag.element = true
              }
              Unit
            }
        2 ->
            run {
              val panelPrefs = captured as PanelItemState
              val adapter = captured1 as ToolListAdapter3
              val holder = captured2 as ToolItemViewHolder2
              val view = p1 as View
              // Gated by the captured state's clickable flag, but the item handed on is re-read
              // from the adapter at the holder's current position.
              if (panelPrefs.clickable) {
                @Suppress("UNCHECKED_CAST")
                val handler = adapter.host as LambdaDispatcher4
                @Suppress("UNCHECKED_CAST")
                handler.invoke(
                    adapter.getItem(holder.bindingAdapterPosition) as PanelItemState,
                    panelPrefs.payload,
                )
              }
              Unit
            }
        3 ->
            run {
              val closeHandler = captured as LambdaDispatcher
              val self = captured1 as ChannelHolder
              val blockRunner = captured2 as ContinuationDispatcher
              val cause = p1 as Throwable
              // The close handler receives the cause before the channel is closed and before any
              // leftover block is handed on.
              closeHandler.invoke(cause)
              val channel = self.channel
              channel.closeWith(false, cause)
              // Drains leftover entries one tryTake at a time, passing each with the same cause to
              // blockRunner; it stops at the first take that valueOrNull turns into null.
              while (true) {
                val block: Any? = ChannelUtil.valueOrNull(channel.tryTake()) ?: break
                blockRunner.invoke(block, cause)
              }
              Unit
            }
        4 ->
            run {
              val adapter = captured as ToolListAdapter3
              val holder = captured1 as ToolItemViewHolder2
              val context = captured2 as SkinToolItem2
              val view = p1 as View
              // The item is re-read from the adapter at the holder's current position and passed
              // with the clicked view and the captured payload; case 7 does the same for
              // UncropToolItem.
              @Suppress("UNCHECKED_CAST")
              val handler = adapter.host as ItemClickHandler
              @Suppress("UNCHECKED_CAST")
              handler.invoke(
                  adapter.getItem(holder.bindingAdapterPosition) as SkinToolItem2,
                  view,
                  context.payload,
              )
              Unit
            }
        5 ->
            run {
              val choiceChanged = captured as Ref.BooleanRef
              val comparisonTarget = captured1 as TransitionItem
              val replacementHandle = captured2 as Handle2?
              val candidate = p1 as TransitionItem
              // While the flag from the previous call is set, a Handle2 candidate with
              // comparisonTarget's start and end becomes a new item holding replacementHandle, or
              // a fresh Handle2 if that is null.
              val result =
                  if (choiceChanged.element) {
                    if (candidate.item is Handle2 &&
                        candidate.start == comparisonTarget.start &&
                        candidate.end == comparisonTarget.end) {
                      TransitionItem(
                          candidate.start,
                          candidate.end,
                          replacementHandle ?: Handle2(),
                      )
                    } else {
                      candidate
                    }
                  } else {
                    candidate
                  }
              // Only an item equal to comparisonTarget sets the flag, so only the next item can be
              // replaced: mapping [T, X] with T equal to the target sets the flag at T, then X is
              // rebuilt if it is a matching Handle2.
              choiceChanged.element = comparisonTarget == candidate
              result
            }
        6 ->
            Uc.a(
                captured as Uc,
                captured1 as com.inmobi.media.pe,
                captured2 as AdMetaInfo,
                p1 as InMobiNative,
            )
        7 ->
            run {
              val adapter = captured as ToolListAdapter3
              val holder = captured1 as ToolItemViewHolder2
              val context = captured2 as UncropToolItem
              val view = p1 as View
              @Suppress("UNCHECKED_CAST")
              val handler = adapter.host as ItemClickHandler
              @Suppress("UNCHECKED_CAST")
              handler.invoke(
                  adapter.getItem(holder.bindingAdapterPosition) as UncropToolItem,
                  view,
                  context.payload,
              )
              Unit
            }
        else ->
            run {
              // Any caseId other than 0 to 7 maps a Coil painter state: loading gets the
              // placeholder, errors get the fallback or error painter, a null painter leaves the
              // state as it is, and every other state passes through.
              val placeholder = captured as StatePainter?
              val fallbackPainter = captured1 as StatePainter?
              val errorPainter = captured2 as StatePainter?
              var state = p1 as AsyncImagePainter.State
              if (state is AsyncImagePainter.State.Loading) {
                if (placeholder != null) {
                  state = AsyncImagePainter.State.Loading(placeholder)
                }
              } else if (state is AsyncImagePainter.State.Error) {
                // A request without data shows the fallback, any other failure the error painter
                if (state.a.c is NullDataException) {
                  if (fallbackPainter != null) {
                    state = AsyncImagePainter.State.Error.b(state, fallbackPainter)
                  }
                } else if (errorPainter != null) {
                  state = AsyncImagePainter.State.Error.b(state, errorPainter)
                }
              }
              state
            }
      }
}
