package com.telvivo.m2.model

import android.net.Uri
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.data.model.ActiveImageData
import com.telvivo.m2.ui.screen_main.MainActivity

/**
 * The two outcomes of resumeActivityWithForwarding, with this forwarded uri: an image is still in
 * editing, so the editor opens on it again; or none is, so the forwarded image opens (or a special
 * offer may show).
 */
internal suspend fun Uri?.onActivityResumeEditing1(
    viewModel: MainScreenViewModel,
    activity: MainActivity,
    data: ActiveImageData,
    original: ImageData,
) = viewModel.resumeWithImage(data, original, activity, this)

internal suspend fun Uri?.onActivityResumeEditing2(
    viewModel: MainScreenViewModel,
    activity: MainActivity,
) = viewModel.openSharedOrOffer(activity, this)
