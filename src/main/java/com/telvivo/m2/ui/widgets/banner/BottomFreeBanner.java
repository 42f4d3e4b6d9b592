/*
 * Frame layout that inflates a banner layout into itself and puts a Compose content object into
 * the ComposeView found inside it. Logging comes before the throw, so a missing composeRoot names
 * its resource in the log.
 */
package com.telvivo.m2.ui.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivo.m2.R;

import unnamed.BannerContent;
import unnamed.ComposableLambda2;
import unnamed.Logger3;
import unnamed.ViewFinder;

public final class BottomFreeBanner extends FrameLayout {
    public BottomFreeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getClass on a null reference throws NullPointerException, so both context and attrs must
        // be non-null.
        context.getClass();
        attrs.getClass();
        // attachToRoot is false, so the inflated view is only added by the explicit addView call.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_bottom_free_banner,this, false);
        addView(rootView);
        BannerContent content = new BannerContent(context, 0);
        ComposeView composeRoot = (ComposeView) ViewFinder.findChildView(R.id.composeRoot, rootView);
        if (composeRoot == null) {
            String message = "Missing required view with ID: ";
            String resourceName = rootView.getResources().getResourceName(R.id.composeRoot);
            message = message.concat(resourceName);
            Logger3.logError(message);
            // throw null raises a NullPointerException, and construction fails after the error is
            // logged.
            throw null;
        }
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        composeRoot.setContent(new ComposableLambda2(1854118194, true, content));
        // Z is elevation plus translationZ, so at -1 the banner draws below siblings whose Z is 0.
        this.setElevation(-1.0F);
    }
}
