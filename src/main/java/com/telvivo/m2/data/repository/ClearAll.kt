package com.telvivo.m2.data.repository

import com.facebook.imagepipeline.core.ImagePipelineFactory

suspend fun ActiveImageStoreImpl.clearAll() {
    // Referencing rows go first: active history, then global history, then images.
    activeHistoryDao.deleteAll()
    globalHistoryDao.deleteAll()
    activeImageDao.deleteAll()

    val imagePipeline = ImagePipelineFactory.getInstance().imagePipeline
    imagePipeline.clearMemoryCaches()
    // The disk caches are cleared on Fresco's write executor; waiting for it keeps the bitmap that
    // createActiveImage caches right after this call from being wiped by a clear still pending.
    val diskCaches = ImagePipelineFactory.getInstance().diskCachesStoreSupplier.get()
    diskCaches.mainBufferedDiskCache.clearAll().waitForCompletion()
    diskCaches.smallImageBufferedDiskCache.clearAll().waitForCompletion()
}
