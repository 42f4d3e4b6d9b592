/*
 * Clears the active image store first. Then it either opens the forwarded uri as a shared image
 * or, when there is none, lets the special offer launcher decide whether to show an offer.
 */
package com.telvivo.m2.model

import android.net.Uri
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.clearAll
import com.telvivo.m2.ui.screen_main.MainActivity

internal suspend fun MainScreenViewModel.openSharedOrOffer(
    activity: MainActivity,
    forwardingUri: Uri?,
) {
    (activeImageStore as ActiveImageStoreImpl).clearAll()
    when (forwardingUri) {
        null -> specialOfferLauncher.showSpecialOfferIfNecessary(activity)
        else -> openImage(
            activity = activity,
            fileUri = forwardingUri,
            imageSource = ImageSourceTypes.OPEN_VIA_SHARE,
        )
    }
}
