/*
 * Shows a screen telling the user that screenshots are not allowed and offering a subscription
 * purchase. ScreenshotBanScreen collects the view model's screen and purchase state flows, reacts
 * to purchase outcomes, asks for fresh subscription data when online with no product held, and
 * turns the product into a button label and a price line. ScreenshotBanScreenImpl holds no state:
 * it lays out a header image, a title, a description and an image used as a button, and paints the
 * label text onto that image. Taps anywhere call onClickAround; taps on the button image call
 * onClickButton.
 */
package com.telvivo.m2.ui.subscriptions

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivo.m2.R
import com.telvivo.m2.model.ScreenshotBanViewModel
import com.telvivo.m2.network.model.InternetConnectionState
import com.telvivo.m2.subscriptions.SubscriptionPurchaseState
import com.telvivo.m2.ui.connectivity.connectivityState

/**
 * Stateful entry point. It derives plain strings and a loaded flag from the view model and hands
 * them to ScreenshotBanScreenImpl, so the layout can be previewed or reused without a view model.
 * string is passed unchanged as the first format argument of the price label.
 */
@Composable
fun ScreenshotBanScreen(
    modifier: Modifier = Modifier,
    string: String = "3",
    onClickAround: () -> Unit,
    onClickButton: () -> Unit,
    onCloseScreen: () -> Unit,
    viewModel: ScreenshotBanViewModel
) {
    val context = LocalContext.current
    // Kept as State rather than read with .value here, so reads below go through the State object
    // and recompose on each new emission.
    val subscriptionsScreenState = viewModel.subscriptionsScreenState.collectAsState()
    val subscriptionPurchaseState = viewModel.purchaseState.collectAsState().value
    // Runs during composition, so it runs again on each recomposition while the purchase state
    // stays Purchased or Error.
    when (subscriptionPurchaseState) {
        is SubscriptionPurchaseState.Purchased -> onCloseScreen()
        is SubscriptionPurchaseState.Error -> {
            // The Error branch only shows a short toast; the screen stays open.
            Toast.makeText(context, R.string.cant_get_payment_info, Toast.LENGTH_SHORT).show()
        }

        else -> {}
    }
    // Updates are requested only when the network is available and no product is loaded yet; once
    // a subscription arrives this condition is false and no more requests are made from here.
    if (connectivityState().value == InternetConnectionState.Available && subscriptionsScreenState.value.subscription == null) {
        viewModel.subscriptionsManager.updateStates()
    }
    val product = subscriptionsScreenState.value.subscription
    // loaded is true only when product is non-null. The button label, the price line and the
    // button layout all branch on this flag, so product is known non-null where it is loaded.
    val loaded = product != null
    // Offline or before a product arrives, the button shows the error text and no price.
    val buttonText = if (loaded) {
        stringResource(id = R.string.buy)
    } else {
        stringResource(id = R.string.error_occurred)
    }
    // The price line is filled from the label resource with string and the product's price with
    // currency; when not loaded it is an empty string, which the draw code never measures because
    // it takes the other branch.
    val priceText = if (loaded) {
        stringResource(
            id = R.string.offer_discount_label_text,
            string,
            product.priceWithCurrency
        )
    } else ""
    // Full-size tappable container; the same modifier is also passed down and applied again inside
    // the implementation.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable { onClickAround() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ScreenshotBanScreenImpl(
            modifier = modifier,
            loaded,
            buttonText,
            priceText,
            onClickAround,
            onClickButton
        )
    }
}

/**
 * Stateless layout. Every input arrives as a parameter, so the result depends only on loaded, the
 * two strings and the callbacks.
 */
