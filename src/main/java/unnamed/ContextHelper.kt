package unnamed

import android.content.Context
import com.telvivo.m2.ui.editor.tools.scroller.ToolsSmoothScroller

/** The tool lists' smooth scroller ([ToolsSmoothScroller]) under the name these callers use; FAST scrolls fast. */
class ContextHelper(context: Context, speed: ToolSpeed = ToolSpeed.NORMAL) :
    ToolsSmoothScroller(context, if (speed == ToolSpeed.FAST) ToolsSmoothScroller.Type.FAST else ToolsSmoothScroller.Type.DEFAULT)
