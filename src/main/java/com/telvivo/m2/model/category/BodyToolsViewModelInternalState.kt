/*
 * Builds an InternalState from user data, this Boolean and the adding-tools flag.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.UserData

private fun Boolean.toInternalState(userData: UserData, isAddingToolsEnabled: Boolean) = BodyToolsViewModel.InternalState(
    userData,
    this,
    isAddingToolsEnabled
)
