package unnamed;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseLayout extends ConstraintLayout implements ViewComponent {
    public static final int DEFAULT_STATE = 0;

    /**
     * Builds the view with the Context the caller supplies.
     */
    protected BaseLayout(Context context) {
        super(context);
    }
}
