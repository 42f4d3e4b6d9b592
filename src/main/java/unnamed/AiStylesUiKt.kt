/*
 * Builds the Compose UI of a style picker: a collapsible area for extra content, a row of style
 * categories, a row of style preview tiles, and a bottom bar with close and apply buttons.
 * StylePickerPanel owns two LazyListStates and keeps them in step. Scrolling the style row
 * highlights the category of its first visible style, tapping a category scrolls the style row to
 * that category's first style, and a selection arriving from the state is centered in the style
 * row. A skipByUserScroll flag is set around each programmatic scroll so that the scroll-follow
 * collector cannot overwrite the highlighted category meanwhile. scrollToItemCentered performs
 * every style-row scroll, and HeaderBar draws the same 298 dp frame with only the bottom bar.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.telvivo.m2.R
import kotlinx.coroutines.launch
import java.util.Locale

val tileSpacing = 11.sp
val tileSpacingSmall = 5.sp
const val fullAlpha = 1f

/**
 * Drawn as the 1 dp outline over each style tile.
 */
val gray_f8 = Color(0x4D767B80)

// Luminance-only matrix used to grey out locked previews
val grayscaleFilter = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
val thumbnailHeight = 206f
/**
 * Height of the fixed part of both panels: 92 dp toggle row + 44 dp category bar + 162 dp bottom
 * panel = 298 dp.
 */
val bannerHeight = 298f

@Composable
fun HeaderBar(
    modifier: Modifier = Modifier,
    assistTitle: String,
    onCloseClick: () -> Unit
) {
    // Keeps the same 298 dp frame as StylePickerPanel: the two spacers take the place of the 92 dp
    // toggle row and the 44 dp category bar, followed by the bottom panel.
    Column(
        modifier
            .fillMaxWidth()
            .height(bannerHeight.dp)
    ) {
        Spacer(Modifier.height(92.dp))
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(colorResource(id = R.color.colorGreyBackground))
        )
        BottomPanel {
            // Here the bar never shows a premium badge and its apply button does nothing; only
            // close is wired to a caller.
            ToolPanel(
                title = assistTitle,
                isPremium = false,
                onCloseClick = onCloseClick,
                onPickSelected = {}
            )
        }
    }
}

