package com.telvivo.m2.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.tracing.Trace
import com.telvivo.m2.core_ui.ext.uri
import com.telvivo.m2.model.SplashViewModel
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AdRequest2
import unnamed.SplashComposable
import unnamed.TypeTarget

@TypeTarget
class SplashActivity : Hilt_SplashActivity() {

    private val viewModel: SplashViewModel by viewModels()
    private val splashVisible = mutableStateOf(true)
    private lateinit var binding: AdRequest2

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so this activity is created in light mode from the start.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        val pushId = intent.getStringExtra("notificationId")

        // pushId is null when the activity was not started with a "notificationId" extra.
        viewModel.logNotificationEvent(pushId)
        
        // Each begin is closed in a finally, so an exception cannot leave a trace section open.
        Trace.beginSection("SplashActivity.onCreate.inflate")
        try {
            binding = AdRequest2.inflate(layoutInflater)
             setContentView(binding.root)
             binding.splashComposeView.apply {
                 setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                 setContent {
                     SplashComposable(visible = splashVisible)
                 }
             }
        } finally {
            Trace.endSection()
        }
        
        Trace.beginSection("SplashActivity.onCreate.startAssetDownloading")
        try {
        viewModel.startAssetDownloadingInNecessary(this)
        } finally {
            Trace.endSection()
        }
        
        Trace.beginSection("SplashActivity.onCreate.startLaunchPolling")
        try {
            viewModel.startLaunchPolling()
        } finally {
            Trace.endSection()
        }

        // MainActivity (or, the first time, the welcome tour) starts once the launch has completed (base asset pack, remote config, the
        // session bookkeeping), which needs the view model alive. finish() removes the splash from
        // the back stack.
        lifecycleScope.launch {
            val state = viewModel.uiState.first { it.launchCompleted }
            val target = if (state.showWelcomeTour) WelcomeTourActivity::class.java else MainActivity::class.java
            // An image shared into the app goes on as the data that the tour and the main screen forward.
            startActivity(
                Intent(this@SplashActivity, target).putExtra("extra_start_from_ss", true)
                    .setData(intent.uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
            finish()
        }
    }
}
