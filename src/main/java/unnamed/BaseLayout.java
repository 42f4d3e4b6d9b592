package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseLayout extends ConstraintLayout implements ViewComponent {
    public static final int DEFAULT_STATE = 0;

    /**
     * Builds the view with a null Context rather than one the caller supplies.
     */
    protected BaseLayout() {
        super(null);
    }
}
