package com.telvivo.m2.network.holder

import com.telvivo.m2.network.service.RetrofitHairEditorApiService
import com.telvivo.m2.network.service.RetrofitRemoteApiService

/**
 * The app container assigns both services before any call; reading one earlier throws.
 */
class RetrofitServiceHolder {

    // Inpaint stuff
    lateinit var inpaintService: RetrofitRemoteApiService

    // HairEditor
    lateinit var inpaintHairEditorService: RetrofitHairEditorApiService
}
