package com.telvivo.m2.model.enums

/**
 * The welcome tour's pages in pager order: two before/after previews, then the subscription page
 * with its trial switch. position is the pager index; map finds the page of an index.
 */
enum class WelcomeTourPageType(val position: Int) {
    BEFORE_AFTER_1(0),
    BEFORE_AFTER_2(1),
    TRIAL_SWITCH(2),
    ;

    companion object {
        val map: Map<Int, WelcomeTourPageType> = entries.associateBy { it.position }
    }
}
