package unnamed

import androidx.compose.ui.unit.Density

/**
 * Adds no members to Density.
 */
interface DataSource4 : Density
