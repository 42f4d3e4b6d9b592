/*
 * Holds remote special-offer settings: which offer type ids apply, a show flag, a minSSViewShown
 * count, and the subscription ids offered, with one in focus.
 */
package com.telvivo.m2.remote_config

import com.telvivo.m2.model.enums.SpecialOfferTypes
import com.google.gson.annotations.SerializedName

data class SpecialOfferConfig(
    @SerializedName("types") val types: List<Int> = SpecialOfferTypes.entries.map { it.id },
    @SerializedName("enableToShow") private val needShow: Int = 1,
    @SerializedName("minSSViewShown") val minSSViewShown: Int = 1,
    @SerializedName("subscrData") val data: SubscribeData =  SubscribeData(
        listOf(
            "com.telvivo.m2.ss1yearnotrial19_99",
            "com.telvivo.m2.so1yearnotrial10_99"
        ),
        "com.telvivo.m2.so1yearnotrial10_99"
    )
) : RemoteConfig() {
    // True only for positive values, so 1 shows the offer and 0 hides it.
    fun getShowOffer() =  needShow > 0
}
