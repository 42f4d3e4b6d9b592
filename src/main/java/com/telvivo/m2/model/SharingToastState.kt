/*
 * Three toast phases for the sharing screen, each a singleton.
 */
package com.telvivo.m2.model

sealed class SharingToastState{
    data object Idle : SharingToastState()
    data object ToastShown : SharingToastState()
    data object ToastHidden : SharingToastState()
}
