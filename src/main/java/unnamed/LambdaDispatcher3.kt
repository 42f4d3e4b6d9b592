/*
 * Acts as one function object that runs one of many small callbacks, chosen by the kind code fixed
 * at construction. Each branch casts the three stored captures and the single argument to the
 * types that branch expects, so a wrong pairing of kind and captures fails with a
 * ClassCastException only when invoked. Most branches turn a click into an adapter callback using
 * the holder's current position. Others step scroll or fling animations, place a layout item at a
 * drag offset, register lifecycle observers and return a disposal object, or record a key in a
 * keyed table. Branches return Unit except where they return a produced object or null.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.MainViewFragment
import com.inmobi.media.Ka
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.Job

/**
 * first, second and third are the captured values and kind selects the branch in invoke; nothing
 * checks that they fit together, so whoever constructs this must pass the captures in the order
 * the chosen branch casts them.
 */
class LambdaDispatcher3(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds the scroll-step callback of kind 7; source is accepted but not stored, so only the
     * context, job and scope reach invoke.
     */
    constructor(
        scrollContext: ScrollAnimationContext,
        source: ScrollSource,
        job: Job,
        scrollScope: OffsetScrollScope,
    ) : this(scrollContext, job, scrollScope, 7)

    /**
     * Builds the animation-frame callback of kind 8; source is dropped, and the caller keeps the
     * same MutableFloat objects, so it can read what each frame writes into them.
     */
    constructor(
        previousValue: MutableFloat,
        scrollTarget: FloatScrollScope,
        animatedValue: MutableFloat,
        source: AnimationSource,
    ) : this(previousValue, scrollTarget, animatedValue, 8)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Any kind outside 0 to 28, including a negative one, falls to the final branch that
        // records a key.
        return when (kind) {
            // Kinds 0 and 1 share this body. The item is fetched from the adapter at the holder's
            // current position instead of being taken from the captured setting, while the click
            // data still comes from the captured setting. The host is then called with that item,
            // the clicked view and the data.
            0, 1 -> {
                val shoppingListSettingsAdapter = first as ViewClickAdapter
                val holder = second as ClickViewHolder
                val shoppingListSetting = third as ShoppingListSetting
                val view = p0 as View

                (shoppingListSettingsAdapter.host as ItemClickCallback).invoke(
                    shoppingListSettingsAdapter.getItem(holder.bindingAdapterPosition) as ShoppingListSetting, view, shoppingListSetting.clickData
                )
                Unit
            }

            // Unlike kinds 0 and 1, the callback receives the holder's position as its second
            // argument; the clicked view is only cast, to check its type.
            2 -> {
                val giftCardBalanceAdapter = first as PositionClickAdapter
                val holder = second as ClickViewHolder
                val giftCard = third as GiftCard
                p0 as View

                (giftCardBalanceAdapter.onItemAction as ItemClickCallback).invoke(
                    giftCardBalanceAdapter.getItem(holder.bindingAdapterPosition)
                            as GiftCard,
                    holder.bindingAdapterPosition,
                    giftCard.clickData
                )
                Unit
            }

            // Kinds 3 and 5 have the same body; kind 4 differs only in expecting a
            // SectionItemViewHolder.
            3 -> {
                val giftCardsInBucketSectionAdapter = first as SectionListAdapter
                val holder = second as SectionViewHolder
                val giftItem = third as GiftItem
                p0 as View

                (giftCardsInBucketSectionAdapter.onItemClick as ItemClickCallback).invoke(
                    giftCardsInBucketSectionAdapter.getItem(holder.bindingAdapterPosition)
                            as GiftItem,
                    holder.bindingAdapterPosition,
                    giftItem.clickData
                )
                Unit
            }

            4 -> {
                val giftCardsInBucketSectionAdapter = first as SectionListAdapter
                val holder = second as SectionItemViewHolder
                val giftItem = third as GiftItem
                p0 as View

                (giftCardsInBucketSectionAdapter.onItemClick as ItemClickCallback).invoke(
                    giftCardsInBucketSectionAdapter.getItem(holder.bindingAdapterPosition)
                            as GiftItem,
                    holder.bindingAdapterPosition,
                    giftItem.clickData
                )
                Unit
            }

            5 -> {
                val giftCardsInBucketSectionAdapter = first as SectionListAdapter
                val holder = second as SectionViewHolder
                val giftItem = third as GiftItem
                p0 as View

                (giftCardsInBucketSectionAdapter.onItemClick as ItemClickCallback).invoke(
                    giftCardsInBucketSectionAdapter.getItem(holder.bindingAdapterPosition)
                            as GiftItem,
                    holder.bindingAdapterPosition,
                    giftItem.clickData
                )
                Unit
            }

            // Same shape as kinds 0 and 1, with a CategoryTag item looked up at the holder's
            // position.
            6 -> {

                val categoryTagListAdapter = first as ViewClickAdapter
                val holder = second as ClickViewHolder
                val tag = third as CategoryTag
                val view = p0 as View

                (categoryTagListAdapter.host as ItemClickCallback).invoke(
                    categoryTagListAdapter.getItem(holder.bindingAdapterPosition) as CategoryTag,
                    view,
                    tag.clickData
                )
                Unit
            }

            7 -> {
                //Scrolling
                val nestedScrollScope = first as ScrollAnimationContext
                val scrollAnimator = second as Job
                val animationState = third as OffsetScrollScope

                // The sign flips the incoming delta before scrolling and flips the consumed amount
                // back, so consumedPx points the same way as p0. With reverseDirection false and
                // p0 = 5, the scroll is by -5, and a full consumption of -5 comes back as 5.
                val sign = if (nestedScrollScope.reverseDirection) 1f else -1f
                //Scroll by the signed value; if the scroll was not fully consumed, the animation is cancelled.
                val consumedPx =
                    nestedScrollScope.axisLogic.offsetToFloat(
                        nestedScrollScope.axisLogic.reverseIfNeeded(
                            animationState.scrollBy(
                                nestedScrollScope.axisLogic.reverseIfNeeded(
                                    nestedScrollScope.axisLogic.floatToOffset(sign * p0 as Float)
                                )
                            )
                        )
                    )
                        .times(sign)

                // Only a shortfall cancels. With p0 = 10, consuming 4 cancels the job, while
                // consuming 10 leaves it running. Magnitudes are compared, so the check works in
                // both directions.
                if (abs(consumedPx) < abs(p0)) {
                    JobCancellation.cancel(
                        scrollAnimator,
                        "Scroll animation cancelled because scroll was not consumed ($consumedPx < $p0)"
                    )
                }
                Unit
            }

            // Each call receives the animation's current progress and scrolls by the change since
            // the previous frame.
            8 -> {

                val previousValue = first as MutableFloat
                val animationState = second as FloatScrollScope
                val animatedValue = third as MutableFloat

                val newValue = (((p0 as AnimationProgress).valueState as AnimatedValueState).value as Number).toFloat()

                // previousValue holds the value seen on the last frame, so delta is only this
                // frame's step: a previous value of 10 and a new value of 25 give 15.
                val delta = newValue - previousValue.value
                val consumedDelta = animationState.scrollBy(delta)

                //reset to the new animated value
                previousValue.value = newValue

                // The velocity vector is turned back into a float through the animation's type
                // converter, so the latest velocity can be read from animatedValue.
                animatedValue.value = (p0.typeConverter.convertFromVector().invoke(p0.velocityVector) as Number).toFloat()

                // More than half a pixel left unconsumed stops the animation. With a delta of 15
                // and 14 consumed, the gap of 1 cancels it, while 14.6 consumed leaves a gap of
                // 0.4 and lets it continue.
                if (abs(delta - consumedDelta) > 0.5f) {
                    p0.cancelAnimation()
                }
                Unit
            }

            // Places the item at the drag state's offset along the drag orientation.
            9 -> {

                val dialClick = first as LookaheadAwareScope
                val pagerState = second as AnchoredDragNode
                val layoutReference = third as PlaceableItem
                val item = p0 as PlacementHost

                // During a lookahead pass the offset is the anchor position of the target value,
                // so layout sees where the drag will settle; otherwise the live offset from
                // requireOffset is used.
                val currentIndex = dialClick.isLookingAhead()
                val scrollOffset =
                    if (currentIndex) pagerState.dragState.currentAnchors()
                        .positionOf((pagerState.dragState.targetValueState as TargetValueState).value)
                    else pagerState.dragState.requireOffset()

                // Only the axis that matches the orientation carries the offset, and the other
                // axis is placed at 0.
                val horizontalOffset =
                    if (pagerState.orientation == DragOrientation.Horizontal) scrollOffset else 0f
                val verticalOffset =
                    if (pagerState.orientation == DragOrientation.Vertical) scrollOffset else 0f
                PlacementHost.placeAt(
                    item,
                    layoutReference,
                    Rounding.roundToInt(horizontalOffset),
                    Rounding.roundToInt(verticalOffset)
                )
                Unit
            }

            10 -> {
                val hotelAmenities = first as List<SubjectType>
                val bucketFlowInteractionListener = second as EffectController
                val preferredAmenityHolder = third as EditorItem

                // A checked switch always sets NONE. An unchecked switch restores the holder's
                // default mode only when the list includes SubjectType.HUMANS, and sets NONE
                // otherwise.
                if ((p0 as SwitchEvent).isChecked) {
                    bucketFlowInteractionListener.setSelectionMode(preferredAmenityHolder, SelectionMode.NONE)
                } else {
                    if (hotelAmenities.contains(SubjectType.HUMANS)) {
                        bucketFlowInteractionListener.setSelectionMode(preferredAmenityHolder, SelectionModes.defaultFor(preferredAmenityHolder))
                    } else {
                        bucketFlowInteractionListener.setSelectionMode(preferredAmenityHolder, SelectionMode.NONE)
                    }
                }
                Unit
            }

            11 -> {
                val orderedGiftCardsAdapter = first as SectionListAdapter
                val holder = second as SectionViewHolder
                val giftCardReadyToLoad = third as GiftCardReadyToLoad
                p0 as View

                (orderedGiftCardsAdapter.onItemClick as ItemClickCallback).invoke(
                    orderedGiftCardsAdapter.getItem(holder.bindingAdapterPosition)
                            as GiftCardReadyToLoad,
                    holder.bindingAdapterPosition,
                    giftCardReadyToLoad.clickData
                )
                Unit
            }

            12 -> {
                val orderedGiftCardsAdapter = first as SectionListAdapter
                val holder = second as SectionItemViewHolder
                val giftCardReadyToLoad = third as TaggedItem

                // The item comes from the clicked view's tag rather than from the adapter; if the
                // tag is missing or is not a TaggedItem, the branch returns without calling the
                // callback.
                val giftCard = (p0 as View).tag as? TaggedItem ?: return Unit
                (orderedGiftCardsAdapter.onItemClick as ItemClickCallback).invoke(
                    giftCard,
                    holder.bindingAdapterPosition,
                    giftCardReadyToLoad.clickData
                )
                Unit
            }

            // Here first is the item, second the adapter and third the holder. The callback fires
            // only when the captured item is clickable, and it receives the item found at the
            // holder's position together with the captured item's click data.
            13 -> {
                val shoppingListMealAdapter = first as ShoppingListMealItem
                val holder = second as ViewClickAdapter
                val recipeIngredient = third as ClickViewHolder
                p0 as View

                if (shoppingListMealAdapter.isClickable) {
                    (holder.host as ItemSelectCallback).invoke(
                        holder.getItem(recipeIngredient.bindingAdapterPosition)
                                as ShoppingListMealItem, shoppingListMealAdapter.clickData
                    )
                }
                Unit
            }

            14 -> {

                // Existing registrations are found by matching the second element of each Pair
                // entry against the fragment's tag, so an entry that is not a Pair throws during
                // the search.
                val trustKitObservers = first as FragmentObserverRegistry
                val host = second as Fragment
                val isDarkMode = third as ObserverConfig
                val isSystemInDarkTheme = p0 as LifecycleHost?

                val isObserving = trustKitObservers.registeredObservers.any { (it as Pair<*, *>).second == host.tag }

                // A new observer is added only when the argument is non-null, nothing is
                // registered for this tag, and the view lifecycle has reached at least CREATED.
                if (isSystemInDarkTheme != null && !isObserving) {
                    val lifecycle = host.viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState >= LifecycleState.CREATED) {
                        lifecycle.addObserver(
                            trustKitObservers.observerFactory.invoke(isDarkMode) as LifecycleWatcher
                        )
                    }
                }
                Unit
            }

            15 -> {
                val items = first as List<*>
                val typingUserIds = second as Set<*>
                val deferredItems = third as Function1<*, *>
                val lazyScope = p0 as LazyListBuilder

                // items.size sets the count, and the same list is captured by the other lambdas
                // and by the content block, together with the id set and the function.
                val keySelector = SelectorLambda(6)
                lazyScope.addItems(
                    items.size,
                    ListIndexLambda(5, keySelector, items),
                    ListLambda(items, 2),
                    ComposableBlock(802480018, true, ItemContent(items, typingUserIds, deferredItems))
                )
                Unit
            }

            16 -> {

                val ipPeriodAdapter = first as SectionListAdapter
                val holder = second as SectionViewHolder
                val ipPeriod = third as IpPeriod
                p0 as View

                (ipPeriodAdapter.onSecondaryItemClick as ItemClickCallback).invoke(
                    ipPeriodAdapter.getItem(holder.bindingAdapterPosition)
                            as IpPeriod,
                    holder.bindingAdapterPosition,
                    ipPeriod.clickData
                )
                Unit
            }

            17 -> {
                val requirementsAdapter = first as RequirementsAdapter
                val holder = second as SectionViewHolder
                val checkoutTabRequirement = third as CheckoutTab1Requirement
                p0 as View

                (requirementsAdapter.onItemClick as ItemClickCallback).invoke(
                    requirementsAdapter.getItem(holder.bindingAdapterPosition)
                            as CheckoutTab1Requirement,
                    holder.bindingAdapterPosition,
                    checkoutTabRequirement.clickData
                )
                Unit
            }

            18 -> {

                // Forwards the three captures and the Throwable argument to Ka.a and returns its
                // result unchanged instead of Unit.
                val fcmService = first as Ka
                val token = second as String
                val context = third as RequestContext

                Ka.a(fcmService, token, context, p0 as Throwable)
            }

            19 -> {

                val lifecycleOwner = first as LifecycleHost
                val observerProvider = second as LifecycleEventHandler
                val onDispose = third as Function1<*, *>
                p0 as EffectScope

                // The same ObjectRef goes to both the forwarding observer and the returned
                // DisposeAction, so both see whatever value it holds.
                val observer = Ref.ObjectRef<Any?>()
                val eventObserver = EventForwardingObserver(0, observer, observerProvider, onDispose)
                lifecycleOwner.lifecycle.addObserver(eventObserver)

                // Returns a DisposeAction built from the owner, the very observer just added and
                // the shared ref, with mode 1.
                DisposeAction(lifecycleOwner, eventObserver, observer, 1)
            }

            20 -> {
                val minimumDragValue = first as MainViewFragment
                val cropViewFragment = second as Bitmap
                val eventDispatcher = (third as BitmapHolder).bitmap
                val position = p0 as Int

                // Nothing happens when the fragment has no surface controller.
                val controller = minimumDragValue.surfaceController ?: return Unit

                // The holder starts at 0 and is set to 2 before RenderCallback captures it.
                val recommendedRenderer2 = IntHolder(0)
                recommendedRenderer2.value = 2

                val mainGLRenderer = RenderCallback(
                    recommendedRenderer2, position, minimumDragValue, 0
                )

                (controller.surfaceView as MainSurfaceView).queueEvent(
                    BitmapUploadTask(
                        controller,
                        cropViewFragment, 1
                    )
                )

                // The bitmap upload is queued on the surface view before the surface is sized from
                // that same bitmap. The child is then sized from the third capture's bitmap, and
                // both size calls share one RenderCallback.
                minimumDragValue.setSurfaceSize(
                    cropViewFragment.width, cropViewFragment.height, mainGLRenderer
                )

                minimumDragValue.setChildSize(
                    eventDispatcher.width, eventDispatcher.height, mainGLRenderer
                )
                // Refresh runs last, after both sizes are set.
                minimumDragValue.refreshSurface()
                Unit
            }

            21 -> {
                val minimumDragValue = first as MainViewFragment
                val cropViewFragment = second as Bitmap
                val eventDispatcher = third as Function0<*>
                p0 as Int

                // Returns before any work when there is no controller; the assertion below reads
                // the property again.
                if (minimumDragValue.surfaceController == null) return Unit

                minimumDragValue.setChildSize(
                    cropViewFragment.width, cropViewFragment.height, SimpleCallback(
                        6
                    )
                )
                val controller = minimumDragValue.surfaceController!!
                (controller.surfaceView as MainSurfaceView).queueEvent(FragmentBitmapTask(minimumDragValue, cropViewFragment, 3))
                minimumDragValue.refreshSurface()
                // The caller's function runs only after the task is queued and the surface has
                // been refreshed.
                eventDispatcher.invoke()
                Unit
            }

            22 -> {

                val lifecycleOwner = first as LifecycleHost
                val trackName = second as ExoPlayer
                val mediaItem = third as PlayerStateHolder
                p0 as EffectScope

                // The observer receives the player and the state holder. The returned
                // DisposeAction, with mode 2, carries the owner, that observer and the player.
                val observer = PlayerLifecycleObserver(2, trackName, mediaItem)
                lifecycleOwner.lifecycle.addObserver(observer)

                DisposeAction(lifecycleOwner, observer, trackName, 2)
            }

            23 -> {

                val preview = first as ContextProvider

                val trackUri = second as Function1<*, *>
                val credentials = third as ConfigHolder
                // Returns a new EffectInstance built from the argument and the three captures;
                // this branch does nothing else.
                EffectInstance(p0 as EffectOwner, preview, trackUri, credentials)
            }

            24 -> {
                val hostViewModel = first as OrderDetails
                val holder = second as ViewClickAdapter
                val orderDetails = third as ClickViewHolder
                p0 as View

                if (hostViewModel.isClickable) {
                    (holder.host as ItemSelectCallback).invoke(
                        holder.getItem(orderDetails.bindingAdapterPosition) as OrderDetails,
                        hostViewModel.clickData
                    )
                }
                Unit
            }

            // The handler gets the inverse of the captured poster's selected flag as the new
            // selection and false as its last argument, along with the item and position looked up
            // from the holder.
            25 -> {

                val floatingPosterItemAdapter = first as PositionClickAdapter
                val holder = second as ClickViewHolder
                val floatingPoster = third as ToggleablePoster
                p0 as View
                (floatingPosterItemAdapter.onItemAction as PosterActionHandler).handle(
                    floatingPosterItemAdapter.getItem(holder.bindingAdapterPosition) as FloatingPoster,
                    holder.bindingAdapterPosition,
                    !floatingPoster.selected,
                    false
                )
                Unit
            }

            // Kinds 26 and 27 differ only in the subtype the captured poster is cast to for its
            // click data: ToggleablePoster here and StaticPoster in kind 27. A poster of any other
            // subtype throws a ClassCastException.
            26 -> {

                val floatingPosterItemAdapter = first as PositionClickAdapter
                val holder = second as ClickViewHolder
                val floatingPoster = third as FloatingPoster
                p0 as View
                (floatingPosterItemAdapter.onItemClick as ItemClickCallback).invoke(
                    floatingPosterItemAdapter.getItem(holder.bindingAdapterPosition)
                            as FloatingPoster,
                    holder.bindingAdapterPosition,
                    (floatingPoster as ToggleablePoster).clickData
                )
                Unit
            }

            27 -> {

                val floatingPosterItemAdapter = first as PositionClickAdapter
                val holder = second as ClickViewHolder
                val floatingPoster = third as FloatingPoster
                p0 as View
                (floatingPosterItemAdapter.onItemClick as ItemClickCallback).invoke(
                    floatingPosterItemAdapter.getItem(holder.bindingAdapterPosition)
                            as FloatingPoster,
                    holder.bindingAdapterPosition,
                    (floatingPoster as StaticPoster).clickData
                )
                Unit
            }

            28 -> {

                val takeAwayConfigurationAdapter = first as PositionClickAdapter
                val holder = second as StylingViewHolder
                val takeAwayConfigurationStyling = third as TakeAwayConfigStyling
                p0 as View
                (takeAwayConfigurationAdapter.onItemClick as ItemClickCallback).invoke(
                    takeAwayConfigurationAdapter.getItem(holder.bindingAdapterPosition)
                            as TakeAwayConfigStyling, holder.bindingAdapterPosition,
                    takeAwayConfigurationStyling.clickData
                )
                Unit
            }

            else -> {
                val slotTable = first as KeyedStateHolder
                val key = second
                val anchor = third as KeyedEntry
                p0 as EffectScope

                val writer = slotTable.entries

                // A key may be recorded only while it is absent from entries. A first use stores
                // the anchor and returns a DisposeAction with mode 3. Using the same key again
                // while it is still present goes to Failures.fail instead, and the branch yields
                // null if that call returns.
                if (!writer.containsKey(key)) {
                    // The key leaves staleEntries as it enters entries, so after this step it is
                    // not in both collections.
                    slotTable.staleEntries.remove(key)

                    writer.put(key, anchor)

                    DisposeAction(slotTable, key, anchor, 3)
                } else {
                    Failures.fail(TextUtil.surround(key, "Key ", " was used multiple times "))
                    null
                }
            }
            
        }
    }
}
