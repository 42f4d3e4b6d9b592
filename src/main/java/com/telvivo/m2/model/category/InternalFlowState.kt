/*
 * Builds a ReshapeToolsViewModel.InternalState from a mutable editor tool and the user data.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.UserData

internal fun internalFlowState(
    tool: EditorTool.MutableTool,
    userData: UserData,
) = ReshapeToolsViewModel.InternalState(tool, userData)
