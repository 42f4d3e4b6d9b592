package com.telvivo.m2

import android.app.Application
import android.content.Context
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.repository.UserDataRepositoryImpl
import com.telvivo.m2.di.AppContainer
import com.telvivo.m2.di.AppContainerLambda63
import com.telvivo.m2.remote_config.init
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.HiltComponentProvider

/**
 * The application: builds the program's graph (AppContainer) at start and is the component that
 * the Hilt_* screens look up.
 */
class FaceApplication : Application(), HiltComponentProvider {

    lateinit var appContainer: AppContainer

    override fun onCreate() {
        super.onCreate()
        // Set first: receivers and screens read FaceApplication.instance.
        instance = this
        val userDataRepository = UserDataRepositoryImpl(DataModule.getUserPreferences(this))
        // The first read makes the user id on a first start; the container keeps that id.
        val initialUserData = runBlocking { userDataRepository.userDataStream.first() }
        appContainer = AppContainer(this, applicationContext, initialUserData, userDataRepository)
        registerActivityLifecycleCallbacks(appContainer.activityLifecycleManager)
        appContainer.remoteConfigManager.init()
        Thread.setDefaultUncaughtExceptionHandler(AppContainerLambda63(appContainer))
    }

    override fun generatedComponent(): Any = appContainer

    companion object {
        @get:JvmName("instance")
        lateinit var instance: FaceApplication

        fun getInstance(): FaceApplication = instance

        fun context(): Context = instance.applicationContext
    }
}
