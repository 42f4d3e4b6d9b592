/*
 * Builds a two-page carousel in Compose: a looping video page and a before/after image page, each
 * above centred feature text. WhatsNewPager owns the pager state. A timer loop advances the pager
 * every three seconds, and a snapshot flow reports each change of current page back to the caller.
 * The current page decides which child is active: page 0 plays its ExoPlayer, and page 1
 * crossfades to its after image. Dots under the pager follow the current page, and a full-width
 * button calls onClose.
 */
package unnamed

import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.telvivo.m2.R
import com.telvivo.m2.model.WhatsNewViewModel
import com.telvivo.m2.ui.whats_new.pxToDp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * Both callbacks go to the same goToPage method. An automatic advance can therefore report a page
 * twice: once from the timer before scrolling, and again when currentPage changes.
 */
@Composable
fun WhatsNewPageWithState(state: WhatsNewViewModel, onClose: () -> Unit) {
    WhatsNewPager(state::goToPage, state::goToPage, onClose)
}

@Composable
fun WhatsNewPager(
    onPageChange: (Int) -> Unit,
    onPageSelected: (Int) -> Unit,
    onClose: () -> Unit,
) {
    // Shared by the title, the button and both pages. Text that asks for Normal, Bold or Black
    // weight gets the matching font resource.
    val fontFamily = FontFamily(
        Font(R.font.roboto_regular_w400, FontWeight.Normal),
        Font(R.font.roboto_bold_w700, FontWeight.Bold),
        Font(R.font.roboto_black_w900, FontWeight.Black),
    )
    // Bottom navigation-bar inset, read through LocalDensity and pxToDp. It is added to the
    // button's bottom padding.
    val bottomInset = pxToDp(WindowInsets.navigationBars.getBottom(LocalDensity.current))
    // Window width in the same units. Both the pager page width and the square media size are
    // derived from it.
    val screenWidth = pxToDp(LocalWindowInfo.current.containerSize.width)
    // For a 411dp-wide window this gives 360dp. It is passed as contentSize and used as the side of
    // the square image or video.
    val pageContentWidth = screenWidth - 51.dp
    // The page count is fixed at 2. The modulo in the auto-advance loop and the dot row both read
    // pageCount, so changing it here changes both.
    val pagerState = rememberPagerState(initialPage = 0) { 2 }

    // The constant key starts the loop once. It runs until WhatsNewPager leaves composition,
    // moving to and reporting the next page on each tick.
    LaunchedEffect(1) {
        autoAdvancePages {
            // Wraps around: from page 0 the next page is 1, and from page 1 it is (1 + 1) % 2 = 0.
            val next = (pagerState.currentPage + 1) % pagerState.pageCount
            onPageChange(next)
            // The action lambda does not suspend, so the scroll runs as a child coroutine of this
            // effect. The loop's next delay starts without waiting for the animation to end, and
            // the child is cancelled together with the effect.
            launch { pagerState.animateScrollToPage(next) }
        }
    }
    LaunchedEffect(pagerState) {
        // snapshotFlow re-reads currentPage after snapshot changes and emits only when the value
        // differs. onPageSelected therefore gets 0 first, then each new page, whether a swipe or
        // the timer reached it.
        snapshotFlow { pagerState.currentPage }.collect { onPageSelected(it) }
    }

    // Copy of isSecondPage that drives the relight crossfade. It is written from an effect, so it
    // changes one composition after the page does. It starts false, which matches initial page 0.
    var touched by remember { mutableStateOf(false) }
    val isSecondPage = pagerState.currentPage == 1
    LaunchedEffect(isSecondPage) {
        touched = isSecondPage
    }

    // Vertical stack of title, spacer, weighted pager area, dot row and button. The pager Box
    // takes whatever height the other items leave.
    Column(
        Modifier
            .padding(top = 31.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Auto-size picks the largest size from 18sp down to 14sp, in 0.25sp steps, that fits on
        // one line. If even 14sp overflows, the text is ellipsized.
        Text(
            text = stringResource(R.string.Whats_New_Media_Page_Title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .widthIn(max = 400.dp),
            color = WhatsNewColors.Text,
            autoSize = TextAutoSize.StepBased(14.sp, 18.sp, 0.25.sp),
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            letterSpacing = 0.09.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(16.dp))
        Box(
            Modifier
                .fillMaxSize()
                .weight(1f),
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                pageSize = PageSize.Fixed(screenWidth - 24.dp),
            ) { page ->
                when (page) {
                    // The video page is active only while it is the current page. Page 1 gets the
                    // touched flag instead of a direct page check. Both pages receive the width as
                    // a plain Float in dp.
                    0 -> WhatsNewAiPortraitsContent(pagerState.currentPage == 0, pageContentWidth.value, fontFamily)
                    else -> WhatsNewRelightContent(touched, pageContentWidth.value, fontFamily)
                }
            }
        }
        Row(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // One 6dp dot per page with 6dp padding on each side. The dot for the current page
            // uses the Active colour and the others Inactive, and they recolour whenever
            // currentPage changes.
            for (index in 0 until pagerState.pageCount) {
                val isCurrent = pagerState.currentPage == index
                val color = if (isCurrent) WhatsNewColors.Active else WhatsNewColors.Inactive
                Box(
                    Modifier
                        .padding(horizontal = 6.dp)
                        .clip(CircleShape)
                        .background(color, RectangleShape)
                        .size(6.dp),
                )
            }
        }

        val buttonShape = RoundedCornerShape(12.dp)

        // The bottom padding adds the navigation-bar inset to 30dp, e.g. a 48dp bar gives 78dp, so
        // the button sits above the bar.
        Button(
            onClick = onClose,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 30.dp + bottomInset,
                )
                .fillMaxWidth()
                .height(64.dp),
            shape = buttonShape,
            colors = ButtonDefaults.buttonColors(containerColor = WhatsNewColors.Button),
        ) {
            Text(stringResource(R.string.Whats_New_Media_Page_Title), fontFamily = fontFamily)
        }
    }
}

