/*
 * Returns a suspend action that deletes the given file, using headers supplied only when the
 * action runs.
 */
package com.telvivo.m2.network.service

internal fun RemoteApiServiceImpl.aiBeautyNewDeleteFileAction(fileId: String): (suspend (Map<String, String>) -> Unit) {
    return {
        aiBeautyNewService.deleteFile(
            headers = it,
            fileId = fileId,
        )
    }
}
