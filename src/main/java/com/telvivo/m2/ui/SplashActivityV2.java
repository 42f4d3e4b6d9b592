/*
 * Shows the splash layout, starts background and analytics work, and later sends the user to
 * either the welcome tour or the main screen. onCreate wires an observer to the view model's
 * startMain LiveData and starts FilterCoverMaker on its own thread. It also triggers a Firebase
 * Remote Config fetch, logs launch_app to Amplitude and posts
 * WelcomeTourViewModel$launchApplication$1 after 1500 ms. onResume records install state in
 * default SharedPreferences and posts WelcomeTourViewModel$setUserSession$1 after 100 ms.
 * Navigation happens only once a non-null Boolean reaches startMain.
 */
package com.telvivo.m2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.amplitude.api.Amplitude;
import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.first_start;
import com.telvivo.m2.analytics.amplitude.launch_app;
import com.telvivo.m2.model.WelcomeTourViewModel;
import com.telvivo.m2.model.WelcomeTourViewModel$launchApplication$1;
import com.telvivo.m2.model.WelcomeTourViewModel$setUserSession$1;
import com.telvivo.m2.service.FilterCoverMaker;
import com.telvivo.m2.ui.dialogs.BaseRateUsDialog;
import com.telvivo.m2.ui.screen_main.MainActivityV2;
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivityV2;
import com.exosmart.besticky.billing.BillingManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Objects;

public final class SplashActivityV2 extends AppCompatActivity {
    /**
     * onCreate replaces this with the ViewModelProvider instance, so the constructor's instance
     * serves only until then.
     */
    public WelcomeTourViewModel tourModel;

    public SplashActivityV2() {
        FaceApplication instance = FaceApplication.Companion.getInstance();
        this.tourModel = new WelcomeTourViewModel(instance);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Scoped to this activity through ViewModelProvider, so the same model is returned across
        // configuration changes.
        WelcomeTourViewModel welcomeTourViewModel = (WelcomeTourViewModel) new ViewModelProvider(this).get(WelcomeTourViewModel.class);
        this.tourModel = welcomeTourViewModel;
        // A fresh LiveData holding null; the observer skips null, so no screen opens until a
        // Boolean is set.
        welcomeTourViewModel.startMain = new MutableLiveData<>();
        welcomeTourViewModel.startMain.setValue(null);
        welcomeTourViewModel.startMain.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean startWelcomeTour) {
                final Boolean bool = startWelcomeTour;
                // true opens the welcome tour and false the main screen; both count one session
                // first, and the splash then finishes so Back does not return to it.
                if (bool != null) {
                    if (bool) {
                        BaseRateUsDialog.increaseSessionCount(SplashActivityV2.this);
                        SplashActivityV2.this.startActivity(new Intent(SplashActivityV2.this, WelcomeTourActivityV2.class));
                    } else {
                        BaseRateUsDialog.increaseSessionCount(SplashActivityV2.this);
                        SplashActivityV2 splashActivity2 = SplashActivityV2.this;
                        splashActivity2.startActivity(new Intent(splashActivity2, MainActivityV2.class));
                    }
                    SplashActivityV2.this.finish();
                }
            }
        });

        new Thread(new FilterCoverMaker()).start();
        WelcomeTourViewModel model = this.tourModel;
        Objects.requireNonNull(model);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The fetch runs asynchronously and its result is not awaited here.
        firebaseRemoteConfig.fetchAndActivate();
        Objects.requireNonNull(FaceApplication.Companion.getInstance());
        Amplitude.getInstance().startNewSessionIfNeeded(0L);
        launch_app appEvent = new launch_app();
        FaceApplication.Companion.getInstance().trackAmplitude(appEvent);
        // Posted after 1500 ms, so the splash stays up at least that long before
        // WelcomeTourViewModel$launchApplication$1 runs with the model.
        new Handler().postDelayed(new WelcomeTourViewModel$launchApplication$1(model), 1500L);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flags are set again on every resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        WelcomeTourViewModel model = this.tourModel;
        // A missing key reads as 0, meaning no version was stored yet. Example: a stored 150
        // reaches the second branch and sets BillingManager.isOldPremium, while a stored 222
        // matches neither branch.
        int buildVersion = PreferenceManager.getDefaultSharedPreferences(model.mApplication.getApplicationContext()).getInt("BUILD_VERSION_APP", 0);
        if (buildVersion == 0) {
            PreferenceManager.getDefaultSharedPreferences(model.mApplication.getApplicationContext()).edit().putBoolean("is_user_new", true).apply();
            // Storing the nonzero 222 sends later launches past this branch, so first_start is
            // tracked once per stored preferences.
            PreferenceManager.getDefaultSharedPreferences(model.mApplication.getApplicationContext()).edit().putInt("BUILD_VERSION_APP", 222).apply();
            first_start event = new first_start();
            FaceApplication.Companion.getInstance().trackAmplitude(event);
        } else if (buildVersion <= 194) {
            if (buildVersion != 0) {
                BillingManager.isOldPremium = true;
            }
        }
        // Posted again on every resume, 100 ms later.
        new Handler().postDelayed(new WelcomeTourViewModel$setUserSession$1(model), 100L);
    }
}
