package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider

/**
 * Declares no members of its own; it only names LazyLayoutItemProvider.
 */
internal interface LazyItemProvider : LazyLayoutItemProvider
