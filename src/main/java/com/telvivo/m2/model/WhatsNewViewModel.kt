/*
 * Backs the what's-new screen. It chooses a text or media layout from remote config once and
 * tracks the pager's page counts. On start it logs a view event and then stores that the screen
 * was shown. Construction also marks the screen as active on the application container.
 */
package com.telvivo.m2.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.analytics.AnalyticsManager
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.remote_config.WhatsNewSettingsConfig
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WhatsNewViewModel(
    application: Application,
    val userDataRepository: UserDataRepository,
    billingManager: BillingManager,
    val analyticsManager: AnalyticsManager,
    val remoteConfigManager: RemoteConfigManager,
) : AndroidViewModel(application) {
    /**
     * Like the welcome tour model, this needs a BillingManagerImpl, or the cast throws
     * ClassCastException.
     */
    val isPremiumState: StateFlow<Boolean> = (billingManager as BillingManagerImpl).isPremium()

    /**
     * Reads the config once on first access and then keeps the result, so later config changes are
     * not seen. Type 0 gives TEXT, and any other value, for example 2, gives MEDIA.
     */
    val screenType: WhatsNewType by lazy {
        val config = remoteConfigManager.get(WhatsNewSettingsConfig::class.java)
        when (config.type) {
            0 -> WhatsNewType.TEXT
            1 -> WhatsNewType.MEDIA
            else -> {
                WhatsNewType.MEDIA
            }
        }
    }

    init {
        // Set at construction, and nothing here sets it back.
        FaceApplication.getInstance().appContainer.isWnActive = true
    }

    /**
     * Both counts start at 1 so they hold a 1-based value before the pager reports anything.
     */
    var currentPage: Int = 1
    var totalPages: Int = 1

    /** The media pager's page (from 0) is now shown: it is the last page seen, counted from 1. */
    fun goToPage(page: Int) {
        currentPage = page + 1
    }

    fun onWhatsNewStart(
        totalPages: Int
    ) {
        // Stored before logging so that pageTotal in the event matches, and this may be the first
        // read of screenType.
        this.totalPages = totalPages
        // analytics stat event
        analyticsManager.logEvent(
            event = WNStart(
                "wn_view",
                mapOf(
                    "contentType" to when (screenType) {
                        WhatsNewType.TEXT -> "text_only"
                        WhatsNewType.MEDIA -> "media"
                    },
                    "wnType" to "998",
                    "pageTotal" to this.totalPages
                )
            )
        )
        // mark the what's new screen as shown
        viewModelScope.launch {
            userDataRepository.setWhatsNewShown(true)
        }
    }

    class FactoryBuilder(
        val application: Application,
        val userDataRepository: UserDataRepository,
        val billingManager: BillingManager,
        val analyticsManager: AnalyticsManager,
        val remoteConfigManager: RemoteConfigManager
    ) {
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                WhatsNewViewModel(application, userDataRepository, billingManager, analyticsManager, remoteConfigManager)
            }
        }
    }
}
