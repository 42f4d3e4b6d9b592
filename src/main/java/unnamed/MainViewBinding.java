package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.telvivo.m2.core_ui.widgets.HumansOverlayView;
import com.telvivo.m2.opengl.view.MainSurfaceView;
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout;

/**
 * The views of fragment_main_view that MainViewFragment looks up, in the order it passes them.
 */
public final class MainViewBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TextView brushConfigType;
    public final ImageView brushImage;
    public final ImageView brushImagePreview;
    public final FrameLayout brushPreviewContainer;
    public final AppCompatTextView notFoundDescription;
    public final AppCompatTextView notFoundHeader;
    public final ImageView notFoundIcon;
    public final ConstraintLayout notFoundLayout;
    public final HumansOverlayView personSelector;
    public final MainSurfaceView surface;
    public final ImageView swapCover;
    public final SurfaceZoomLayout zoomLayout;

    public MainViewBinding(CoordinatorLayout rootView, TextView brushConfigType,
            ImageView brushImage, ImageView brushImagePreview, FrameLayout brushPreviewContainer,
            AppCompatTextView notFoundDescription, AppCompatTextView notFoundHeader,
            ImageView notFoundIcon, ConstraintLayout notFoundLayout,
            HumansOverlayView personSelector, MainSurfaceView surface, ImageView swapCover,
            SurfaceZoomLayout zoomLayout) {
        this.rootView = rootView;
        this.brushConfigType = brushConfigType;
        this.brushImage = brushImage;
        this.brushImagePreview = brushImagePreview;
        this.brushPreviewContainer = brushPreviewContainer;
        this.notFoundDescription = notFoundDescription;
        this.notFoundHeader = notFoundHeader;
        this.notFoundIcon = notFoundIcon;
        this.notFoundLayout = notFoundLayout;
        this.personSelector = personSelector;
        this.surface = surface;
        this.swapCover = swapCover;
        this.zoomLayout = zoomLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