@Composable
fun ScreenshotBanScreenImpl(
    modifier: Modifier,
    loaded: Boolean,
    buttonText: String,
    priceText: String,
    onClickAround: () -> Unit,
    onClickButton: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable { onClickAround() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The argument is the measurer's cache size: repeated measure calls with the same
            // text, style and constraints reuse a cached layout instead of laying out the text
            // again on every draw.
            val tm = rememberTextMeasurer(1024)

            // Header image takes 13% of the available height but never less than 80dp, cropped to
            // fill that box.
            Image(
                painter = painterResource(id = R.drawable.offer_placeholder),
                contentDescription = null,
                modifier = modifier
                    .defaultMinSize(minHeight = 80.dp)
                    .fillMaxHeight(0.13f),
                contentScale = ContentScale.Crop
            )
            val wedoNotTakeScreenshots = stringResource(id = R.string.screenshot_ban_title)
            val sorry = stringResource(id = R.string.screenshot_ban_description)
            // FontWeight accepts values from 1 to 1000, so 1000 is the heaviest weight it allows.
            Text(
                text = wedoNotTakeScreenshots,
                color = Color(0xFFFCFEFF),
                fontSize = 24.sp,
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight(1000),
                letterSpacing = 0.087.sp,
                textAlign = TextAlign.Left,
                lineHeight = 19.sp
            )
            Spacer(modifier = modifier.height(3.dp))
            Text(
                text = sorry,
                modifier = modifier.fillMaxWidth(0.7f),
                color = Color(0xFFFCFEFF),
                fontSize = 16.sp,
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.W300,
                letterSpacing = 0.087.sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            )
            // Gap is 3% of the available height, clamped to 5–10dp. For example, 300dp gives 9dp;
            // 100dp gives 3dp, raised to 5dp.
            Spacer(modifier = modifier.fillMaxHeight(0.03f).heightIn(min = 5.dp, max = 10.dp))
            val offerButtonId = R.drawable.offer_button_placeholder
            // The button is an image at least 80dp high, 12% of the height and 80% of the width
            // capped at 295dp, clipped to rounded corners. Its label is text drawn on the image,
            // not a child composable.
            Image(
                painter = painterResource(id = offerButtonId),
                contentDescription = null,
                modifier = modifier
                    .defaultMinSize(minHeight = 80.dp)
                    .fillMaxHeight(0.12f)
                    .fillMaxWidth(0.8f)
                    .widthIn(max = 295.dp)
                    .clip(RoundedCornerShape(20.dp))
                    // Button label is drawn over the button image
                    .drawWithContent {
                        // The image is drawn first so the text painted after it lands on top.
                        drawContent()
                        drawIntoCanvas {
                            // loaded picks the layout: a title and a price line when a product
                            // exists, otherwise just the title text placed lower on the button.
                            if (loaded) {
                                val titleStyle =
                                    TextStyle(
                                        color = Color(0xFFFCFEFF),
                                        fontSize = 18.sp,
                                        fontFamily = FontFamily.SansSerif,
                                        fontWeight = FontWeight(1000),
                                        letterSpacing = 0.087.sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 21.sp
                                    )

                                val descriptionStyle =
                                    TextStyle(
                                        color = Color(0xFFFCFEFF),
                                        fontSize = 12.sp,
                                        fontFamily = FontFamily.SansSerif,
                                        fontWeight = FontWeight(400),
                                        letterSpacing = 0.087.sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 16.sp
                                    )
                                // Fixed constraints make each layout exactly as wide as the
                                // button, so TextAlign.Center centres the text horizontally and x
                                // stays 0 in drawText. The float size is truncated by toInt.
                                val titleLayout = tm.measure(
                                    text = buttonText,
                                    style = titleStyle,
                                    constraints = Constraints.fixed(
                                        size.width.toInt(),
                                        size.height.toInt()
                                    )
                                )
                                val descriptionLayout = tm.measure(
                                    text = priceText,
                                    style = descriptionStyle,
                                    constraints = Constraints.fixed(
                                        size.width.toInt(),
                                        size.height.toInt()
                                    )
                                )

                                // Vertical positions are fractions of the button height. For an
                                // 80px-high button, the title top is at 12px and the price line
                                // top at 44px.
                                val titleHeight = size.height * 0.15f
                                val descriptionHeight = size.height * 0.55f
                                drawText(
                                    titleLayout,
                                    topLeft = Offset(0f, titleHeight)
                                )
                                drawText(
                                    descriptionLayout,
                                    topLeft = Offset(0f, descriptionHeight)
                                )
                            } else {
                                val titleStyle = TextStyle(
                                    color = Color(0xFFFCFEFF),
                                    fontSize = 18.sp,
                                    fontFamily = FontFamily.SansSerif,
                                    fontWeight = FontWeight(1000),
                                    letterSpacing = 0.087.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 21.sp
                                )
                                // Measured the same way as in the loaded branch, with the same
                                // style, so the label font does not change between states.
                                val titleLayout = tm.measure(
                                    text = buttonText,
                                    style = titleStyle,
                                    constraints = Constraints.fixed(
                                        size.width.toInt(),
                                        size.height.toInt()
                                    )
                                )
                                // Alone on the button, the title sits further down: for an
                                // 80px-high button its top is at 28px.
                                val titleHeight = size.height * 0.35f
                                drawText(
                                    titleLayout,
                                    topLeft = Offset(0f, titleHeight)
                                )
                            }
                        }
                    }
                    .clickable { onClickButton() },
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
