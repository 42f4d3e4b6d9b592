package unnamed;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;

/**
 * The views of fragment_uncrop_tools that UncropToolsFragment looks up. The fragment builds it
 * empty and sets each field itself.
 */
public final class UncropBinding {
    public TextView applyUncropText;
    public ImageView premiumBadge;
    public ImageView applyButton;
    public ConstraintLayout applyUncropButton;
    public ImageView closeButton;
    public ConstraintLayout configLayout;
    public ImageView doneIcon;
    public BottomFreeBanner freeBanner;
    public MaterialButton previewButton;
    public MaterialButton resetButton;
    public ConstraintLayout toolsLayout;
    public RecyclerView recyclerView;

    // flags is not read.
    public UncropBinding(int flags) {
    }
}
