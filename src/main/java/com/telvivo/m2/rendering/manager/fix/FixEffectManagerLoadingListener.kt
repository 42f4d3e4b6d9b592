package com.telvivo.m2.rendering.manager.fix

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.channels.SendChannel

/**
 * Handed to the fix drawer with the masks to load: the drawer puts the masks it drew into masks
 * and sends that map through channel, the loading flow of the fix effect manager.
 */
class FixEffectManagerLoadingListener(
    val masks: MutableMap<EditorToolTypes, Bitmap>,
    val channel: SendChannel<Any?>,
)
