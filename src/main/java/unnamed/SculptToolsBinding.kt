package unnamed

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar

/**
 * The views of fragment_sculpt_tools that SculptToolsFragment looks up; it passes them by name.
 */
class SculptToolsBinding(
    val root: ConstraintLayout,
    val sculptApplyButton: ImageView,
    val sculptCloseButton: ImageView,
    val sculptConfigLayout: ConstraintLayout,
    val sculptFreeBanner: BottomFreeBanner,
    val sculptGroupLayout: FrameLayout,
    val sculptGroupRecycleView: RecyclerView,
    val sculptPreviewButton: MaterialButton,
    val sculptRedoButton: MaterialButton,
    val sculptSeekBar: StartPointSeekBar,
    val sculptToolPremiumIcon: ImageView,
    val sculptToolsLayout: ConstraintLayout,
    val sculptToolsRecyclerView: RecyclerView,
    val sculptUndoButton: MaterialButton
)
