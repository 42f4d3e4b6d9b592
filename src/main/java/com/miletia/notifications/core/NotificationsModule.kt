/*
 * Builds the notification feature's object graph by hand: each provide function constructs an
 * implementation and feeds it dependencies obtained from the other provide functions. Loggers all
 * wrap DefaultLogManager, repositories wrap the user-preferences store from DataModule, and
 * WorkManager and the system NotificationManager are looked up through the passed context. No use
 * case, logger or repository is cached, so each call builds new ones, and two use cases built
 * separately hold separate repository objects. Only provideNotificationsManager and the tag are
 * public; the remaining providers and the coroutine scope are internal to the module.
 */
package com.miletia.notifications.core

import android.app.NotificationManager
import android.content.Context
import com.miletia.notifications.data.NotificationRepositoryImpl
import com.miletia.notifications.data.NotificationsManagerImpl
import com.miletia.notifications.data.usecases.CancelAllNotificationsUseCaseImpl
import com.miletia.notifications.data.usecases.CancelCrossingNotificationsUseCaseImpl
import com.miletia.notifications.data.usecases.DisableNotificationUseCaseImpl
import com.miletia.notifications.data.usecases.IsNotificationAllowToPlayUseCaseImpl
import com.miletia.notifications.data.usecases.IsNotificationGrantedUseCaseImpl
import com.miletia.notifications.data.usecases.RescheduleSaturdayNotificationUseCaseImpl
import com.miletia.notifications.data.usecases.log.LogNotificationDisabledUseCaseImpl
import com.miletia.notifications.data.usecases.log.LogNotificationNotAllowedToShowUseCaseImpl
import com.miletia.notifications.data.usecases.log.LogNotificationShowedUseCaseImpl
import com.miletia.notifications.data.usecases.log.LogScheduleNotificationUseCaseImpl
import com.miletia.notifications.data.usecases.log.LogUnscheduleNotificationUseCaseImpl
import com.miletia.notifications.domain.NotificationRepository
import com.miletia.notifications.domain.NotificationsManager
import com.miletia.notifications.domain.usecases.CancelAllNotificationsUseCase
import com.miletia.notifications.domain.usecases.CancelCrossingNotificationsUseCase
import com.miletia.notifications.domain.usecases.DisableNotificationUseCase
import com.miletia.notifications.domain.usecases.IsNotificationAllowToPlayUseCase
import com.miletia.notifications.domain.usecases.IsNotificationGrantedUseCase
import com.miletia.notifications.domain.usecases.LogNotificationDisabledUseCase
import com.miletia.notifications.domain.usecases.LogNotificationNotAllowedToShowUseCase
import com.miletia.notifications.domain.usecases.LogNotificationShowedUseCase
import com.miletia.notifications.domain.usecases.LogScheduleNotificationUseCase
import com.miletia.notifications.domain.usecases.LogUnscheduleNotificationUseCase
import com.miletia.notifications.domain.usecases.RescheduleSaturdayNotificationUseCase
import androidx.work.WorkManager
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.repository.UserDataRepositoryImpl
import com.telvivo.m2.logging.manager.DefaultLogManager
import com.telvivo.m2.logging.manager.LogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Objects

object NotificationsModule {

	const val TAG = "NotificationsModule"

	/**
	 * The SupervisorJob keeps one failed child coroutine from cancelling the scope or its sibling
	 * jobs, and Dispatchers.IO runs that work off the main thread.
	 */
	internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

	/**
	 * Always returns DefaultLogManager, whatever context is passed.
	 */
	private fun provideLogManager(appContext: Context): LogManager {
		return DefaultLogManager
	}

	/**
	 * Wires WorkManager, a fresh repository and the unschedule logger, so cancelling can both drop
	 * queued work and record what was unscheduled.
	 */
	internal fun provideCancelAllNotificationsUseCase(appContext: Context): CancelAllNotificationsUseCase {
		// requireNonNull makes a null WorkManager fail here with a NullPointerException rather
		// than later inside the use case.
		return CancelAllNotificationsUseCaseImpl(
			workManager = Objects.requireNonNull(WorkManager.getInstance(appContext)),
			notificationRepository = provideNotificationRepository(appContext),
			logUnscheduleNotification = provideLogUnscheduleNotificationUseCase(appContext)
		)
	}

	/**
	 * Gets the not-allowed-to-show logger rather than the unschedule logger used by
	 * provideCancelAllNotificationsUseCase.
	 */
	internal fun provideCancelCrossingNotificationsUseCase(appContext: Context): CancelCrossingNotificationsUseCase {
		return CancelCrossingNotificationsUseCaseImpl(
			notificationRepository = provideNotificationRepository(appContext),
			logNotificationNotAllowedToShow = provideLogNotificationNotAllowedToShowUseCase(appContext),
			workManager = Objects.requireNonNull(WorkManager.getInstance(appContext))
		)
	}

