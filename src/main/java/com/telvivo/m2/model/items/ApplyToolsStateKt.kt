/*
 * Only StartShopScreen carries shop data. PaymentWaiting counts as applied unless
 * includePaymentWaiting is false.
 */
@file:JvmName("ApplyToolsStateKt")

package com.telvivo.m2.model.items

fun ApplyToolsState.getShopData(): ShopData? {
  return (this as? ApplyToolsState.StartShopScreen)?.shopData
}

fun ApplyToolsState.isToolsApplied(includePaymentWaiting: Boolean = true): Boolean {
  return this is ApplyToolsState.ToolsApplied || (includePaymentWaiting && this is ApplyToolsState.PaymentWaiting)
}
