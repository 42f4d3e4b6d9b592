/*
 * Saves a tool's category as pressed in user data, from a coroutine in the view model scope.
 */
package com.telvivo.m2.model

import androidx.lifecycle.viewModelScope
import com.telvivo.m2.ui.items.MainToolItem
import kotlinx.coroutines.launch

fun MainToolsViewModel.saveSelectedCategory(item: MainToolItem) {
    viewModelScope.launch {
        userDataRepository.saveNewPressedCategory(item.categoryId)
    }
}
