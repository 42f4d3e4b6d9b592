/*
 * Groups premium status, user data, tip and progress flags, and an optional remote error into one
 * immutable value.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.model.items.RemoteErrorData

data class InternalState(
    val isPremium: Boolean,
    val userData: UserData,
    val keepTip: Boolean,
    val isMusclesInProgress: Boolean,
    val remoteError: RemoteErrorData?
)
