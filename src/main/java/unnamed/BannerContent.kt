package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telvivo.m2.R

/**
 * The bottom free banner's content in compiled composable form: one line saying the tool is free
 * to try, white on dark grey.
 */
class BannerContent(private val context: Context, private val flags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    private val content: @Composable () -> Unit = {
        Text(
            text = context.getString(R.string.bottom_free_banner),
            color = Color.White,
            modifier = Modifier.background(Color(0xFF333333)).padding(8.dp)
        )
    }
}
