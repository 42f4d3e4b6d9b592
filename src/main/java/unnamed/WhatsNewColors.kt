package unnamed

import androidx.compose.ui.graphics.Color
import com.telvivo.m2.ui.theme.brandColorLight

/** The colours of the What's New media pages: dark text, the brand colour for the active dot and the button. */
object WhatsNewColors {
    val Text = Color(0xFF282F36)
    val Active = brandColorLight
    val Inactive = Color(0xFFC4CAD1)
    val Button = brandColorLight
}
