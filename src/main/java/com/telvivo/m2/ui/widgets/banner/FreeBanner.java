/*
 * Promotional banner that slides in on request unless the user has dismissed it or has premium,
 * and slides out on request. A "skip_banner" flag in the default shared preferences, written by
 * setBannerPressed, keeps the dismissal across launches. Both directions run SlideAnimation on
 * rootBanner between 0 and 110 dp. showBanner makes the view visible when its slide starts, and
 * hideBanner sets it GONE when its slide ends.
 */
package com.telvivo.m2.ui.widgets.banner;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.animations.SlideAnimation;
import com.exosmart.besticky.billing.BillingManager;

public final class FreeBanner extends FrameLayout {

    public final View rootBanner;

    public FreeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_free_banner, this);

        rootBanner = findViewById(R.id.rootBanner);
    }

    public final View getRootBanner() {
        return rootBanner;
    }

    public void setBannerPressed(Context context, boolean pressed) {
        // apply updates the in-memory preferences at once, so a showBanner call right after
        // already sees the new flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("skip_banner", pressed).apply();
    }

    public void showBanner(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("skip_banner", false)) {
            return;
        }
        if (BillingManager.isPremium) {
            return;
        }
        // Slides rootBanner from 0 to 110 dp after a 1 s delay, over 250 ms.
        Animation anim = new SlideAnimation(rootBanner, 0, Analytic.dpToPx(110));
        anim.setStartOffset(1000L);
        anim.setDuration(250L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view becomes visible only after the 1 s offset, when the slide begins, so
                // the banner does not appear before it moves.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

    public void hideBanner() {
        // If the banner is already hidden, nothing happens, so a second call does not replay the
        // slide.
        if (getVisibility() == View.GONE) {
            return;
        }
        Animation anim = new SlideAnimation(rootBanner, Analytic.dpToPx(110), 0);
        anim.setDuration(250L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only at the end, so the slide-out stays visible while it
                // runs.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(anim);
    }

}
