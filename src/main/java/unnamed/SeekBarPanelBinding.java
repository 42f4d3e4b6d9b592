/*
 * Holds the view references of one layout so that callers reach its widgets through fields. These
 * are three image views, three buttons, two constraint layouts, a start-point seek bar and a
 * recycler view.
 */
package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;

public final class SeekBarPanelBinding implements LayoutBinding {
    public final ImageView imageView;
    public final ImageView secondImageView;
    public final ConstraintLayout controlsLayout;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final StartPointSeekBar seekBar;
    public final ImageView thirdImageView;
    public final ConstraintLayout bottomLayout;
    public final RecyclerView recyclerView;
    public final MaterialButton thirdButton;

    /**
     * Arguments map to fields in order, except that rootLayout and bottomFreeBanner0 get no field.
     * For example, imageView2 becomes thirdImageView, constraintLayout1 becomes bottomLayout, and
     * materialButton2 becomes thirdButton.
     */
    public SeekBarPanelBinding(ConstraintLayout rootLayout, ImageView imageView0, ImageView imageView1, ConstraintLayout constraintLayout0,
            BottomFreeBanner bottomFreeBanner0, MaterialButton materialButton0, MaterialButton materialButton1, StartPointSeekBar startPointSeekBar0,
            ImageView imageView2, ConstraintLayout constraintLayout1, RecyclerView recyclerView0, MaterialButton materialButton2) {
        this.imageView = imageView0;
        this.secondImageView = imageView1;
        this.controlsLayout = constraintLayout0;
        this.firstButton = materialButton0;
        this.secondButton = materialButton1;
        this.seekBar = startPointSeekBar0;
        this.thirdImageView = imageView2;
        this.bottomLayout = constraintLayout1;
        this.recyclerView = recyclerView0;
        this.thirdButton = materialButton2;
    }
}
