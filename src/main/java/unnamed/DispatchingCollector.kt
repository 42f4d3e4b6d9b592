/*
 * Routes each emitted value to one of several handlers, chosen by the caseIndex fixed at
 * construction. target and holder are untyped, and each branch casts them (and the value) to the
 * types it needs, so the three constructor arguments must agree with each other. The branches turn
 * tool results into tool items and purchase results into purchase actions, fire a start event
 * once, show a first-generation save tip, build main screen settings from preferences, and advance
 * tutorial steps. Any other caseIndex forwards the value to target. State shared across emissions
 * lives only in holder or target, such as a BooleanRef, the awaitingPurchase flags and the save
 * tip fields.
 */
package unnamed

import androidx.work.impl.model.WorkSpec
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class DispatchingCollector(
	@JvmField val caseIndex: Int,
	@JvmField val target: Any?,
	@JvmField val holder: Any?,
) : FlowCollector<Any?> {

	/**
	 * Fixes caseIndex to 2, so every emission goes to emitStartOnce with this BooleanRef as the
	 * shared "already started" flag.
	 */
	constructor(holder: Ref.BooleanRef, target: FlowCollector<*>) : this(2, target, holder)

	/**
	 * Emits START at most once per shared BooleanRef. For counts 0, 3, 5 in order, 0 is skipped
	 * without setting the flag, 3 sets it and emits START, and 5 returns at the flag check.
	 */
	suspend fun emitStartOnce(count: Int) {
		if (count <= 0) return
		val base = holder as Ref.BooleanRef
		if (base.element) return
		base.element = true
		(target as FlowCollector<ProgressEvent>).emit(ProgressEvent.START)
	}

	/**
	 * Needs target to be a SaveTipController and holder to be the CoroutineScope that runs the tip
	 * job.
	 */
	suspend fun checkFirstGenerationTip(saved: Boolean) {
		val target = this.target as SaveTipController
		val settings = target.settings
		// Returns before any stored state is read when nothing was saved or the tip was already
		// shown on this controller.
		if (!saved || target.saveTipShown) return
		val data = settings.dataStore.data
		val shown = vz6.B(MappedFlow(20, CatchingFlow(data, PreferencesErrorHandler(settings, null, 2), 1), settings)) as Boolean
		if (shown) return
		// Setting the in-memory flag before anything else means a later true value on the same
		// controller stops at the early return above.
		target.saveTipShown = true
		nk0.l(settings.dataStore, PreferencesUpdate(settings, null, 20))
		val logger = reg.a
		logger.h(target.logTag)
		logger.a("save tip shown (first generation ever)")
		target.saveTipVisible.j(null, true)
		// The job is kept in saveTipJob and launched in the holder scope.
		target.saveTipJob = hw0.R(holder as CoroutineScope, null, null, SaveTipTask(target, null, 4), 3)
	}

	/**
	 * A caseIndex paired with the wrong target, holder or value type fails at the matching cast
	 * with a ClassCastException.
	 */
	override suspend fun emit(value: Any?) {
		when (caseIndex) {
			0 -> {
				val viewModel = holder as ToolViewModel
				val feature = viewModel.feature
				val collector = target as FlowCollector<ToolItem>
				val result = value as ToolResult
				val item: ToolItem?
				if (ToolResults.isSelection(result, feature)) {
					item = (result as SelectedResult).item as ToolItem
					val preset = viewModel.presetsById[item.id]
					if (preset != null) {
						viewModel.applyPreset(preset, item.level)
					}
				} else if (ToolResults.isReset(result, feature)) {
					item = viewModel.defaultItem as ToolItem
				} else if (ToolAccess.isAvailable(viewModel.accessState.value, viewModel.subscription.isPremium().value)) {
					item = viewModel.defaultItem as ToolItem
				} else {
					item = null
				}
				if (item != null) {
					collector.emit(item)
				}
			}

			1 -> {
				val viewModel = holder as PaywallViewModel
				val scope = viewModel.scope
				val collector = target as FlowCollector<Any>
				val result = value as PurchaseResult
				// The action starts as PurchaseSucceeded and keeps that value only on the success
				// path.
				var action: Any = PurchaseSucceeded
				if (result is PurchaseSuccess) {
					// Clearing awaitingPurchase here means only the first result after a purchase
					// is acknowledged and reported; later results still emit an action.
					if (viewModel.awaitingPurchase) {
						viewModel.awaitingPurchase = false
						val product = result.product
						val purchaseToken = result.purchaseToken
						val purchaseTime = result.purchaseTime
						val acknowledged = result.acknowledged
						// Only a purchase that isRecent is acknowledged (if not yet acknowledged)
						// and reported, both as tasks launched in the view model scope.
						if (viewModel.purchaseValidator.isRecent(purchaseTime)) {
							if (!acknowledged) {
								xk2.t(scope, null, AcknowledgeTask(viewModel, product, purchaseToken, null, 9), 3)
							}
							val shopData: ShopData? = viewModel.shopData
							if (shopData != null) {
								xk2.t(scope, null, PurchaseReportTask(viewModel, shopData, product, null, 26), 3)
							}
						}
					}
				} else if (result is PurchaseFailure) {
					val mode = result.responseCode
					// Codes 0, 1, 4 and 7 are reported as user outcomes, every other code as a failure
					action = if (mode != 0 && mode != 1 && mode != 4 && mode != 7) PurchaseFailed else PurchaseCancelled
					if (viewModel.awaitingPurchase) {
						viewModel.awaitingPurchase = false
						val reason = if (action == PurchaseFailed) "other" else "user"
						val shopData: ShopData? = viewModel.shopData
						if (shopData != null) {
							xk2.t(scope, null, PurchaseReportTask(viewModel, shopData, reason, null, 27), 3)
						}
					}
				} else {
					// A result that is neither success nor failure also emits PurchaseCancelled,
					// with no report.
					action = PurchaseCancelled
				}
				// Exactly one action is emitted for every purchase result.
				collector.emit(action)
			}

			2 -> emitStartOnce((value as Number).toInt())

			3 -> checkFirstGenerationTip(value as Boolean)

			// Follows the same rules as case 1, but sends analytics events instead of launching a
			// report task.
			4 -> {
				val viewModel = holder as ShopViewModel
				val analytics = viewModel.analytics
				val collector = target as FlowCollector<Any>
				val result = value as PurchaseResult
				var action: Any = PurchaseSucceeded
				if (result is PurchaseSuccess) {
					if (viewModel.awaitingPurchase) {
						viewModel.awaitingPurchase = false
						val product = result.product
						val purchaseToken = result.purchaseToken
						val purchaseTime = result.purchaseTime
						val acknowledged = result.acknowledged
						if (viewModel.purchaseValidator.isRecent(purchaseTime)) {
							if (!acknowledged) {
								xk2.t(viewModel.scope, null, AcknowledgeTask(viewModel, product, purchaseToken, null, 15), 3)
							}
							val current = viewModel.currentShopData()
							if (current != null) {
								analytics.track(AnalyticsEvent(current, viewModel.analyticsParams(false), product.state.analyticsName(), false, 11))
							}
						}
					}
					// Posted for every success, even when no purchase was awaited or the purchase
					// is not recent.
					viewModel.events.post(ShopScreenEvent.PURCHASE_COMPLETED)
				} else {
					// Non-success results default to PurchaseCancelled, and only a failure with an
					// unlisted code becomes PurchaseFailed.
					action = PurchaseCancelled
					if (result is PurchaseFailure) {
						val mode = result.responseCode
						// Codes 0, 1, 4 and 7 are reported as user outcomes, every other code as a failure
						if (mode != 0 && mode != 1 && mode != 4 && mode != 7) {
							action = PurchaseFailed
						}
						if (viewModel.awaitingPurchase) {
							viewModel.awaitingPurchase = false
							val reason = if (action == PurchaseFailed) "other" else "user"
							val current = viewModel.currentShopData()
							if (current != null) {
								analytics.track(AnalyticsEvent(current, viewModel.analyticsParams(false), reason, false, 1))
							}
						}
					}
				}
				collector.emit(action)
			}

			5 -> {
				val viewModel = holder as ToolPanelViewModel
				val collector = target as FlowCollector<ToolItem>
				val result = value as ToolResult
				val item: ToolItem? = if (ToolResults.isSelection(result, viewModel.feature)) {
					(result as SelectedResult).item as ToolItem
				} else if (ToolAccess.isAvailable(viewModel.accessState.value, viewModel.subscription.isPremium().value)) {
					viewModel.defaultItem as ToolItem
				} else {
					null
				}
				if (item != null) {
					collector.emit(item)
				}
			}

			6 -> {
				val settingsSource = holder as MainScreenSettingsSource
				val collector = target as FlowCollector<MainScreenSettings>
				val prefs = value as sgb
				// A key with no value falls back to 0, false or an empty string. exportFormat is
				// the exception and falls back to 3.
				val bar = prefs.c(PrefKeys.bar) as Int? ?: 0
				val fontSize = prefs.c(PrefKeys.fontSize) as Int? ?: 0
				val text = settingsSource.loadText(prefs)
				val xOffset = prefs.c(PrefKeys.xOffset) as Int? ?: 0
				val yOffset = prefs.c(PrefKeys.yOffset) as Int? ?: 0
				val isBold = prefs.c(PrefKeys.isBold) as Boolean? ?: false
				// Comma-separated keys become a set: entries for which fromKey returns null are
				// dropped and repeated entries collapse into one.
				val recolorDisabledTypes = (prefs.c(PrefKeys.recolorDisabledTypes) as String?)
					?.split(',')
					?.mapNotNull { ToolFeature.fromKey(it) }
					?.toSet()
					?: emptySet()
				val recolorDisabledTypeType = (prefs.c(PrefKeys.recolorDisabledTypeType) as String?)
					?.split(',')
					?.mapNotNull { EditorToolTypes.fromKey(it) }
					?.toSet()
					?: emptySet()
				val bleachTypeDisabled = (prefs.c(PrefKeys.bleachTypeDisabled) as String?)
					?.split(',')
					?.mapNotNull { ToolFeature.fromKey(it) }
					?.toSet()
					?: emptySet()
				val bleachTypeDisabledTypes = (prefs.c(PrefKeys.bleachTypeDisabledTypes) as String?)
					?.split(',')
					?.mapNotNull { EditorToolTypes.fromKey(it) }
					?.toSet()
					?: emptySet()
				val isAdminMode = prefs.c(PrefKeys.isAdminMode) as Boolean? ?: false
				val isContentSubmission = settingsSource.contentSubmissionEnabled.value
				val isTouchMoveMode = prefs.c(PrefKeys.isTouchMoveMode) as Boolean? ?: false
				val exportFormat = prefs.c(PrefKeys.exportFormat) as Int? ?: 3
				val groupingMode = prefs.c(PrefKeys.groupingMode) as Int? ?: 0
				val fontWeight = prefs.c(PrefKeys.fontWeight) as Int? ?: 0
				val fontStyle = prefs.c(PrefKeys.fontStyle) as Int? ?: 0
				val isDisabledCheckBox = prefs.c(PrefKeys.isDisabledCheckBox) as Boolean? ?: false
				val colorsToRecolor = prefs.c(PrefKeys.colorsToRecolor) as String? ?: ""
				// Keys ending in "_SCHEDULE_TIME_KEY", mapped by the key name without that suffix
				val scheduleTimes = prefs.a()
					.filterKeys { it.a.endsWith("_SCHEDULE_TIME_KEY") }
					.mapKeys { it.key.a.removeSuffix("_SCHEDULE_TIME_KEY") }
					.mapValues { it.value as? String }
				// Keys ending in "_ENABLED_KEY", mapped by the key name without that suffix
				val enabledFlags = prefs.a()
					.filterKeys { it.a.endsWith("_ENABLED_KEY") }
					.mapKeys { it.key.a.removeSuffix("_ENABLED_KEY") }
					.mapValues { it.value as? Boolean }
				val isRecolorEnabled = prefs.c(PrefKeys.isRecolorEnabled) as Boolean? ?: false
				val disabledColorsUnderScreen = prefs.c(PrefKeys.disabledColorsUnderScreen) as Boolean? ?: false
				val mainScreenDefinition = prefs.c(PrefKeys.mainScreenDefinition) as Int? ?: 0
				val displayCount = prefs.c(PrefKeys.displayCount) as Int? ?: 0
				val dismissCount = prefs.c(PrefKeys.dismissCount) as Int? ?: 0
				val sessionCount = prefs.c(PrefKeys.sessionCount) as Int? ?: 0
				// The arguments are positional, so their order must match the MainScreenSettings
				// constructor.
				val mainScreenInfo = MainScreenSettings(
					bar, fontSize, text, xOffset, yOffset, isBold,
					recolorDisabledTypes, recolorDisabledTypeType, bleachTypeDisabled, bleachTypeDisabledTypes,
					isAdminMode, isContentSubmission, isTouchMoveMode, exportFormat, colorsToRecolor,
					scheduleTimes, enabledFlags, groupingMode, fontWeight, fontStyle, isDisabledCheckBox,
					isRecolorEnabled, disabledColorsUnderScreen, mainScreenDefinition, displayCount, dismissCount, sessionCount
				)
				// One MainScreenSettings object is emitted per preferences value.
				collector.emit(mainScreenInfo)
			}

			7 -> {
				val diff = (value as Number).toInt()
				// An index with no entry in byIndex is ignored, and nothing is tracked or stored.
				val group = TutorialStep.byIndex[diff]
				if (group != null) {
					val controller = target as TutorialController
					val remoteStepData = holder as ehb<TutorialStep>
					when (group.ordinal) {
						// Steps at ordinals 0 to 3 are tracked with their index plus one, so index
						// 0 is sent as 1.
						0, 1, 2, 3 -> controller.analytics.track(AnalyticsEvent(group.index + 1, TutorialType.WT2))
						4 -> controller.completion.complete()
						else -> throw NoWhenBranchMatchedException()
					}
					// Stored only after the branch above returns, so an ordinal past 4 throws
					// before the step is saved.
					remoteStepData.value = group
				}
			}

			else -> (target as a3c).a(holder as WorkSpec, value as wr2)
		}
	}
}
