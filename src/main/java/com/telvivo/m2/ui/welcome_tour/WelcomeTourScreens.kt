/*
 * Builds two pages of an introductory tour. Each page stacks a crossfading preview image, a
 * centred heading and description, and a bottom area. The caller supplies a WTPreviewImages and a
 * showBefore flag and drives the animation by flipping that flag; AnimateBeforeAfterImage fades
 * between the two bitmaps over one second on each change. Text that has to fit a limited space
 * goes through AutoSizeText or AutoSizeClickableText, which shrink their font by one sp per layout
 * pass while the text overflows. The first page also shows two underlined legal links and hands
 * each tap to the caller's callback.
 */
package com.telvivo.m2.ui.welcome_tour

import android.graphics.Bitmap
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R
import java.util.Locale

/**
 * SpaceBetween on the outer column puts the image at the top, the heading block in the middle and
 * the legal links at the bottom. onTermsClick and onPolicyClick come from ClickableText, so their
 * Int argument is the character offset that was tapped, not an id.
 */
@Composable
fun WelcomeTourFirstScreen(
    modifier: Modifier = Modifier,
    showBefore: Boolean,
    previewImages: WTPreviewImages,
    onTermsClick: (argValue:Int) -> Unit,
    onPolicyClick: (argValue:Int) -> Unit,
) {

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimateBeforeAfterImage(
            modifier = modifier,
            showBefore = showBefore,
            imageBefore = previewImages.before,
            imageAfter = previewImages.after,
        )

        Column(
            modifier = modifier
                .fillMaxWidth()
                .width(328.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.welcome_tour_screen_one_heading),
                color = Color(0xFF282F36),
                fontSize = 24.sp,
                lineHeight = 28.sp,
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
                letterSpacing = 0.13.sp
            )

            Text(
                text = stringResource(id = R.string.welcome_tour_screen_one_description),
                color = Color(0x99343A40),
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                letterSpacing = 0.09.sp
            )
        }

        // navigationBarsPadding adds the system navigation bar inset below this block, so the
        // links stay above that bar. The block's height is 84dp of spacer plus the 46dp link area,
        // plus the inset and 8dp of bottom padding.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = modifier.height(84.dp))

            // The fixed 46dp is divided between the note and the links. The note takes 2dp of top
            // padding plus 16dp of height, which is 18dp, and the row below gets what remains.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .height(46.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = modifier
                        .padding(top = 2.dp)
                        .height(16.dp),
                    text = stringResource(id = R.string.wt_welcome_screen_note),
                    color = Color(0x99343A40),
                    fontSize = 10.sp,
                    lineHeight = 16.sp,
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.05.sp
                )

                // Column measures this row after the note, so fillMaxHeight gets the remaining
                // 28dp of the 46dp. The 12dp bottom padding leaves 16dp for the links, which sit
                // on the bottom edge.
                Row(
                    modifier = modifier
                        .fillMaxHeight()
                        .padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // One span style is shared by both links so they look the same. Its 10sp size
                    // is applied as a span on top of the TextStyle that AutoSizeClickableText
                    // builds.
                    val annotatedStyle = SpanStyle(
                        color = Color(0x99343A40),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.W500,
                        letterSpacing = 0.05.sp,
                        textDecoration = TextDecoration.Underline,
                        fontFamily = FontFamily.SansSerif,
                    )

                    Box(contentAlignment = Alignment.CenterEnd) {
                        val string = stringResource(R.string.wt_est_terms_of_use)
                        val annotatedText = buildAnnotatedString {
                            append(string)
                            // The style covers the range from 0 to the string's length, so the
                            // whole translated label is underlined whatever its length. An empty
                            // string gives an empty range.
                            addStyle(
                                style = annotatedStyle,
                                start = 0,
                                end = string.length
                            )
                        }

                        // The label starts at 14sp and is limited to one line. Each layout that
                        // overflows lowers the size by 1sp, down to 6sp, so a long translation
                        // shrinks to fit instead of wrapping.
                        AutoSizeClickableText(
                            text = annotatedText,
                            fontSize = 14.sp,
                            minFontSize = 6.sp,
                            maxLines = 1,
                            onClick = onTermsClick
                        )
                    }

                    // The 10dp gap separates the two links. Terms is aligned to its end and policy
                    // to its start, so both sit against that gap.
                    Spacer(modifier = modifier.width(10.dp))

                    Box(contentAlignment = Alignment.CenterStart) {
                        val string = stringResource(R.string.wt_est_privacy_policy)
                        val annotatedText = buildAnnotatedString {
                            append(string)
                            addStyle(
                                style = annotatedStyle,
                                start = 0,
                                end = string.length
                            )
                        }

                        AutoSizeClickableText(
                            text = annotatedText,
                            fontSize = 14.sp,
                            minFontSize = 6.sp,
                            maxLines = 1,
                            onClick = onPolicyClick
                        )
                    }
                }
            }
        }

    }
}

/**
 * This page has the same three-part layout as the first page, but it has no links. Its description
 * is auto-sized, and the bottom column is only spacing.
 */
