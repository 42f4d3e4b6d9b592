package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Added by each Hilt_* screen in its constructor. As soon as the screen has a context, its
 * component is looked up from the application, so a screen never runs without the program's graph.
 * kind names the screen: 1 editor, 2 main, 3 screenshot ban, 4-6 special offers 3-5, 7 splash,
 * 8 subscriptions, 9 and 10 welcome tour v1 and v2, 11 what's new.
 */
public final class ContextAvailableCallback implements OnContextAvailableListener {
    public final ComponentActivity activity;
    public final int kind;

    public ContextAvailableCallback(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        ((ComponentHolder) activity).getComponent();
    }
}
