package unnamed

import androidx.compose.foundation.lazy.layout.c

/**
 * Declares no members of its own; it only names c internally.
 */
internal interface LazyItemProvider : c
