package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

/**
 * The views of fragment_beautify_tools that BeautifyToolsFragment looks up, in the order it passes them.
 */
public final class BeautifyToolsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView applyButton;
    public final ImageView closeButton;
    public final ConstraintLayout configLayout;
    public final BottomFreeBanner freeBanner;
    public final MaterialButton previewButton;
    public final MaterialButton redoButton;
    public final StartPointSeekBar seekBar;
    public final ImageView premiumIcon;
    public final ConstraintLayout toolsLayout;
    public final RecyclerView toolsRecyclerView;
    public final MaterialButton undoButton;

    public BeautifyToolsBinding(ConstraintLayout rootView, ImageView applyButton,
            ImageView closeButton, ConstraintLayout configLayout, BottomFreeBanner freeBanner,
            MaterialButton previewButton, MaterialButton redoButton, StartPointSeekBar seekBar,
            ImageView premiumIcon, ConstraintLayout toolsLayout, RecyclerView toolsRecyclerView,
            MaterialButton undoButton) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
        this.configLayout = configLayout;
        this.freeBanner = freeBanner;
        this.previewButton = previewButton;
        this.redoButton = redoButton;
        this.seekBar = seekBar;
        this.premiumIcon = premiumIcon;
        this.toolsLayout = toolsLayout;
        this.toolsRecyclerView = toolsRecyclerView;
        this.undoButton = undoButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