/**
 * Page 1: a square image that swaps from the before drawable to the after drawable when enabled
 * turns true, above centred feature text. Since enabled comes from touched, the after image shows
 * while page 1 is current.
 */
@Composable
fun WhatsNewRelightContent(enabled: Boolean, contentSize: Float, fontFamily: FontFamily) {
    Column(
        Modifier.widthIn(max = 400.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Crossfades between the before and after images whenever enabled changes. Both are drawn
        // as a contentSize-dp square.
        AnimatedContent(
            targetState = enabled,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
        ) { showAfter ->
            Image(
                painter = painterResource(
                    if (showAfter) R.drawable.img_whats_new_relight_after else R.drawable.img_whats_new_relight_before,
                ),
                contentDescription = null,
                modifier = Modifier.size(contentSize.dp),
            )
        }
        // Takes the height left under the image and centres the text block in it. Padding is 24dp
        // at the start and 32dp at the end, the mirror of the video page.
        Box(
            Modifier
                .padding(
                    start = 24.dp,
                    end = 32.dp,
                )
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Label shrinks from 14sp to 12sp to stay on one line. The title below it ranges
                // from 24sp down to 12sp in Black weight.
                Text(
                    stringResource(R.string.NEW_FEATURE),
                    modifier = Modifier.fillMaxWidth(),
                    color = WhatsNewColors.Text,
                    autoSize = TextAutoSize.StepBased(12.sp, 14.sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    letterSpacing = 0.08.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.WNScreenTitleRelight),
                    modifier = Modifier.fillMaxWidth(),
                    color = WhatsNewColors.Text,
                    autoSize = TextAutoSize.StepBased(12.sp, 24.sp),
                    fontWeight = FontWeight.Black,
                    fontFamily = fontFamily,
                    letterSpacing = 0.13.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.height(8.dp))
                val bodyFontWeight = FontWeight.Normal

                // The body may wrap to four lines, shrinking from 16sp to 14sp before it is
                // ellipsized.
                Text(
                    stringResource(R.string.WNScreenBodyRelight),
                    modifier = Modifier.fillMaxWidth(),
                    color = WhatsNewColors.Text,
                    autoSize = TextAutoSize.StepBased(14.sp, 16.sp),
                    fontWeight = bodyFontWeight,
                    fontFamily = fontFamily,
                    letterSpacing = 0.09.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
            }
        }
    }
}

/**
 * Page 0: a looping video in a rounded contentSize-dp square, above centred feature text. enabled
 * decides whether the video plays, both when it changes and when the lifecycle resumes.
 */
@Composable
fun WhatsNewAiPortraitsContent(enabled: Boolean, contentSize: Float, fontFamily: FontFamily) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer below is created once per lifecycleOwner. It reads enabled through this state,
    // so it sees the latest value and not the one captured when it was registered.
    val currentEnabled by rememberUpdatedState(enabled)

    // One player per composition of this page, kept across recompositions. It is prepared but
    // stays paused until the effect below sets playWhenReady.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.parse("android.resource://${context.packageName}/2131951640")))
            // Repeats the single media item, so the clip restarts on its own.
            repeatMode = Player.REPEAT_MODE_ALL
            playWhenReady = false
            prepare()
        }
    }

    // Starts playback when the page becomes current and pauses it when the page stops being
    // current. Because the player was built with playWhenReady false, nothing plays until this
    // runs with true.
    LaunchedEffect(enabled) {
        player.playWhenReady = enabled
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Pauses while the lifecycle is paused. On resume, playback restarts only if this
                // page is still current, so a page that is not current stays paused.
                Lifecycle.Event.ON_PAUSE -> player.pause()
                Lifecycle.Event.ON_RESUME -> if (currentEnabled) player.play()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Runs when this composable leaves composition or lifecycleOwner changes. The observer is
        // detached first, then the player is released.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            player.release()
        }
    }

    Column(
        Modifier.widthIn(max = 400.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier
                .size(contentSize.dp)
                .clip(RoundedCornerShape(12.dp)),
        ) {
            // factory runs once per view, so the player is attached a single time. Later
            // recompositions leave the PlayerView as it is.
            AndroidView(
                factory = { viewContext -> PlayerView(viewContext).apply { this.player = player } },
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Same text layout as the relight page, with the start and end padding swapped.
        Box(
            Modifier
                .padding(
                    start = 32.dp,
                    end = 24.dp,
                )
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.NEW_FEATURE),
                    modifier = Modifier.fillMaxWidth(),
                    color = WhatsNewColors.Text,
                    autoSize = TextAutoSize.StepBased(12.sp, 14.sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily,
                    letterSpacing = 0.08.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.AIPortraits),
                    modifier = Modifier.fillMaxWidth(),
                    color = WhatsNewColors.Text,
                    autoSize = TextAutoSize.StepBased(12.sp, 24.sp),
                    fontWeight = FontWeight.Black,
                    fontFamily = fontFamily,
                    letterSpacing = 0.13.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.height(8.dp))

                Text(
                    stringResource(R.string.WNAIPortraits1),
                    modifier = Modifier.fillMaxWidth(),
                    color = WhatsNewColors.Text,
                    autoSize = TextAutoSize.StepBased(14.sp, 16.sp),
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                    letterSpacing = 0.09.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
            }
        }
    }
}

// Waits one second, then calls [action] every three seconds until cancelled.
suspend fun autoAdvancePages(action: () -> Unit) {
    // The loop has no exit of its own, so cancellation reaches it through delay. The delay follows
    // each action, so a slow action pushes back later ticks. The ticks fall at 1s, 4s and 7s only
    // if action returns at once.
    delay(1000.milliseconds)
    while (true) {
        action()
        delay(3000.milliseconds)
    }
}