@Composable
fun StylePickerPanel(
    state: AiStylesState,
    assistTitle: String,
    onCloseClick: () -> Unit,
    onSelectStyle: (Int) -> Unit,
    onClickOriginal: (Boolean) -> Unit,
    onApply: () -> Unit,
    modifier: Modifier = Modifier,
    toolOriginalContent: @Composable () -> Unit
) {
    val tiles = state.categories
    // The scroll collector and the launched scroll coroutines live across recompositions, so they
    // read the newest state through this rather than the state captured when they started.
    val currentState by rememberUpdatedState(state)
    // Animates the extra content area between 0 and 60 dp over 300 ms; the whole panel grows and
    // shrinks by the same amount.
    val toolOriginalHeight by animateDpAsState(
        targetValue = if (state.isBannerVisible) 60.dp else 0.dp,
        animationSpec = tween(durationMillis = 300),
        label = "bannerHeight"
    )
    // tileListState scrolls the style row (StyleList), while thumbnailListState scrolls the
    // category row (ThumbnailList).
    val tileListState = rememberLazyListState()
    val thumbnailListState = rememberLazyListState()
    var selectedTileIndex by remember { mutableIntStateOf(0) }
    // True while code, not the user, is scrolling the style row; the collector then ignores index
    // changes so intermediate positions do not replace the category chosen by that code.
    var skipByUserScroll by remember { mutableStateOf(false) }
    val mainScope = rememberCoroutineScope()
    // Width of one tile column in pixels, used as the width estimate when centering a style that
    // is not laid out yet; at density 2 this is 144 px.
    val thumbnailHeightPx = with(LocalDensity.current) { 72.dp.roundToPx() }
    LaunchedEffect(tileListState) {
        // Follow manual scrolling of the style row with the category row
        snapshotFlow { tileListState.firstVisibleItemIndex }.collect { firstVisible ->
            if (!skipByUserScroll) {
                val style = allStyles(currentState).getOrNull(firstVisible)
                // When the index lies past the list or no category contains the style, this is -1
                // and the highlight stays as it was.
                val categoryIndex = currentState.categories.indexOfFirst { style in it.styles }
                if (categoryIndex >= 0) {
                    selectedTileIndex = categoryIndex
                }
            }
        }
    }
    // Id of the first style flagged selected in the state, or null when none is.
    val selectedStyleId = allStyles(state).firstOrNull { it.isSelected }?.id
    // Id the panel itself last selected or centered. A tap stores it before calling onSelectStyle,
    // so the effect below sees an equal id and does not center the tile a second time; it also
    // decides the premium badge in the bottom bar.
    var pickThumbnailStyleId by remember { mutableStateOf(selectedStyleId) }
    // Restarts on each new selected id; a restart or leaving composition cancels a running scroll,
    // and the finally block still clears skipByUserScroll.
    LaunchedEffect(selectedStyleId) {
        // Center a style that was selected from outside the row
        if (selectedStyleId != null && selectedStyleId != pickThumbnailStyleId) {
            val styles = allStyles(currentState)
            val index = styles.indexOfFirst { it.id == selectedStyleId }
            if (index >= 0) {
                skipByUserScroll = true
                try {
                    scrollToItemCentered(tileListState, index, thumbnailHeightPx)
                    // The category is set here directly because the collector is muted during this
                    // scroll.
                    val categoryIndex = currentState.categories.indexOfFirst { styles[index] in it.styles }
                    if (categoryIndex >= 0) {
                        selectedTileIndex = categoryIndex
                    }
                } finally {
                    skipByUserScroll = false
                }
            }
        }
        // Recorded whether or not a scroll ran, so each id change is centered at most once.
        pickThumbnailStyleId = selectedStyleId
    }
    // Brings the highlighted category to the front of the category row; the range check skips
    // indexes left invalid when the category list shrinks or is empty.
    LaunchedEffect(selectedTileIndex, tiles.size) {
        if (selectedTileIndex in tiles.indices) {
            thumbnailListState.animateScrollToItem(selectedTileIndex)
        }
    }
    // Stacked heights: 92 dp toggle row, 0 to 60 dp extra content, 44 dp categories, 162 dp bottom
    // panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(toolOriginalHeight + bannerHeight.dp)
    ) {
        ToggleRow(state.originalState, onClickOriginal)

        // The extra content leaves composition once the collapse reaches 0 dp and comes back on
        // the first frame of expansion.
        if (toolOriginalHeight > 0.dp) {
            // The outer box clips to the animated height while the inner box measures the content
            // at its natural height, so the content is revealed from the top instead of being
            // squeezed.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(toolOriginalHeight)
                    .clipToBounds()
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    toolOriginalContent()
                }
            }
        }

        ThumbnailList(
            tiles = tiles,
            selectedIndex = selectedTileIndex,
            pagerState = thumbnailListState,
            onClick = { index ->
                selectedTileIndex = index
                skipByUserScroll = true
                mainScope.launch {
                    // Index of the category's first style in the flat list, found by summing the
                    // style counts of earlier categories. With sizes 3, 5 and 2, tapping index 2
                    // gives 8. This holds only if allStyles lists styles grouped in category
                    // order.
                    val firstStyleIndex = currentState.categories.take(index).sumOf { it.styles.size }
                    try {
                        scrollToItemCentered(tileListState, firstStyleIndex, thumbnailHeightPx)
                    } finally {
                        skipByUserScroll = false
                    }
                }
            }
        )
        BottomPanel {
            val styles = allStyles(state)
            // A tap stores the id, reports the flat index to onSelectStyle, then centers the
            // tapped tile with the collector muted.
            StyleList(
                tiles = styles,
                pagerState = tileListState,
                enableShowOriginal = state.isPremiumUser,
                onSelect = { index, style ->
                    pickThumbnailStyleId = style.id
                    onSelectStyle(index)
                    skipByUserScroll = true
                    mainScope.launch {
                        try {
                            scrollToItemCentered(tileListState, index, thumbnailHeightPx)
                        } finally {
                            skipByUserScroll = false
                        }
                    }
                }
            )
            // The badge follows pickThumbnailStyleId, which changes on tap before the state marks
            // the style selected.
            ToolPanel(
                title = assistTitle,
                isPremium = styles.firstOrNull { it.id == pickThumbnailStyleId }?.isPremium == true,
                onCloseClick = onCloseClick,
                onPickSelected = onApply
            )
        }
    }
}

