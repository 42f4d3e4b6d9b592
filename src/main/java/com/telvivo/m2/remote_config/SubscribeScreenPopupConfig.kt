/*
 * Holds a remote type and show flag for the subscribe screen popup.
 */
package com.telvivo.m2.remote_config

import com.google.gson.annotations.SerializedName

data class SubscribeScreenPopupConfig(
    @SerializedName("type") private val type: Int = 1,
    @SerializedName("enableToShow") private val enableToShow: Int = 0
) : RemoteConfig() {

    /**
     * Any nonzero value enables the popup, negatives included.
     */
    fun getEnabled() = enableToShow != 0
}
