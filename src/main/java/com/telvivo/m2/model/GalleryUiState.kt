/*
 * Immutable gallery screen flags whose defaults describe a non-premium user with access and items.
 */
package com.telvivo.m2.model

 data class GalleryUiState(
        val isNotPremium: Boolean = true,
        val showNoAccess: Boolean = false,
        val showNoItems: Boolean = false,
        val scrollToFirstItem: Boolean = false
    )
