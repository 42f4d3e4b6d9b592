package com.telvivo.m2.model.enums

/**
 * The special offer screens, by the id that remote config lists in "types" and that
 * SpecialOfferScreensManager opens: 3, 4 and 5.
 */
enum class SpecialOfferTypes(val id: Int) {
    SPECIAL_OFFER_3(3),
    SPECIAL_OFFER_4(4),
    SPECIAL_OFFER_5(5),
}
