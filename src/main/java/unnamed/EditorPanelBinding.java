/*
 * Holds final references to the views of an editor panel layout, all set once by the constructor,
 * with rootLayout as the root view. It has no logic of its own beyond storing these references for
 * code that works with the panel.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

public final class EditorPanelBinding implements nkh {
    public final ImageView closeImage;
    public final ConstraintLayout bottomPanel;
    public final BottomFreeBanner bannerView;
    public final FrameLayout frameContainer;
    public final RecyclerView itemList;
    public final MaterialButton cancelButton;
    public final MaterialButton confirmButton;
    public final ConstraintLayout rootLayout;
    public final ImageView previewImage;
    public final StartPointSeekBar seekBar;
    public final ConstraintLayout toolPanel;
    public final RecyclerView secondaryList;

    /**
     * Arguments are positional, and several share a type: two ImageViews, two MaterialButtons, two
     * RecyclerViews and three ConstraintLayouts. Swapping two of the same type still compiles but
     * binds the wrong views.
     */
    public EditorPanelBinding(ConstraintLayout rootView, ImageView previewImage,
            MaterialButton confirmButton, ImageView closeImage,
            ConstraintLayout bottomPanel, BottomFreeBanner bannerView,
            FrameLayout frameContainer, RecyclerView itemList,
            MaterialButton cancelButton, StartPointSeekBar seekBar,
            ConstraintLayout toolPanel, RecyclerView secondaryList) {
        this.rootLayout = rootView;
        this.previewImage = previewImage;
        this.confirmButton = confirmButton;
        this.closeImage = closeImage;
        this.bottomPanel = bottomPanel;
        this.bannerView = bannerView;
        this.frameContainer = frameContainer;
        this.itemList = itemList;
        this.cancelButton = cancelButton;
        this.seekBar = seekBar;
        this.toolPanel = toolPanel;
        this.secondaryList = secondaryList;
    }
}
