package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

/**
 * The views of fragment_background_tools that BackgroundToolsFragment looks up. The fragment
 * builds it empty and sets each field itself.
 */
public final class BackgroundToolsBinding {
    public ConstraintLayout root;
    public ImageView applyButton;
    public MaterialButton brushButton;
    public ImageView closeButton;
    public ConstraintLayout configLayout;
    public FrameLayout groupLayout;
    public RecyclerView groupRecyclerView;
    public MaterialButton previewButton;
    public MaterialButton resetButton;
    public StartPointSeekBar seekBar;
    public ConstraintLayout toolsLayout;
    public RecyclerView toolsRecyclerView;

    // flags is not read.
    public BackgroundToolsBinding(int flags) {
    }
}
