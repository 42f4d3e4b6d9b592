/*
 * Adapts a Kotlin no-argument function into an Android click listener that calls the function on
 * each click and ignores the clicked view.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickForwarder implements View.OnClickListener {

    public final Function0 action;

    public ClickForwarder(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.getClass();
        action.invoke();
    }
}
