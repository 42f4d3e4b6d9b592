/*
 * Wraps an enabled flag, a tool item and the possibly null receiver UserData into an
 * InternalState.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.ui.items.AiBeautyToolItem

private fun UserData?.createInternalState(enabled: Boolean, item: AiBeautyToolItem): AiBeautyToolsViewModel.InternalState {
    return AiBeautyToolsViewModel.InternalState(enabled, item, this)
}
