/*
 * The states are idle, awaiting payment, applied, or opening the shop with its shop data.
 */
package com.telvivo.m2.model.items

sealed interface ApplyToolsState {
  data object Idle : ApplyToolsState
  data object PaymentWaiting : ApplyToolsState
  data object ToolsApplied : ApplyToolsState
  data class StartShopScreen(val shopData: ShopData) : ApplyToolsState
}
