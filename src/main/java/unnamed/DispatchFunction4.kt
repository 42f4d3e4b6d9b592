/*
 * Bundles many small callbacks into one function object: caseIndex picks the branch to run, and
 * the two captured values plus the call argument supply that branch's inputs. The branches cover
 * list-item click forwarding, view-model state resets followed by coroutine launches, and database
 * inserts, upserts and statement binding. Others handle draw callbacks, propagation of filter and
 * touch stages, and typeface resolution. Most branches return Unit; a few return a computed value
 * or a further DispatchFunction3 built from the same captures. The largest branch, case 26, ranks
 * fonts for a typeface request and loads them through a shared cache. It then either returns a
 * finished result or launches a coroutine for fonts still waiting.
 */
package unnamed

import android.database.SQLException
import android.graphics.Typeface
import androidx.work.impl.model.Dependency
import com.telvivo.m2.data.cache.core.model.BitmapCacheEntry
import com.telvivo.m2.data.cache.core.model.ContentBlobEntry
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.MainViewFragment
import kotlin.jvm.internal.Ref

/**
 * caseIndex is fixed at construction and chooses one branch of invoke. Each branch casts
 * capturedFirst and capturedSecond to its own types, so pairing an index with values of other
 * types fails with a ClassCastException on the first call. p0 is read only by branches that need a
 * per-call argument, such as a database, a draw scope, a label or a list index.
 */
class DispatchFunction4(@JvmField val caseIndex: Int, @JvmField val capturedFirst: Any?, @JvmField val capturedSecond: Any?) : (Any?) -> Any? {

