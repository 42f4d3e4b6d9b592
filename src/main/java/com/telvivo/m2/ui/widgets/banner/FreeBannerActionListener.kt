/*
 * Callback contract letting a free banner report a save press to whoever implements it.
 */
package com.telvivo.m2.ui.widgets.banner

interface FreeBannerActionListener {
    fun onFreeBannerPressedSave()
}
