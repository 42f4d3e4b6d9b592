/*
 * Click handler bound to a MainActivity that starts the privacy flow through
 * MainScreenViewModel.startPrivacy, passing the activity.
 */
package unnamed;

import android.view.View;

import com.telvivo.m2.model.MainScreenViewModel;
import com.telvivo.m2.ui.screen_main.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        String[] permissions = MainActivity.requiredPermissions;
        MainActivity activity = this.activity;
        activity.getMainViewModel();
        MainScreenViewModel.startPrivacy(activity);
    }
}