    /**
     * Each branch casts its inputs, does its work and returns directly; no branch falls through
     * into another.
     */
    override fun invoke(p0: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                // Case 0 hands the captured input to the filter and returns Unit whatever accepts
                // produces; case 25 does the same with a FilterSpec.
                val asyncFilter = capturedFirst as AsyncFilter
                val filterInput = capturedSecond as FilterInput
                asyncFilter.accepts(filterInput)
                return Unit
            }
            1 -> {
                val itemAdapter = capturedFirst as ItemAdapter
                val holder = capturedSecond as ToolItemViewHolder2
                // The position is read from bindingAdapterPosition when the click fires, not when
                // the holder was bound, so the looked-up item matches the holder's current place
                // in the adapter. The same position is passed on, with false as the third
                // argument.
                val clickHandler = itemAdapter.itemClickHandler as ItemClickHandler
                val item = itemAdapter.getItem(holder.bindingAdapterPosition) as AiBeautyItem
                clickHandler.invoke(item, holder.bindingAdapterPosition, false)
                return Unit
            }
            2 -> {
                val viewModel = capturedFirst as AiBeautyToolsViewModel
                val presetRequest = capturedSecond as PresetRequest
                val tool = p0 as EditorTool
                // Case 2 posts the event, carrying the current tool mode and the new tool from p0,
                // before any state changes, so it goes out ahead of the resets below.
                viewModel.events.post(RemoteErrorData(viewModel.toolMode, tool))
                val selected = viewModel.selectedItem
                // Only a non-null selection is reset and re-applied; with none, the branch goes
                // straight to clearing the processing flag.
                if (selected != null) {
                    viewModel.eventSink.reset()
                    viewModel.applyItem(selected)
                    val selectedState = viewModel.selectedItemState
                    // compareAndSet is retried until it wins, so the state ends up holding
                    // selected even if another thread writes in between; the net effect is an
                    // atomic set.
                    do {
                        val current = selectedState.value
                    } while (!selectedState.compareAndSet(current, selected))
                }
                val processingState = viewModel.isProcessing
                // The same retry pattern forces isProcessing to false, and it runs whether or not
                // an item was selected.
                do {
                    val current = processingState.value
                } while (!processingState.compareAndSet(current, false))
                // The launch comes after both state writes, so the preset block starts with
                // isProcessing already false and any selection already re-applied.
                CoroutineLauncher.launch(CoroutineScopes.viewModelScope(viewModel), null, null, PresetApplyBlock(viewModel, presetRequest, null, 0), 3)
                return Unit
            }
            3 -> {
                val viewModel = capturedFirst as MaskEditorViewModel
                val imageData2 = capturedSecond as ImageData2
                val tool = p0 as EditorTool
                // Case 3 mirrors case 2 without the selection handling: it posts the tool event,
                // clears isProcessing, then launches the switching coroutine with the captured
                // image data.
                viewModel.events.post(RemoteErrorData(viewModel.toolType, tool))
                val processingState = viewModel.isProcessing
                do {
                    val current = processingState.value
                } while (!processingState.compareAndSet(current, false))
                CoroutineLauncher.launch(CoroutineScopes.viewModelScope(viewModel), null, null, SwitchingCoroutine(viewModel, imageData2, null, 6), 3)
                return Unit
            }
            4 -> {
                // Case 4 configures the initializer passed as p0, setting the placement ids first
                // and then the callback.
                val placementIds = capturedFirst as Set<*>
                val caughtCallback = capturedSecond as EventAction
                val sdkInitializer = p0 as SdkInitializer
                sdkInitializer.setPlacementIds(placementIds)
                sdkInitializer.setCallback(caughtCallback)
                return Unit
            }
            5 -> {
                val wrappedStatement = capturedFirst as WrappedStatement
                val statementApiLevel = capturedSecond as Function1<Any?, Any?>
                val supportDatabase = p0 as SupportDatabase
                // Case 5 compiles the wrapped SQL against the database in p0 and binds every
                // recorded value by its type code. It then hands the statement to the captured
                // function, whose return value becomes this branch's result.
                val statement = supportDatabase.compileStatement(wrappedStatement.sql)
                val arrayFor = wrappedStatement.bindingTypes.size
                // Binding positions start at 1, so slot 0 of the parallel arrays is never read: a
                // bindingTypes array of size 4 binds positions 1, 2 and 3. A type code outside 1
                // to 5 leaves its position unbound.
                for (i in 1 until arrayFor) {
                    val type = wrappedStatement.bindingTypes[i]
                    if (type == 1) {
                        statement.writeLong(i, wrappedStatement.longBindings[i])
                    } else if (type == 2) {
                        statement.writeDouble(wrappedStatement.doubleBindings[i], i)
                    } else if (type == 3) {
                        // For codes 3 and 4 the string or blob slot must be non-null; a null
                        // throws NullPointerException before any later position is bound.
                        statement.writeString(i, wrappedStatement.stringBindings[i]!!)
                    } else if (type == 4) {
                        val bs = wrappedStatement.blobBindings[i]
                        statement.writeBytes(i, bs!!)
                    } else if (type == 5) {
                        // Type 5 binds through writeEnum with only the position and reads no value
                        // array.
                        statement.writeEnum(i)
                    }
                }
                return statementApiLevel.invoke(statement)
            }
            6 -> {
                val effectParams = capturedFirst as EffectParams
                val jobHolder = capturedSecond as JobHolder
                // Case 6 tears down in a fixed order: the subscription is disposed first, then the
                // pending completion is completed with Unit.
                val subscription = effectParams.subscription
                if (subscription != null) {
                    subscription.dispose()
                }
                // Each field is cleared right after use, so a repeated call finds nulls and does
                // nothing.
                effectParams.subscription = null
                val completion = jobHolder.completion
                if (completion != null) {
                    completion.complete(Unit)
                }
                jobHolder.completion = null
                return Unit
            }
            7 -> {
                val clickHolder2 = capturedFirst as ClickHolder2
                val holder = capturedSecond as ClickHolder
                // Case 7 prefers target and uses receiver only when target is null. Having neither
                // ends with the Unreachable error and a null result.
                val target = clickHolder2.target
                if (target != null) {
                    ClickTarget.deliver(target, holder.targetArg)
                } else {
                    val receiver = clickHolder2.receiver
                    if (receiver == null) {
                        CoroutineErrors.illegalState("Unreachable")
                        return null
                    }
                    receiver.deliver(holder.receiverArg)
                }
                // After delivery, the caller gets a DispatchFunction3 with case 0 over the same
                // two holders.
                return DispatchFunction3(0, clickHolder2, holder)
            }
            8 -> {
                val toolListAdapter2 = capturedFirst as ToolListAdapter2
                val groupViewHolder = capturedSecond as GroupViewHolder
                // Case 8 forwards a click on a group row the same way case 1 does, through the
                // adapter's callbacks and the row's current position.
                val callbacks = toolListAdapter2.callbacks as ItemClickHandler
                val item = toolListAdapter2.getItem(groupViewHolder.bindingAdapterPosition) as ToolGroupItem
                callbacks.invoke(item, groupViewHolder.bindingAdapterPosition, false)
                return Unit
            }
            9 -> {
                val multiWrapper = capturedFirst as MultiWrapper
                val bitmapCacheEntry = capturedSecond as BitmapCacheEntry
                val sqlDatabase = p0 as SqlDatabase
                // Case 9 upserts the bitmap entry into the database in p0 through the wrapper's
                // helper. A SQLException from the insert goes to checkUniqueConstraint first, and
                // only after that does the update run.
                val upsertHelper = multiWrapper.upsertHelper as UpsertHelper
                try {
                    (upsertHelper.insertAdapter as EntityInserter).insert(sqlDatabase, bitmapCacheEntry)
                } catch (e: SQLException) {
                    // Falls back to an update when the insert hit an existing row
                    UpsertHelper.checkUniqueConstraint(e)
                    (upsertHelper.updateAdapter as EntityUpdater).update(sqlDatabase, bitmapCacheEntry)
                }
                return Unit
            }
            10 -> {
                val pathBuilder = capturedFirst as PathBuilder2
                val floatUtils = capturedSecond as FloatUtils
                val drawScope = p0 as DrawScopeImpl
                // Content is drawn before the path, so the path lands on top of it.
                drawScope.drawContent()
                DrawPathHelpers.drawPathDefaults(drawScope, pathBuilder, floatUtils, 0.0f, null, 60)
                return Unit
            }
            11 -> {
                val painter = capturedFirst as PathPainter
                val floatUtils = capturedSecond as FloatUtils
                val drawScope = p0 as DrawScopeImpl
                // Case 11 is case 10 with the path read from the painter at draw time, so a path
                // that was replaced on the painter is used on the next draw.
                drawScope.drawContent()
                DrawPathHelpers.drawPathDefaults(drawScope, painter.path, floatUtils, 0.0f, null, 60)
                return Unit
            }
            12 -> {
                // Case 12 removes the captured token from the handler's registry, casting the
                // registry to TokenRegistry on every call.
                val handler = capturedFirst as DelegatingHandler
                val token = capturedSecond as RequestToken
                (handler.registry as TokenRegistry).remove(token)
                return Unit
            }
            13 -> {
                val filterStage = capturedFirst as FilterStage
                val ref = capturedSecond as Ref.BooleanRef
                // Case 13 calls acceptStage before checking the flag, so every holder sees the
                // stage even after an earlier one has handled it.
                val handled = (p0 as FilterHolder).acceptStage(filterStage)
                val anyHandled = ref.element || handled
                ref.element = anyHandled
                // The return is true only while no holder has handled anything: holder results
                // false, true, false give returns true, false, false, and the shared flag stays
                // true.
                return !anyHandled
            }
            14 -> {
                val touchChange = capturedFirst as TouchChange
                val ref = capturedSecond as Ref.BooleanRef
                // Case 14 repeats case 13 for a touch change, with the same sticky handled flag
                // and the same return rule.
                val handled = (p0 as FilterHolder).acceptTouch(touchChange)
                val anyHandled = ref.element || handled
                ref.element = anyHandled
                return !anyHandled
            }
            15 -> {
                val contentBlobDao = capturedFirst as ContentBlobDaoImpl
                val entry = capturedSecond as ContentBlobEntry
                val sqlDatabase = p0 as SqlDatabase
                // Cases 15 and 16 insert into the database in p0 with no update fallback, unlike
                // cases 9 and 17, so an insert failure is not caught here.
                contentBlobDao.insertAdapter.insert(sqlDatabase, entry)
                return Unit
            }
            16 -> {
                val dependencyDao = capturedFirst as WorkDependencyDao
                val dependency = capturedSecond as Dependency
                val sqlDatabase = p0 as SqlDatabase
                dependencyDao.insertAdapter.insert(sqlDatabase, dependency)
                return Unit
            }
            17 -> {
                val detectionCacheDao = capturedFirst as DetectionCacheDaoImpl
                val detectionCacheEntry = capturedSecond as DetectionCacheEntry
                val sqlDatabase = p0 as SqlDatabase
                // Case 17 is the upsert of case 9 for a detection entry, reading the helper
                // straight from the DAO.
                val upsertHelper = detectionCacheDao.upsertHelper
                try {
                    (upsertHelper.insertAdapter as EntityInserter).insert(sqlDatabase, detectionCacheEntry)
                } catch (e: SQLException) {
                    // Falls back to an update when the insert hit an existing row
                    UpsertHelper.checkUniqueConstraint(e)
                    (upsertHelper.updateAdapter as EntityUpdater).update(sqlDatabase, detectionCacheEntry)
                }
                return Unit
            }
            18 -> {
                // Case 18 maps the label in p0 to an index and then to that human's mask. A
                // missing label, null human data, a null mask list, an out-of-range index or a
                // missing item each give null.
                val labelToMask = capturedFirst as LinkedHashMap<String?, Int?>
                val humanData = capturedSecond as HumansData?
                val label = labelToMask.get(p0 as String?)
                if (label != null) {
                    if (humanData != null) {
                        val masks = humanData.individualHumansMasks
                        if (masks != null) {
                            val item = masks.getOrNull(label) as DetectionItem?
                            if (item != null) {
                                return item.mask
                            }
                        }
                    }
                }
                return null
            }
            19 -> {
                val cacheOwner = capturedFirst as CacheOwner
                val editor = capturedSecond as CacheEditor
                // Detach runs while holding the cache owner's monitor, so it is serialized with
                // any other code that synchronizes on that object.
                synchronized(cacheOwner) {
                    editor.detach()
                }
                return Unit
            }
            20 -> {
                val floatSetter = capturedFirst as FloatSetter
                val floatHolder = capturedSecond as FloatHolder
                // Case 20 takes the measured size's packed 64-bit value, scaled by 1.0f, which
                // carries two floats as raw 32-bit halves.
                val packed = OffsetFormat.times((p0 as MeasuredSize).packedValue, 1.0f)
                // Vertical keeps the low 32 bits and any other orientation keeps the high 32, and
                // the kept half is reinterpreted as a float. If the high half holds the bits of
                // 3.0f and the low half those of 5.0f, the setter gets 5.0f when vertical and 3.0f
                // otherwise.
                floatSetter.setValue(Float.fromBits((if (floatHolder.orientation == Orientation2.Vertical) packed and 0xFFFFFFFFL else packed shr 32).toInt()))
                return Unit
            }
            21 -> {
                val activity = capturedFirst as EditorActivity
                val next = capturedSecond as DispatchFunction4
                val value = p0 as Int
                // Case 21 posts the deferred action before the index in p0 is forwarded to the
                // next DispatchFunction4.
                activity.postDeferredAction(true)
                next.invoke(value)
                return Unit
            }
            22 -> {
                val activity = capturedFirst as EditorActivity
                val humansDetectedEvent = capturedSecond as HumansDetectedEvent
                val index = p0 as Int
                // Case 22 locks zoom only when a main view fragment exists, then selects the human
                // at the index from p0. humansDetectedEvent must be a DetectedHumans or the cast
                // fails.
                val fragment: MainViewFragment? = activity.getEditorViewModel().fragmentHolder.mainViewFragment
                if (fragment != null) fragment.lockZoom()
                activity.getEditorViewModel().selectHuman((humansDetectedEvent as DetectedHumans).humans, index)
                return Unit
            }
            23 -> {
                // Case 23 delegates entirely to mapResults, with p0 as the list to map.
                return ResultMapper.mapResults(capturedFirst as ResultSource, capturedSecond as ResultMapper<Any?, *>, p0 as List<*>)
            }
            24 -> {
                val toolListAdapter2 = capturedFirst as ToolListAdapter2
                val holder = capturedSecond as ToolItemViewHolder2
                val callbacks = toolListAdapter2.callbacks as ItemClickHandler
                val item = toolListAdapter2.getItem(holder.bindingAdapterPosition) as ToolListItem
                callbacks.invoke(item, holder.bindingAdapterPosition, false)
                return Unit
            }
            25 -> {
                val asyncFilter = capturedFirst as AsyncFilter
                val filterSpec = capturedSecond as FilterSpec
                asyncFilter.accepts(filterSpec)
                return Unit
            }
            26 -> {
                val flow3 = capturedFirst as Flow3
                val request = capturedSecond as TypefaceQuery
                // Case 26 resolves a typeface for the request. p0 is not called here; it is handed
                // on to any pending asynchronous load.
                val function1 = p0 as Function1<Any?, Any?>
                val fontListResolver = flow3.fontListResolver
                val fontLoader = flow3.fontLoader
                val createDefaultTypeface = flow3.createDefaultTypeface
                val fontFamily = request.fontFamily
                var result: Any? = null
                // Only a family with an explicit font list goes through matching and loading. Any
                // other family leaves result null and drops to the platform fallback at the end.
                if (fontFamily is FamilyWithFonts) {
                    val fonts: List<*> = fontFamily.fonts
                    val fontWeight = request.fontWeight
                    val fontStyle = request.fontStyle
                    var matched = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val element = fonts[i]
                        val font = element as WeightedItem
                        // The first pass keeps only fonts whose weight equals the requested weight
                        // and whose size field equals the requested style.
                        if (font.weight == fontWeight && font.size == fontStyle) {
                            matched.add(element)
                        }
                    }
                    // With no exact match, the candidates narrow to the same-style fonts, or to
                    // all fonts when none share the style. One weight is then chosen from the
                    // candidates and every candidate of that weight is kept.
                    if (matched.isEmpty()) {
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val element = fonts[i]
                            if ((element as WeightedItem).size == fontStyle) {
                                sameStyle.add(element)
                            }
                        }
                        val candidates: List<*> = if (!sameStyle.isEmpty()) sameStyle else fonts
                        val targetWeight = fontWeight.value
                        // A request lighter than REGULAR prefers the closest lighter weight. With
                        // candidate values 200 and 500 and a target of 300, below becomes 200 and
                        // wins; with only 500 present, below stays null and above is used.
                        if (fontWeight.compareWeight(WeightLevel.REGULAR) < 0) {
                            // Light request: closest lighter weight first, then closest heavier
                            var below: WeightLevel? = null
                            var above: WeightLevel? = null
                            // In every scan, a candidate of exactly the target weight sets both
                            // bounds and stops the loop, so an exact weight always wins.
                            for (i in 0 until candidates.size) {
                                val weight = (candidates[i] as WeightedItem).weight
                                val value = weight.value
                                if (value.compareTo(targetWeight) < 0) {
                                    if (below == null || value.compareTo(below.value) > 0) {
                                        below = weight
                                    }
                                } else {
                                    if (value.compareTo(targetWeight) <= 0) {
                                        below = weight
                                        above = below
                                        break
                                    }
                                    if (above == null || value.compareTo(above.value) < 0) {
                                        above = weight
                                    }
                                }
                            }
                            // If there are no candidates at all, both bounds stay null and matched
                            // ends up empty.
                            if (below == null) {
                                below = above
                            }
                            matched = ArrayList(candidates.size)
                            for (i in 0 until candidates.size) {
                                val element = candidates[i]
                                if ((element as WeightedItem).weight == below) {
                                    matched.add(element)
                                }
                            }
                        } else {
                            val medium = WeightLevel.MEDIUM
                            // A request heavier than MEDIUM runs the same scan but prefers above:
                            // a target of 700 with candidates 400 and 900 picks 900, and picks 400
                            // only when nothing heavier exists.
                            if (fontWeight.compareWeight(medium) > 0) {
                                // Heavy request: closest heavier weight first, then closest lighter
                                var below: WeightLevel? = null
                                var above: WeightLevel? = null
                                for (i in 0 until candidates.size) {
                                    val weight = (candidates[i] as WeightedItem).weight
                                    val value = weight.value
                                    if (value.compareTo(targetWeight) < 0) {
                                        if (below == null || value.compareTo(below.value) > 0) {
                                            below = weight
                                        }
                                    } else {
                                        if (value.compareTo(targetWeight) <= 0) {
                                            below = weight
                                            above = below
                                            break
                                        }
                                        if (above == null || value.compareTo(above.value) < 0) {
                                            above = weight
                                        }
                                    }
                                }
                                if (above != null) {
                                    below = above
                                }
                                matched = ArrayList(candidates.size)
                                for (i in 0 until candidates.size) {
                                    val element = candidates[i]
                                    if ((element as WeightedItem).weight == below) {
                                        matched.add(element)
                                    }
                                }
                            } else {
                                // Medium request: weights up to medium first, then weights from medium up
                                var below: WeightLevel? = null
                                var above: WeightLevel? = null
                                for (i in 0 until candidates.size) {
                                    val weight = (candidates[i] as WeightedItem).weight
                                    // A request from REGULAR up to MEDIUM first scans only weights
                                    // at or below MEDIUM. It prefers the closest weight at or
                                    // above the target within that range, and otherwise the
                                    // closest weight below it.
                                    if (weight.value.compareTo(medium.value) <= 0) {
                                        val value = weight.value
                                        if (value.compareTo(targetWeight) < 0) {
                                            if (below == null || value.compareTo(below.value) > 0) {
                                                below = weight
                                            }
                                        } else {
                                            if (value.compareTo(targetWeight) <= 0) {
                                                below = weight
                                                above = below
                                                break
                                            }
                                            if (above == null || value.compareTo(above.value) < 0) {
                                                above = weight
                                            }
                                        }
                                    }
                                }
                                if (above != null) {
                                    below = above
                                }
                                matched = ArrayList(candidates.size)
                                for (i in 0 until candidates.size) {
                                    val element = candidates[i]
                                    if ((element as WeightedItem).weight == below) {
                                        matched.add(element)
                                    }
                                }
                                // When no candidate is at or below MEDIUM, a second scan over
                                // weights from MEDIUM up picks again, preferring the closest
                                // heavier weight.
                                if (matched.isEmpty()) {
                                    val lowerBound = WeightLevel.MEDIUM
                                    var belowHeavy: WeightLevel? = null
                                    var aboveHeavy: WeightLevel? = null
                                    for (i in 0 until candidates.size) {
                                        val weight = (candidates[i] as WeightedItem).weight
                                        if (weight.value.compareTo(lowerBound.value) >= 0) {
                                            val value = weight.value
                                            if (value.compareTo(targetWeight) < 0) {
                                                if (belowHeavy == null || value.compareTo(belowHeavy.value) > 0) {
                                                    belowHeavy = weight
                                                }
                                            } else {
                                                if (value.compareTo(targetWeight) <= 0) {
                                                    belowHeavy = weight
                                                    aboveHeavy = belowHeavy
                                                    break
                                                }
                                                if (aboveHeavy == null || value.compareTo(aboveHeavy.value) < 0) {
                                                    aboveHeavy = weight
                                                }
                                            }
                                        }
                                    }
                                    if (aboveHeavy != null) {
                                        belowHeavy = aboveHeavy
                                    }
                                    matched = ArrayList(candidates.size)
                                    for (i in 0 until candidates.size) {
                                        val element = candidates[i]
                                        if ((element as WeightedItem).weight == belowHeavy) {
                                            matched.add(element)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Matched fonts are tried in order until one yields a typeface. An empty list
                    // ends the loop at once with the default typeface as a final result.
                    val typefaceCache = fontListResolver.typefaceCache
                    val total = matched.size
                    var index = 0
                    var pendingFonts: MutableList<WeightedItem>? = null
                    while (true) {
                        val pair: Pair<List<*>?, Any?>
                        if (index < total) {
                            val font = matched[index] as WeightedItem
                            val sourceType = font.priority
                            // The font's priority decides how it is loaded. 0 loads blocking and
                            // substitutes the default typeface on an exception. 1 loads blocking
                            // but skips the font when the load fails or gives null. 2 uses only an
                            // already cached value and queues uncached fonts.
                            if (sourceType == 0) {
                                // The lookup checks the result cache, then the permanent cache,
                                // all under the cache lock; the lock is released before any
                                // loading starts.
                                val cached = synchronized(typefaceCache.lock as CacheLock) {
                                    val key = CacheKey(font, null)
                                    (typefaceCache.resultCache as LruStore).get(key) as CacheEntry?
                                        ?: (typefaceCache.permanentCache as SimpleStore).lookup(key) as CacheEntry?
                                }
                                val loaded: Any?
                                if (cached != null) {
                                    loaded = cached.value
                                } else {
                                    loaded = try {
                                        fontLoader.loadBlocking(font)
                                    } catch (e: Exception) {
                                        createDefaultTypeface.invoke(request)
                                    }
                                    // A fresh load is stored through TypefaceCacheStore, including
                                    // a default typeface that replaced a failed load.
                                    TypefaceCacheStore.put(typefaceCache, font, fontLoader, loaded)
                                }
                                val typeface = loaded ?: createDefaultTypeface.invoke(request)
                                val synthesized = FontSynthesizer.synthesize(request.fontSynthesis, typeface, font, request.fontWeight, request.fontStyle)
                                pair = Pair(pendingFonts, synthesized)
                            } else if (sourceType == 1) {
                                val cached = synchronized(typefaceCache.lock as CacheLock) {
                                    val key = CacheKey(font, null)
                                    (typefaceCache.resultCache as LruStore).get(key) as CacheEntry?
                                        ?: (typefaceCache.permanentCache as SimpleStore).lookup(key) as CacheEntry?
                                }
                                val loaded: Any?
                                if (cached != null) {
                                    loaded = cached.value
                                } else {
                                    loaded = runCatching { fontLoader.loadBlocking(font) }.getOrNull()
                                    // A null from a failed load is stored as well. Whether it is
                                    // fresh or cached, a null value moves the loop on to the next
                                    // font.
                                    TypefaceCacheStore.put(typefaceCache, font, fontLoader, loaded)
                                }
                                if (loaded == null) {
                                    index++
                                    continue
                                }
                                val synthesized = FontSynthesizer.synthesize(request.fontSynthesis, loaded, font, request.fontWeight, request.fontStyle)
                                pair = Pair(pendingFonts, synthesized)
                            } else if (sourceType == 2) {
                                // Type 2 never loads here. An uncached font is queued in
                                // pendingFonts and the scan continues, while a cached null is
                                // skipped like a failure.
                                val key = CacheKey(font, null)
                                val cached = synchronized(typefaceCache.lock as CacheLock) {
                                    (typefaceCache.resultCache as LruStore).get(key) as CacheEntry?
                                        ?: (typefaceCache.permanentCache as SimpleStore).lookup(key) as CacheEntry?
                                }
                                if (cached == null) {
                                    // Not cached yet: loaded asynchronously below
                                    if (pendingFonts == null) {
                                        pendingFonts = mutableListOf(font)
                                    } else {
                                        pendingFonts.add(font)
                                    }
                                    index++
                                    continue
                                }
                                val loaded = cached.value
                                if (loaded == null) {
                                    index++
                                    continue
                                }
                                val synthesized = FontSynthesizer.synthesize(request.fontSynthesis, loaded, font, request.fontWeight, request.fontStyle)
                                pair = Pair(pendingFonts, synthesized)
                            } else {
                                // An unrecognised priority is reported together with the font and
                                // ends the branch with null, without reaching the platform
                                // fallback.
                                ErrorReporter.failWith(font, "Unknown font type ")
                                return null
                            }
                        } else {
                            // When the fonts run out, the default typeface becomes the initial
                            // result, still paired with any fonts queued so far.
                            pair = Pair(pendingFonts, createDefaultTypeface.invoke(request))
                        }
                        val remaining = pair.first
                        val initial = pair.second
                        // With nothing queued the result is final. Otherwise the queued fonts, the
                        // initial typeface and p0 go into a PendingFontLoad launched in the
                        // resolver's scope, and an async result wrapping it is returned. For
                        // example, font A (type 2, uncached) followed by B (type 0) gives a
                        // B-based initial typeface, with A handed to the pending load.
                        if (remaining == null) {
                            result = FontLoaderResult(initial, true)
                            break
                        }
                        val pendingLoad = PendingFontLoad(remaining, initial, request, fontListResolver.typefaceCache, function1, fontLoader)
                        CoroutineLauncher.launch(fontListResolver.scope, null, LaunchStart.UNDISPATCHED, DispatchSuspendBlock(pendingLoad, null, 14), 1)
                        result = AsyncFontLoaderResult(pendingLoad)
                        break
                    }
                } else {
                    result = null
                }
                if (result != null) return result
                // The platform fallback is reached only for families without a font list. A null
                // or default family gets the platform default typeface, a sans-serif family gets
                // sans-serif, and any other family fails with Could not load font.
                val fallbackFamily = request.fontFamily
                val fallbackStyle = request.fontStyle
                val fallbackWeight = request.fontWeight
                val platformResult: FontLoaderResult?
                if (fallbackFamily != null && fallbackFamily !is DefaultFamily) {
                    if (fallbackFamily !is SansSerifFamily) {
                        platformResult = null
                    } else {
                        val typeface: Typeface = ImageGlUtils.createTypeface("sans-serif", fallbackWeight, fallbackStyle)
                        platformResult = FontLoaderResult(typeface, true)
                    }
                } else {
                    val typeface: Typeface = ImageGlUtils.createTypeface(null, fallbackWeight, fallbackStyle)
                    platformResult = FontLoaderResult(typeface, true)
                }
                if (platformResult != null) return platformResult
                CoroutineErrors.illegalState("Could not load font")
                return null
            }
            27 -> {
                // Case 27 only builds and returns a DispatchFunction3 with case 1 over the
                // captured function and drag state.
                return DispatchFunction3(1, capturedFirst as Function1<*, *>, capturedSecond as DragState)
            }
            28 -> {
                val adapter = capturedFirst as ToolListAdapter3
                val holder = capturedSecond as GroupViewHolder
                // Case 28 and the else branch have the same body, so any index above 27 behaves
                // like 28: the item at the holder's current position goes to the adapter's
                // listener.
                val listener = adapter.listener as Function1<ToolOption, *>
                val item = adapter.getItem(holder.bindingAdapterPosition) as ToolOption
                listener.invoke(item)
                return Unit
            }
            else -> {
                val adapter = capturedFirst as ToolListAdapter3
                val holder = capturedSecond as GroupViewHolder
                val listener = adapter.listener as Function1<ToolOption, *>
                val item = adapter.getItem(holder.bindingAdapterPosition) as ToolOption
                listener.invoke(item)
                return Unit
            }
        }
    }
}
