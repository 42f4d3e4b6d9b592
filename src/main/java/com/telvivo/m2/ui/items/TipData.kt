/*
 * Holds the name resource id that both kinds of tip item share.
 */
package com.telvivo.m2.ui.items

data class TipData(val nameRes: Int)
