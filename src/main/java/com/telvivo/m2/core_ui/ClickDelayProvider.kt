/*
 * Supplies the ClickDelay that the throttled click helpers use as their default.
 */
package com.telvivo.m2.core_ui

object ClickDelayProvider {

    val delay: ClickDelay = ClickDelay.NORMAL

}
