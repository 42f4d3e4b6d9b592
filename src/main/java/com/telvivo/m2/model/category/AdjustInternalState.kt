/*
 * Holds user data, auto-processing and premium flags, and tool-application state as one immutable
 * value with structural equality.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.model.items.ApplyToolsState

data class AdjustInternalState(
    val userData: UserData,
    val isAutoInProgress: Boolean,
    val isPremiumUser: Boolean,
    val applyToolsState: ApplyToolsState
)
