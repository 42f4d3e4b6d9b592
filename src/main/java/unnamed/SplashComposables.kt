/*
 * The splash screen's content: it draws the app's name centered on the light theme's background
 * while the given state is true, and draws nothing once it turns false.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.telvivo.m2.R
import com.telvivo.m2.ui.theme.MainTheme

/**
 * The splash content of SplashActivity, in the light theme: the app's name on the theme's
 * background while visible holds true.
 */
@Composable
fun SplashComposable(visible: State<Boolean>) {
    MainTheme(darkTheme = false) {
        // Reading value here subscribes this composable, so flipping the state recomposes and
        // removes the box.
        if (visible.value) {
            Box(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background),
                contentAlignment = Alignment.Center,
            ) {
                // onBackground is the theme's colour meant to contrast with the background filled
                // above.
                Text(text = stringResource(R.string.app_name), style = MaterialTheme.typography.h5, color = MaterialTheme.colors.onBackground)
            }
        }
    }
}
