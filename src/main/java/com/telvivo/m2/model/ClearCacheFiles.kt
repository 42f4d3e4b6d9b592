package com.telvivo.m2.model

suspend fun EditorViewModel.clearCacheFiles() {
    if (cacheDir.exists()) {
        // listFiles returns null on an I/O error or a non-directory, so nothing is deleted then;
        // cacheDir itself is kept.
        cacheDir.listFiles()?.forEach { file ->
            file.deleteRecursively()
        }
    }
}