@Composable
fun WelcomeTourSecondScreen(
    modifier: Modifier = Modifier,
    previewImages: WTPreviewImages,
    showBefore: Boolean,
) {

    // The language is read from the default Locale each time this page composes. For the codes th,
    // nb and vi the description may use 2 lines; every other language gets 3.
    fun getResolvedMaxLines(): Int {
        return when (Locale.getDefault().language) {
            "th", "nb", "vi" -> 2
            else -> 3
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No modifier is passed here, so the image uses the default Modifier and not this page's
        // modifier.
        AnimateBeforeAfterImage(
            showBefore = showBefore,
            imageBefore = previewImages.before,
            imageAfter = previewImages.after,
        )

        Column(
            modifier = modifier.width(328.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.welcome_tour_screen_two_heading),
                color = Color(0xFF282F36),
                fontSize = 24.sp,
                lineHeight = 28.sp,
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
                letterSpacing = 0.13.sp
            )

            // The description starts at 20sp and shrinks 1sp per overflowing layout until it fits
            // within getResolvedMaxLines() lines or reaches 6sp. For example, 14 passes take it
            // from 20sp to 6sp. If it still overflows at that size, the text ends with an
            // ellipsis.
            AutoSizeText(
                text = stringResource(id = R.string.welcome_tour_screen_two_description),
                fontSize = 20.sp,
                minFontSize = 6.sp,
                maxLines = getResolvedMaxLines(),
                color = Color(0x99343A40),
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.W400,
                lineHeight = 24.sp,
                letterSpacing = 0.09.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
        }

        // This column holds only a 138dp spacer plus the navigation bar inset. It keeps the bottom
        // of this page empty, so SpaceBetween places the text block as if controls were there. It
        // uses a fresh Modifier, so none of the page modifier's settings are applied to it.
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = modifier.height(138.dp))
        }

    }
}

/**
 * Fades between two bitmaps whenever showBefore changes. The Image is clipped to 20dp rounded
 * corners and takes 52% of the available height.
 */
@Composable
fun AnimateBeforeAfterImage(
    modifier: Modifier = Modifier,
    showBefore: Boolean,
    imageBefore: Bitmap,
    imageAfter: Bitmap,
) {
    // Crossfade keeps the old and new content composed during the 1000ms tween, so both images are
    // drawn while the fade runs. An unchanged showBefore does not animate.
    Crossfade(
        targetState = showBefore,
        animationSpec = tween(durationMillis = 1000),
        label = ""
    ) { isBefore ->
        Image(
            bitmap = if(isBefore) imageAfter.asImageBitmap() else imageBefore.asImageBitmap(),
            contentDescription = null,
            modifier = modifier
                .fillMaxHeight(0.52f)
                .clip(shape = RoundedCornerShape(size = 20.dp))
        )
    }
}

/**
 * Shows single-style text that shrinks to fit. The font size lives in state, and each layout that
 * overflows lowers it, which causes another composition and layout until the text fits or the
 * minimum is reached.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    minFontSize: TextUnit,
    color: Color,
    maxLines: Int,
    fontFamily: FontFamily,
    fontWeight: FontWeight,
    lineHeight: TextUnit,
    letterSpacing: TextUnit,
    textAlign: TextAlign,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    // Keying remember on text sets the size back to fontSize when the string changes, so new text
    // starts again from full size. A change to fontSize alone does not reset it.
    var textSize by remember(text) { mutableStateOf(fontSize) }

    BoxWithConstraints(
        modifier = modifier
    ) {
        // The constraints are read but not used for sizing.
        val maxWidthPx = constraints.maxWidth
        val maxHeightPx = constraints.maxHeight

        Text(
            text = text,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = { result ->
                // Shrink the font by 1sp per layout pass until it fits or reaches the minimum size
                if (result.didOverflowWidth || result.didOverflowHeight) {
                    // Example: with fontSize 20sp and minFontSize 6sp, an overflowing layout at
                    // 7sp lowers the size to 6sp. At 6sp the condition is false, so the loop stops
                    // and the ellipsis or clipping takes over.
                    if (textSize > minFontSize) {
                        // Writing the state value schedules recomposition. The next layout calls
                        // onTextLayout again, which is how a single pass turns into a loop.
                        textSize = (textSize.value - 1).sp
                    }
                }
            },
            style = TextStyle(
                fontSize = textSize,
                color = color,
                fontFamily = fontFamily,
                fontWeight = fontWeight,
                lineHeight = lineHeight,
                letterSpacing = letterSpacing,
                textAlign = textAlign
            )
        )
    }
}

/**
 * Works like AutoSizeText but renders ClickableText and takes an AnnotatedString, so spans such as
 * underlines are kept. Its style parameters have defaults, so callers usually pass only the size
 * limits, maxLines and onClick.
 */
@Composable
fun AutoSizeClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    minFontSize: TextUnit,
    color: Color = Color(0x99343A40),
    maxLines: Int,
    fontFamily: FontFamily = FontFamily.SansSerif,
    fontWeight: FontWeight = FontWeight.W400,
    lineHeight: TextUnit = 24.sp,
    letterSpacing: TextUnit = 0.09.sp,
    textAlign: TextAlign = TextAlign.Center,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onClick: (argValue:Int) -> Unit,
) {
    // Keyed on the annotated text, so a new label, for example after a locale change, starts again
    // from fontSize.
    var textSize by remember(text) { mutableStateOf(fontSize) }

    BoxWithConstraints(
        modifier = modifier
    ) {
        // The constraints are read but not used for sizing.
        val maxWidthPx = constraints.maxWidth
        val maxHeightPx = constraints.maxHeight

        // ClickableText calls onClick with the offset of the character under the tap, and that
        // value is passed on to the caller unchanged.
        ClickableText(
            text = text,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = { result ->
                // Shrink the font by 1sp per layout pass until it fits or reaches the minimum size
                if (result.didOverflowWidth || result.didOverflowHeight) {
                    // The same rule as AutoSizeText applies: the size drops 1sp only while it is
                    // above minFontSize. For a 14sp to 6sp range this takes at most 8 shrinking
                    // passes.
                    if (textSize > minFontSize) {
                        textSize = (textSize.value - 1).sp
                    }
                }
            },
            style = TextStyle(
                color = color,
                fontSize = textSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                textAlign = textAlign,
                lineHeight = lineHeight,
            ),
            onClick = onClick
        )
    }
}