	/**
	 * Needs no WorkManager; it only touches the repository and the disabled logger.
	 */
	internal fun provideDisableNotificationUseCase(appContext: Context): DisableNotificationUseCase {
		return DisableNotificationUseCaseImpl(
			repository = provideNotificationRepository(appContext),
			logNotificationDisabled = provideLogNotificationDisabledUseCase(appContext)
		)
	}

	/**
	 * Shares its not-allowed logger type with the crossing-cancel use case, but each call builds
	 * its own instance.
	 */
	internal fun provideIsNotificationAllowToPlayUseCase(appContext: Context): IsNotificationAllowToPlayUseCase {
		return IsNotificationAllowToPlayUseCaseImpl(
			notificationRepository = provideNotificationRepository(appContext),
			logNotAllowedToShow = provideLogNotificationNotAllowedToShowUseCase(appContext)
		)
	}

	/**
	 * Depends only on the system NotificationManager, not on the preferences repository.
	 */
	internal fun provideIsNotificationGrantedUseCase(appContext: Context): IsNotificationGrantedUseCase {
		return IsNotificationGrantedUseCaseImpl(provideSystemNotificationManager(appContext))
	}

	/**
	 * The log use cases below differ only in implementation class; every one receives the same log
	 * manager.
	 */
	internal fun provideLogNotificationDisabledUseCase(appContext: Context): LogNotificationDisabledUseCase {
		return LogNotificationDisabledUseCaseImpl(logManager = provideLogManager(appContext))
	}

	internal fun provideLogNotificationNotAllowedToShowUseCase(appContext: Context): LogNotificationNotAllowedToShowUseCase {
		return LogNotificationNotAllowedToShowUseCaseImpl(logManager = provideLogManager(appContext))
	}

	internal fun provideLogNotificationShowedUseCase(appContext: Context): LogNotificationShowedUseCase {
		return LogNotificationShowedUseCaseImpl(logManager = provideLogManager(appContext))
	}

	internal fun provideLogScheduleNotificationUseCase(appContext: Context): LogScheduleNotificationUseCase {
		return LogScheduleNotificationUseCaseImpl(logManager = provideLogManager(appContext))
	}

	internal fun provideLogUnscheduleNotificationUseCase(appContext: Context): LogUnscheduleNotificationUseCase {
		return LogUnscheduleNotificationUseCaseImpl(logManager = provideLogManager(appContext))
	}

	internal fun provideNotificationRepository(appContext: Context): NotificationRepository {
		// Each call wraps the preferences DataStore in a new UserDataRepositoryImpl and a new repository.
		return NotificationRepositoryImpl(UserDataRepositoryImpl(DataModule.getUserPreferences(appContext)))
	}

	/**
	 * Public entry point; callers that omit userVersion pass Int.MAX_VALUE to
	 * NotificationsManagerImpl. Building one manager also builds a granted-check use case, two
	 * loggers and a repository, all new.
	 */
	fun provideNotificationsManager(appContext: Context, userVersion: Int = Int.MAX_VALUE): NotificationsManager {
		return NotificationsManagerImpl(
			logScheduleNotification = provideLogScheduleNotificationUseCase(appContext),
			logUnscheduleNotification = provideLogUnscheduleNotificationUseCase(appContext),
			isNotificationGrantedUseCase = provideIsNotificationGrantedUseCase(appContext),
			notificationRepository = provideNotificationRepository(appContext),
			workManager = WorkManager.getInstance(appContext),
			userVersion = userVersion
		)
	}

	/**
	 * Builds the schedule logger directly instead of calling
	 * provideLogScheduleNotificationUseCase, which produces the same kind of object around the
	 * same log manager.
	 */
	internal fun provideRescheduleSaturdayNotificationUseCase(appContext: Context): RescheduleSaturdayNotificationUseCase {
		return RescheduleSaturdayNotificationUseCaseImpl(
			workManager = Objects.requireNonNull(WorkManager.getInstance(appContext)),
			notificationRepository = provideNotificationRepository(appContext),
			logScheduleNotification = LogScheduleNotificationUseCaseImpl(provideLogManager(appContext))
		)
	}

	internal fun provideSystemNotificationManager(appContext: Context): NotificationManager {
		// The unchecked cast throws if getSystemService returns null or a different type, so a
		// caller fails at construction time.
		return appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
	}
}
