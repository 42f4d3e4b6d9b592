/*
 * Saves the custom background tool's tip as shown in user data.
 */
package com.telvivo.m2.model

suspend inline fun BackgroundToolsViewModel.saveCustomBackgroundTipsShown() {
    userDataRepository.saveNewToolsWithTipsShown(toolId = customBackgroundTool.toolId)
}
