package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** What the editor shows over a category whose subject (a face, a body) was not found on the photo. */
data class EmptyStateInfo(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
    @StringRes val subTextRes: Int,
)
