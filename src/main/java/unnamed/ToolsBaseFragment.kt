package unnamed

import androidx.fragment.app.Fragment

/** Base of the editor's category list fragment. */
abstract class ToolsBaseFragment : Fragment()
