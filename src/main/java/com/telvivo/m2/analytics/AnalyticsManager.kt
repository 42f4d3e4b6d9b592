/*
 * Forwards app analytics events to every registered backend service and attaches user properties
 * to them. On each logged event, it reads the current user data, premium status, notification
 * permission and remote-config experiment. It compares these with the last snapshot it sent and
 * pushes only the changed values as user properties before the event. The snapshot is seeded from
 * the constructor's initial data and replaced after each dispatch. Call start before logging:
 * events logged earlier reach no service, yet still advance the snapshot, so their property
 * changes are not resent.
 */
package com.telvivo.m2.analytics

import android.app.Application
import com.telvivo.m2.analytics.services.AmplitudeAnalyticsService
import com.telvivo.m2.analytics.services.FirebaseAnalyticsService
import com.telvivo.m2.analytics.model.AnalyticsEvent
import com.telvivo.m2.analytics.model.AnalyticsProperty
import com.telvivo.m2.analytics.model.UserProperties
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.repository.TriggerRepositoryImpl
import com.telvivo.m2.data.repository.UserDataRepository
import com.miletia.notifications.domain.NotificationsManager
import com.miletia.notifications.domain.usecases.IsNotificationGrantedUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class AnalyticsManager(
    private val userDataRepository: UserDataRepository,
    private val billingManager: BillingManager,
    dispatcherProvider: DispatcherProviderImpl,
    initialUserData: UserData,
    notificationsManager: NotificationsManager,
    private val triggerRepository: TriggerRepositoryImpl,
) {
    /**
     * The notifications manager itself is used as the permission check that logEvent invokes on
     * every event.
     */
    private val isNotificationGranted: IsNotificationGrantedUseCase = notificationsManager

    private val services = mutableListOf<AnalyticsService>()

    /**
     * Baseline for change detection; VIP comes from the billing state's current value and
     * experiment from the remote-config key "Experiment".
     */
    private var previousUserProperties = UserPropertiesWrapper(
        userId = initialUserData.userId,
        isVip = billingManager.isPremium().value,
        sessionCount = initialUserData.sessionCount,
        sharedPicturesCount = initialUserData.sharedPicturesCount,
        pushPermission = initialUserData.pushPermission,
        experiment = FirebaseRemoteConfig.getInstance().getString("Experiment")
    )

    /**
     * SupervisorJob keeps one failing logEvent coroutine from cancelling the scope for later
     * events.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.Immediate)

    fun addService(service: AnalyticsService) {
        services.add(service)
    }

    /**
     * Starts the Amplitude and Firebase services for the current user; events logged from then
     * on reach both.
     */
    fun start(app: Application) {
        // Both services get the initial user's id, because previousUserProperties still holds the
        // constructor values at this point.
        listOf(AmplitudeAnalyticsService(previousUserProperties.userId), FirebaseAnalyticsService(previousUserProperties.userId))
            .forEach { service ->
                service.init(app)
                addService(service)
            }
    }

    fun logEvent(event: AnalyticsEvent) {
        scope.launchWithExceptionHandler {
            // first() takes the stream's current value once, so the event sees a single snapshot
            // of user data.
            val userData = userDataRepository.userDataStream.first()
            val isVip = billingManager.isPremium().value
            val isPushGranted = isNotificationGranted()
            val experiment = FirebaseRemoteConfig.getInstance().getString("Experiment")

            val userPropertiesEvent = mutableSetOf<AnalyticsProperty>()
            // Only changed values are added: for example, a previous sessionCount of 3 and a
            // current one of 4 adds SessionsCount(4), while an unchanged count adds nothing.
            if (previousUserProperties.isVip != isVip) {
                userPropertiesEvent.add(UserProperties.VipStatus(isVip))
            }
            if (previousUserProperties.userId != userData.userId) {
                userPropertiesEvent.add(UserProperties.UserId(userData.userId))
            }
            if (previousUserProperties.sessionCount != userData.sessionCount) {
                userPropertiesEvent.add(UserProperties.SessionsCount(userData.sessionCount))
            }
            if (previousUserProperties.sharedPicturesCount != userData.sharedPicturesCount) {
                userPropertiesEvent.add(UserProperties.ShareCount(userData.sharedPicturesCount))
            }
            // Push permission is added on every call regardless of the previous value, so each
            // event is preceded by a setUserProperty call.
            userPropertiesEvent.add(UserProperties.PushPermissionState("pushPermission", isPushGranted))
            if (previousUserProperties.experiment != experiment) {
                userPropertiesEvent.add(UserProperties.Experiment(experiment))
            }

            // params is replaced with a copy that includes pushId, which mutates the caller's
            // event object.
            if (event.hasPushId) {
                val params = event.params.toMutableMap()
                params["pushId"] = userData.lastClickedNotification
                event.params = params.toMap()
            }

            if (event.hasTrigger) {
                // The trigger is the repository stream's current value at logging time.
                val trigger = triggerRepository._triggerTypeStream.asStateFlow().first().trigger
                val params = event.params.toMutableMap()
                params["trigger"] = trigger
                event.params = params.toMap()
            }

            // Properties are set before the event on each service, so the event is recorded with
            // the updated properties.
            val action: (AnalyticsService) -> Unit = if (userPropertiesEvent.isNotEmpty()) {
                { service ->
                    service.setUserProperty(userPropertiesEvent)
                    service.logEvent(event)
                }
            } else {
                { service -> service.logEvent(event) }
            }
            services.forEach { action(it) }

            // The snapshot is replaced only after dispatch, so the next event is compared against
            // the values just sent.
            previousUserProperties = UserPropertiesWrapper(
                userId = userData.userId,
                isVip = isVip,
                sessionCount = userData.sessionCount,
                sharedPicturesCount = userData.sharedPicturesCount,
                pushPermission = isPushGranted,
                experiment = experiment,
            )
        }
    }

    /**
     * Holds the last values sent to the services.
     */
    private data class UserPropertiesWrapper(
        val userId: String,
        val isVip: Boolean,
        val sessionCount: Int,
        val sharedPicturesCount: Int,
        val pushPermission: Boolean,
        val experiment: String,
    )
}
