package unnamed;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

/**
 * The views of fragment_retouch_tools that RetouchToolsFragment looks up. The fragment builds it
 * empty and sets each field itself.
 */
public final class RetouchToolsBinding {
    public ConstraintLayout root;
    public ImageView applyButton;
    public ImageView closeButton;
    public ConstraintLayout configLayout;
    public MaterialButton previewButton;
    public MaterialButton redoButton;
    public StartPointSeekBar seekBar;
    public ConstraintLayout toolsLayout;
    public RecyclerView recyclerView;
    public MaterialButton undoButton;
}
