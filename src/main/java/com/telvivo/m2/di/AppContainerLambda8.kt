/*
 * A zero-argument callback whose action and target type both depend on classId. Id 0 builds the
 * MediaPipe detection manager from the container's context, asset pack manager and default
 * recognizers. Id 1 clears the editor view model. Any other id closes the What's New screen: it
 * marks What's New inactive, logs a close event and may open the subscriptions screen for users
 * who are not premium. It then finishes the activity.
 */
package com.telvivo.m2.di

import android.content.Intent
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.detection.manager.MediaPipeDetectionManager
import com.telvivo.m2.detection.recognizer.defaultBackgroundRecognizer
import com.telvivo.m2.detection.recognizer.defaultBeardRecognizer
import com.telvivo.m2.detection.recognizer.defaultDemographicsRecognizer
import com.telvivo.m2.detection.recognizer.defaultEyesRecognizer
import com.telvivo.m2.detection.recognizer.defaultHairRecognizer
import com.telvivo.m2.detection.recognizer.defaultHumanBodyPartsRecognizer
import com.telvivo.m2.detection.recognizer.defaultHumansRecognizer
import com.telvivo.m2.detection.recognizer.defaultSkinRecognizer
import com.telvivo.m2.model.WNClose
import com.telvivo.m2.model.WhatsNewType
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.remote_config.WhatsNewSettingsConfig
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.whats_new.WhatsNewActivity

/**
 * target must have the type its branch casts to, or the cast throws ClassCastException.
 */
class AppContainerLambda8(val target: Any?, val classId: Int) : () -> Any? {
    override fun invoke(): Any {
        return when (this.classId) {
            0 -> run {
                val container = this.target as AppContainer
                // The arguments are positional, so the recognizers must stay in the constructor's
                // parameter order.
                return MediaPipeDetectionManager(
                    container.appContext,
                    container.assetPackManager,
                    defaultHairRecognizer,
                    defaultBeardRecognizer,
                    defaultBackgroundRecognizer,
                    defaultEyesRecognizer,
                    defaultDemographicsRecognizer,
                    defaultSkinRecognizer,
                    defaultHumansRecognizer,
                    defaultHumanBodyPartsRecognizer
                )
            }

            1 -> run {
                return (this.target as EditorActivity).editorViewModel.clearAll()
            }

            else -> run {
                val activity = this.target as WhatsNewActivity
                val viewModel = activity.viewModel
                // This clears the app-wide flag before the event is logged or any screen is
                // opened.
                FaceApplication.instance.appContainer.isWnActive = false
                val analyticsManager = viewModel.analyticsManager
                val screenType = viewModel.screenType
                val totalPages = viewModel.totalPages
                val currentPage = viewModel.currentPage
                // Because this when is an expression, it must cover every WhatsNewType value, so
                // adding a type needs a branch here.
                val contentType = when (screenType) {
                    WhatsNewType.TEXT -> "text_only"
                    WhatsNewType.MEDIA -> "media"
                }
                // wnType is always the fixed string "998". pageTotal and pageLast carry the view
                // model's total and current page.
                analyticsManager.logEvent(
                    WNClose(
                        "wn_close",
                        mapOf(
                            "contentType" to contentType,
                            "wnType" to "998",
                            "pageTotal" to totalPages,
                            "pageLast" to currentPage
                        )
                    )
                )
                // The outer check runs first, so premium users never cause WhatsNewSettingsConfig
                // to be read. The subscriptions screen opens only when the user is not premium and
                // isShowSS() is true.
                if (!viewModel.isPremiumState.value) if (viewModel.remoteConfigManager.get(
                        WhatsNewSettingsConfig::class.java
                    ).isShowSS()
                ) {
                    val shopData = ShopData(ShopViewTypes.WHATS_NEW, ssType = "SS")
                    val subscriptionsDataHolder =
                        FaceApplication.instance.appContainer.subscriptionsDataHolder
                    // The holder is shared through the app container, and setting it here replaces
                    // any earlier shop data and cancel callback.
                    subscriptionsDataHolder.shopData = shopData
                    subscriptionsDataHolder.cancelCallback = null
                    activity.startActivity(Intent(activity, SubscriptionsActivity::class.java))
                }
                // The activity finishes on every path, whether or not the subscriptions screen was
                // started.
                activity.finish()
            }
        }
    }
}
