package com.telvivo.m2.network.holder

import com.telvivo.m2.network.service.RetrofitHairEditorApiService
import com.telvivo.m2.network.service.RetrofitRemoteApiService

/**
 * Both services stay null until something assigns them.
 */
class RetrofitServiceHolder {

    // Inpaint stuff
    var inpaintService: RetrofitRemoteApiService? = null

    // HairEditor
    var inpaintHairEditorService: RetrofitHairEditorApiService? = null
}
