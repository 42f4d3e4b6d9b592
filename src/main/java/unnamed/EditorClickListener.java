package unnamed;

import android.view.View;

import com.telvivo.m2.ui.editor.EditorActivity;

/**
 * Click listener whose onClick copies EditorActivity.DEFAULT_STATE into a local and does nothing
 * with the clicked view.
 */
public final class EditorClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        int i10 = EditorActivity.DEFAULT_STATE;
    }
}
