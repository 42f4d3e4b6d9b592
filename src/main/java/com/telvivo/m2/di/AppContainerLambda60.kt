/*
 * A zero-argument factory that picks its product by classId: id 0 creates a new
 * EditorToolsProviderImpl, and any other id delegates to TextLinkScope.
 */
package com.telvivo.m2.di

import androidx.compose.foundation.text.TextLinkScope
import com.telvivo.m2.data.provider.EditorToolsProviderImpl

class AppContainerLambda60(val classId: Int) : () -> Any? {
    override fun invoke(): Any {
        return when (this.classId) {
            0 -> EditorToolsProviderImpl()
            else -> TextLinkScope.`$r8$lambda$XpbHTUu8qaJDdMQ0y7s8MJrFsbE`()
        }
    }
}
