/*
 * Interface with two no-argument hooks: toast shown and toast hidden.
 */
package com.telvivo.m2.core_utils.ext

interface ToastCallback {
    fun onToastShown()
    fun onToastHidden()
}
