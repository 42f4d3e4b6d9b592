package com.telvivo.m2.model

suspend fun EditorViewModel.clearCacheFiles() {
    if (cachePath.exists()) {
        // listFiles returns null on an I/O error or a non-directory, so nothing is deleted then;
        // cachePath itself is kept.
        cachePath.listFiles()?.forEach { file ->
            file.deleteRecursively()
        }
    }
}