@Composable
fun OriginalToggle(
    state: OriginalToggleState,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val isChecked = state.isEnabled
    // Lets the long-running gesture block call the newest callback without restarting pointer
    // input.
    val currentOnToggle by rememberUpdatedState(onToggle)
    Box(
        modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(colorResource(id = R.color.assist_bg))
            .pointerInput(isChecked) {
                // pointerInput is keyed on the enabled flag, so this block restarts on each change
                // and installs no detector while disabled. tryAwaitRelease returns on release or
                // cancellation, so false is reported in both cases.
                if (!state.isEnabled) return@pointerInput
                // Show the original image while the button is held
                detectTapGestures(onPress = {
                    currentOnToggle(true)
                    tryAwaitRelease()
                    currentOnToggle(false)
                })
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_before_after),
            contentDescription = stringResource(R.string.Original),
            modifier = Modifier.size(24.dp),
            tint = if (isChecked) Color.Black else colorResource(id = R.color.disable_assist).copy(alpha = 0.85f)
        )
    }
}

@Composable
fun ToggleRow(
    state: OriginalToggleState,
    onToggle: (Boolean) -> Unit,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(92.dp)
    ) {
        // Places the toggle 16 dp from the right edge, vertically centered in the 92 dp row.
        val offset = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 16.dp)
        OriginalToggle(state, onToggle, offset)
    }
}

@Composable
fun BoxScope.StyleList(
    tiles: List<AiStyle>,
    pagerState: LazyListState,
    enableShowOriginal: Boolean,
    onSelect: (Int, AiStyle) -> Unit,
) {
    // Aligned to the top of the 162 dp bottom panel; 108 dp leaves room for the 32 dp tool bar
    // sitting 22 dp above the bottom (108 + 32 + 22 = 162).
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(108.dp)
            .align(Alignment.TopStart),
        state = pagerState,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index given to onSelect is the position in the flat style list, which
        // StylePickerPanel also uses for scrolling.
        itemsIndexed(tiles) { index, tile ->
            FontTile(tile, enableShowOriginal) { onSelect(index, tile) }
        }
    }
}

@Composable
fun ThumbnailList(
    tiles: List<StyleCategory>,
    selectedIndex: Int,
    pagerState: LazyListState,
    onClick: (Int) -> Unit,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(colorResource(id = R.color.colorGreyBackground))
    ) {
        // Arrangement.Center centers the category names when they all fit; when they do not, the
        // row scrolls.
        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            itemsIndexed(tiles) { index, category ->
                Text(
                    text = category.name,
                    color = colorResource(if (index == selectedIndex) R.color.item_selected else R.color.item_normal),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .clickable { onClick(index) }
                        .padding(horizontal = 12.dp)
                )
            }
        }
    }
}

@Composable
fun FontTile(
    tile: AiStyle,
    withGrayFilter: Boolean,
    onClick: () -> Unit,
) {
    val title = tile.title
    val showSelection = tile.isSelected
    val imgSource = tile.preview
    // A selected tile grows to 115%. graphicsLayer scaling affects drawing only, so the 72 dp
    // column and the row layout keep their size.
    val scale by animateFloatAsState(if (showSelection) 1.15f else 1f, label = "tileScale")
    val titleColor by animateColorAsState(
        colorResource(if (showSelection) R.color.item_selected else R.color.item_normal),
        label = "tileTitleColor"
    )
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = Modifier
            .width(72.dp)
            .fillMaxHeight()
            .padding(top = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier
                .size(64.dp, 80.dp)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .clip(shape)
                .background(colorResource(R.color.colorGreyButtonApply))
                .clickable(enabled = tile.isEnabled, onClick = onClick)
                .then(
                    if (imgSource == StylePreviewLoading) {
                        Modifier.semantics { contentDescription = title }
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            when (imgSource) {
                StylePreviewLoading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = colorResource(R.color.colorAccent),
                        strokeWidth = 2.dp
                    )
                }

                is StylePreviewLoaded -> {
                    AsyncImage(
                        model = imgSource.image,
                        contentDescription = title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        colorFilter = if (withGrayFilter) null else grayscaleFilter
                    )
                }
            }
            // Drawn after the preview, so the 1 dp outline sits on top of the image.
            Box(
                Modifier
                    .fillMaxSize()
                    .border(fullAlpha.dp, gray_f8, shape)
            )
            // The badge is pinned 2 dp inside the top-right corner, above both image and outline.
            if (tile.isPremium) {
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 2.dp, end = 2.dp)
                ) {
                    PremiumBadge()
                }
            }
        }
        // Uses the same scale as the image box so the caption grows along with the tile.
        AutoResizeText(
            title,
            tileSpacing,
            titleColor,
            Modifier
                .padding(top = 2.dp)
                .width(64.dp)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                },
            tileSpacingSmall,
            letterSpacing = 0.01.sp
        )
    }
}

