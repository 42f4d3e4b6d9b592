/*
 * Either the draw and result mask URIs, or a single result URI.
 */
package com.telvivo.m2.data.manager.history

import android.net.Uri

sealed class MaskResultData {
    data class Masks(val drawMaskUri: Uri, val resultMaskUri: Uri) : MaskResultData()
    data class Result(val uri: Uri) : MaskResultData()
}
