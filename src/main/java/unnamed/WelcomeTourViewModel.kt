/*
 * Sets up a CaptureState running in viewModelScope and exposes its steps and progress, plus the
 * shop's preset flow and the billing balance flow. It then sets the shop data to WELCOME_TOUR,
 * starts loading, and launches the CaptureState. All of this happens in init, so the properties
 * are assigned before any caller can read them.
 */
package unnamed

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.model.items.ShopData

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WelcomeTourViewModel(
    application: Application,
    private val settings: FeatureFlags,
    billingManager: BillingApi,
    private val service: WelcomeTourService,
    private val config: AppConfig,
    private val shopDataProvider: ShopDataProvider,
    PhotoEditorActivity: ComponentHost
) : ApplicationViewModel(application) {
    val navController: CaptureState
    val steps: ObservableState
    val progress: ObservableState
    val presets: StateFlow<*>
    val balance: StateFlow<*>

    init {
        navController = with(viewModelScope) {
            // with(viewModelScope) passes the scope as the first argument, so coroutines launched
            // in it end when the view model is cleared.
            CaptureState(
                this,
                billingManager,
                PhotoEditorActivity,
                settings,
                shopDataProvider,
                SubscriptionsManagerConfig(ConfigReader(21), ConfigReader(22)),
                ActivityUtils.forApplication(application)
            )
        }
        // These are unchecked downcasts and throw ClassCastException if CaptureState exposes other
        // types.
        steps = navController.steps as ObservableState
        progress = navController.progress as ObservableState
        presets = shopDataProvider.presetsFlow()
        balance = billingManager.balanceFlow()
        // The shop data is set before load() is called.
        shopDataProvider.setShopData(ShopData(ToolType.WELCOME_TOUR))
        shopDataProvider.load()
        // start() is launched only after every property above is assigned.
        viewModelScope.launch { 
            navController.start()
        }
    }
}
