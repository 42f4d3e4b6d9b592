package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

/**
 * The views of fragment_hair_color_brush that HairColorMaskFragment looks up, with the brush
 * toolbar held by position.
 */
public final class HairColorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final GenericViewBinding toolbar;
    public final ImageView applyButton;
    public final ImageView closeButton;
    public final ConstraintLayout instrumentLayout;
    public final MaterialButton previewButton;
    public final ConstraintLayout previewLayout;
    public final StartPointSeekBar seekBar;
    public final MaterialButton redoButton;
    public final MaterialButton undoButton;

    public HairColorBinding(ConstraintLayout rootView, GenericViewBinding toolbar,
            ImageView applyButton, ImageView closeButton, ConstraintLayout instrumentLayout,
            MaterialButton previewButton, ConstraintLayout previewLayout, StartPointSeekBar seekBar,
            MaterialButton redoButton, MaterialButton undoButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.applyButton = applyButton;
        this.closeButton = closeButton;
        this.instrumentLayout = instrumentLayout;
        this.previewButton = previewButton;
        this.previewLayout = previewLayout;
        this.seekBar = seekBar;
        this.redoButton = redoButton;
        this.undoButton = undoButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
