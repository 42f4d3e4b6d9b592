package unnamed;

import android.app.Application;

import androidx.activity.ComponentActivity;

/**
 * Finds, for one screen, the component of the application it runs in. The application must be a
 * HiltComponentProvider; the component is looked up once and kept while the screen lives.
 */
public final class ComponentManager {
    private final ComponentActivity activity;

    private volatile Object component;

    public ComponentManager(ComponentActivity activity) {
        this.activity = activity;
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    Application application = activity.getApplication();
                    if (!(application instanceof HiltComponentProvider)) {
                        throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. Found: "
                                + (application == null ? null : application.getClass()));
                    }
                    component = ((HiltComponentProvider) application).generatedComponent();
                }
            }
        }
        return component;
    }

    /** Called from onCreate: the component is there before the screen's content asks for it. */
    public void handleCreate() {
        getComponent();
    }

    /** Called from onDestroy: a finishing screen lets go of the component. */
    public void handleDestroy() {
        if (activity.isFinishing()) {
            component = null;
        }
    }
}