@Composable
fun BottomPanel(
    content: @Composable BoxScope.() -> Unit,
) {
    // Fixed 162 dp white area. The content is a BoxScope lambda so callers can align StyleList at
    // the top and ToolPanel at the bottom.
    Box(
        Modifier
            .fillMaxWidth()
            .height(162.dp)
            .background(colorResource(id = R.color.appWhite))
    ) {
        content()
    }
}

@Composable
fun BoxScope.ToolPanel(
    title: String,
    isPremium: Boolean,
    onCloseClick: () -> Unit,
    onPickSelected: () -> Unit,
) {
    Box(
        Modifier
            .align(Alignment.BottomStart)
            .padding(bottom = 22.dp)
            .fillMaxWidth()
            .height(32.dp)
    ) {
        // The close button carries only an icon; its test tag lets UI tests locate it.
        IconTextButton(
            icon = R.drawable.ic_tools_close,
            text = null,
            shape = RoundedCornerShape(topEnd = 12.dp),
            onClick = onCloseClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .testTag("ai_styles_close")
        )
        Row(
            Modifier
                .align(Alignment.Center)
                .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Locale.ROOT keeps upper-casing the same on every device locale, for example for the
            // dotted i in Turkish.
            Text(
                title.uppercase(Locale.ROOT),
                color = colorResource(R.color.colorGreyButtomText),
                fontSize = 14.sp,
                maxLines = 1
            )
            if (isPremium) {
                Spacer(Modifier.width(6.dp))
                PremiumBadge()
            }
        }
        // The Apply label is passed as text, but IconTextButton uses it only as the icon's content
        // description.
        IconTextButton(
            icon = R.drawable.ic_tools_apply,
            text = stringResource(R.string.Apply),
            shape = RoundedCornerShape(topStart = 12.dp),
            onClick = onPickSelected,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

@Composable
fun IconTextButton(
    icon: Int,
    text: String?,
    shape: Shape,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared with clickable so the same press events drive both the ripple and the background
    // colour.
    val interactionSource = remember { MutableInteractionSource() }
    var isButtonPressed by remember { mutableStateOf(false) }
    // Press sets the flag and Release or Cancel clears it, so an aborted press also restores the
    // normal colour.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> isButtonPressed = true
                is PressInteraction.Release, is PressInteraction.Cancel -> isButtonPressed = false
            }
        }
    }
    val buttonBgColor = if (isButtonPressed) {
        colorResource(id = R.color.colorGreyButtonApplyPressed)
    } else {
        colorResource(id = R.color.colorGreyButtonApply)
    }
    Box(
        modifier = modifier
            .size(94.dp, 32.dp)
            .clip(shape)
            .background(buttonBgColor)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = Color.Black),
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Only the icon is drawn; text serves as its accessibility description, and null gives
        // none.
        Icon(
            painter = painterResource(icon),
            contentDescription = text,
            modifier = Modifier.height(16.dp),
            tint = colorResource(id = R.color.colorGreyButton)
        )
    }
}

@Composable
fun PremiumBadge() {
    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
    Icon(
        painter = painterResource(R.drawable.ic_premium_badge),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = Color.Unspecified
    )
}

internal suspend fun scrollToItemCentered(
    state: LazyListState,
    index: Int,
    visibleItemWidthEstimateRaw: Int,
) {
    // Centers the item horizontally. A visible item is scrolled, animated, by the distance from
    // its centre to the viewport centre: for a 1000 px viewport, offset 700 and size 144, this
    // gives 700 + 72 - 500 = 272 px.
    val viewport = state.layoutInfo
    val viewportCenterX = viewport.viewportSize.width / 2f
    val existingItem = viewport.visibleItemsInfo.firstOrNull {
        it.index == index
    }
    if (existingItem != null) {
        state.animateScrollBy(
            existingItem.offset + existingItem.size / 2f - viewportCenterX
        )
    } else {
        // Not laid out yet: jump there and estimate its width to center it
        val itemWidthEstimate: Int = when {
            visibleItemWidthEstimateRaw > 0 -> {
                visibleItemWidthEstimateRaw
            }

            else -> {
                viewport.visibleItemsInfo.map { it.size }.average()
                    .let { if (it.isNaN()) 0 else it.toInt() }
            }
        }
        // Jumps without animation. The negative offset asks for the item's start to sit half a
        // viewport minus half its width from the left edge: with 1000 px and 144 px this is -(500
        // - 72) = -428.
        state.scrollToItem(
            index = index,
            scrollOffset = -(viewportCenterX - itemWidthEstimate / 2f).toInt()
        )
    }
}
