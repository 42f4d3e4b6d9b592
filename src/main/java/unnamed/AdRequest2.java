package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivo.m2.R;

/**
 * The binding of SplashActivity's layout, activity_splash: its root and the ComposeView that
 * shows the splash content.
 */
public final class AdRequest2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ComposeView splashComposeView;

    public AdRequest2(@NonNull ConstraintLayout rootView, @NonNull ComposeView splashComposeView) {
        this.rootView = rootView;
        this.splashComposeView = splashComposeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_splash without a parent. Throws NullPointerException naming the id when
     * the ComposeView is missing.
     */
    @NonNull
    public static AdRequest2 inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_splash, null, false);
        int id = R.id.splashComposeView;
        ComposeView splashComposeView = ViewBindings.findChildViewById(rootView, id);
        if (splashComposeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new AdRequest2((ConstraintLayout) rootView, splashComposeView);
    }
}
