/*
 * Returns a new EditorCategoryProviderImpl on each call.
 */
package com.telvivo.m2.di

import com.telvivo.m2.data.provider.EditorCategoryProviderImpl

class CategoryProviderInitializer {
    fun initialize() = EditorCategoryProviderImpl()
}
