/*
 * Tab labels plus the selected index, which defaults to an empty list and position 0.
 */
package com.telvivo.m2.model

import androidx.compose.runtime.Immutable

@Immutable
data class UiTabsState(val tabs: List<String> = emptyList(), val selectedTabPosition: Int = 0)
