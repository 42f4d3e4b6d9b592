/*
 * Builds a "What's new" screen in Compose: a centered header with the app icon and a title, a
 * scrolling list of feature rows, and a bottom bar with a single confirm button. The view-model
 * overload only adapts `WhatsNewViewModel` into two callbacks and hands off to the stateless
 * overload, which does all the layout. Each row comes from `TextNewsItem`. `onWhatsNewStart` is
 * called once when the screen enters composition, and `onClickExit` is called only from the
 * button.
 */
package com.telvivo.m2.ui.whats_new

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvivo.m2.R
import com.telvivo.m2.model.WhatsNewViewModel
import com.telvivo.m2.ui.theme.brandColorLight
import com.telvivo.m2.ui.theme.greyShade5Light
import com.telvivo.m2.ui.theme.greyShadeMinLight
import com.telvivo.m2.ui.theme.secondaryBackgroundLight

/**
 * Entry point for callers that hold a view model; named arguments select the callback-based
 * overload below rather than this one, so it does not recurse, and `appIcon` keeps its default.
 */
@Composable
fun TextNewsContent(
    viewModel: WhatsNewViewModel,
    onClickExit: () -> Unit
) {
    TextNewsContent(
        onClickExit = onClickExit,
        onWhatsNewStart = viewModel::onWhatsNewStart
    )
}

/**
 * One list row: an icon on the left, then the title stacked above the description, with both texts
 * set in the caller's font family so every row matches the header.
 */
@Composable
fun TextNewsItem(
    title: String,
    description: String,
    fontFamily: FontFamily
) {
    // Vertical padding is 12.dp + 0.5.dp = 12.5dp per side, so adjacent rows end up 25dp apart.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp + 0.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image keeps its intrinsic vector size and is centered vertically against the text
        // column, whose height grows with the wrapped description.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.thick),
            contentDescription = "thick"
        )

        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Letter spacing is 0.5.sp × 0.18 = 0.09sp; the same value is used for the description
            // and the button label.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = greyShade5Light,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
                letterSpacing = 0.5.sp * 0.18f,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                color = greyShade5Light,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily,
                letterSpacing = 0.5.sp * 0.18f,
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Stateless form of the screen; `appIcon` is a drawable or mipmap resource id, so previews or
 * tests can pass a different image.
 */
@Composable
fun TextNewsContent(
    onClickExit: () -> Unit,
    onWhatsNewStart: (Int) -> Unit,
    appIcon: Int = R.mipmap.app_icon_hd
) {
    // The navigation-bar inset arrives in pixels for the current density and goes through
    // `pxToDp`, so it can be added to the dp heights of the bottom bar.
    val bottomSystemPadding = pxToDp(WindowInsets.navigationBars.getBottom(LocalDensity.current))

    // Each font file is registered under a weight, so a `Text` that asks for `Normal`, `Bold` or
    // `Black` is drawn with the matching file.
    val spaceGrotesk = FontFamily(
        Font(R.font.space_grotesk_regular, weight = FontWeight.Normal),
        Font(R.font.space_grotesk_bold, weight = FontWeight.Bold),
        Font(R.font.space_grotesk_black, weight = FontWeight.Black)
    )

    // The key is a constant, so the effect does not run again on recomposition. It runs once each
    // time this screen enters composition and fires again only if the screen leaves and comes
    // back.
    LaunchedEffect(key1 = 1) {
        onWhatsNewStart(1)
    }

    // The children are laid out top to bottom: fixed header, weighted list, then the bottom bar,
    // whose height is set by its own content.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        Image(
            painter = painterResource(id = appIcon),
            contentDescription = "App Icon",
            modifier = Modifier
                .size(68.dp)
                .clip(RoundedCornerShape(12.dp))
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The title uses a wider spacing of 0.5.sp × 0.26 = 0.13sp; the intro paragraph below uses
        // the same value.
        Text(
            text = stringResource(id = R.string.whats_new_with_miletia),
            color = greyShade5Light,
            fontSize = 24.sp,
            fontWeight = FontWeight.Black,
            fontFamily = spaceGrotesk,
            letterSpacing = 0.5.sp * 0.26f,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // `weight(1f)` gives the list whatever height the header and the bottom bar leave over, so
        // the bar stays pinned to the bottom and only the list scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            // The intro text and its 27dp gap share one lazy item, so they scroll together as the
            // first entry.
            item {
                Text(
                    text = stringResource(id = R.string.we_are_constantly_improving_our_app),
                    modifier = Modifier.fillMaxWidth(),
                    color = greyShade5Light,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = spaceGrotesk,
                    letterSpacing = 0.5.sp * 0.26f,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(27.dp))
            }

            // Each feature is a separate lazy item with literal strings, unlike the header texts,
            // which come from string resources.
            item {
                TextNewsItem(
                    title = "New Filters",
                    description = "Add fun and cool filters to your photos",
                    fontFamily = spaceGrotesk
                )
            }

            item {
                TextNewsItem(
                    title = "New Stickers",
                    description = "Use new stickers to decorate your photos",
                    fontFamily = spaceGrotesk
                )
            }

            item {
                TextNewsItem(
                    title = "Bug Fixes",
                    description = "Add fun and cool filters to your photos",
                    fontFamily = spaceGrotesk
                )
            }

            item {
                TextNewsItem(
                    title = "Faster Performance",
                    description = "Enjoy a faster and smoother experience with Miletia. We have optimized the app to load quicker and run more efficiently, so you can edit your photos without any delays.",
                    fontFamily = spaceGrotesk
                )
            }

            item {
                TextNewsItem(
                    title = "Faster Performance",
                    description = "Enjoy a faster and smoother experience with Miletia. We have optimized the app to load quicker and run more efficiently, so you can edit your photos without any delays.",
                    fontFamily = spaceGrotesk
                )
            }

            item {
                TextNewsItem(
                    title = "Faster Performance",
                    description = "Enjoy a faster and smoother experience with Miletia. We have optimized the app to load quicker and run more efficiently, so you can edit your photos without any delays.",
                    fontFamily = spaceGrotesk
                )
            }
        }

        // The bar's height is the 64dp button plus 50dp plus the inset. For example, with a 24dp
        // inset the bar is 138dp: 8dp above the button, 64dp of button, then 42dp + 24dp below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp + 50.dp + bottomSystemPadding)
                .dropShadow(
                    shape = RectangleShape,
                    shadow = Shadow(
                        radius = 40.dp,
                        color = Color(0x1A000000),
                        spread = 6.dp,
                        offset = DpOffset(0.dp, (-4).dp)
                    )
                )
                .background(secondaryBackgroundLight),
            contentAlignment = Alignment.TopCenter
        ) {
            // The padding is applied before `fillMaxWidth`, so the button fills the width minus
            // 16dp on each side; `TopCenter` in the Box keeps it at the top of the bar, clear of
            // the inset.
            Button(
                onClick = onClickExit,
                modifier = Modifier
                    .padding(top = 8.dp, start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(64.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = brandColorLight
                )
            ) {
                Text(
                    text = stringResource(id = R.string.got_it),
                    color = greyShadeMinLight,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = spaceGrotesk,
                    letterSpacing = 0.5.sp * 0.18f,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
