/*
 * Shared tool id; being sealed, it can be implemented only within this module and package.
 */
package com.telvivo.m2.model.items

import com.telvivo.m2.core_common.model.EditorToolTypes

sealed interface BaseToolConfig {
  val toolId: EditorToolTypes
}
