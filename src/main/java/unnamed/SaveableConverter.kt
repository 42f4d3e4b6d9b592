package unnamed

import androidx.compose.runtime.saveable.Saver

/**
 * Adds no members and only fixes the two type roles of Compose's Saver under this name.
 */
interface SaveableConverter<Original, Saveable : Any> : Saver<Original, Saveable>
