/*
 * Visibility check that passes a view unless HAS_WINDOW_FOCUS is among the requirements and the
 * view lacks window focus. In that case it logs a debug message about the view and fails.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class WindowFocusVisibilityCheck implements VisibilityCheck {
    public static final MetricLogger logger = new MetricLogger("LifecycleMetric");
    public final List requirements;

    public WindowFocusVisibilityCheck(List list) {
        // getClass() makes a null list fail at construction instead of at the first check.
        list.getClass();
        this.requirements = list;
    }

    @Override
    public final boolean isFocusSatisfied(View view) {
        if (!this.requirements.contains(VisibilityRequirement.HAS_WINDOW_FOCUS) || view.hasWindowFocus()) {
            return true;
        }
        ViewLogMessage message = new ViewLogMessage(view, 3);
        logger.debug(null, message);
        return false;
    }
}
