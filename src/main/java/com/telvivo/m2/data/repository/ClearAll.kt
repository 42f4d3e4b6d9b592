package com.telvivo.m2.data.repository

import com.facebook.imagepipeline.core.ImagePipelineFactory

suspend fun ActiveImageStoreImpl.clearAll() {
    // Referencing rows go first: active history, then global history, then images.
    activeHistoryDao.deleteAll()
    globalHistoryDao.deleteAll()
    activeImageDao.deleteAll()

    val imagePipeline = ImagePipelineFactory.getInstance().imagePipeline
    imagePipeline.clearMemoryCaches()
    imagePipeline.clearDiskCaches()
}
