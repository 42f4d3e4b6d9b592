/*
 * Empties the view model's cache directory, deleting every entry recursively but keeping the
 * directory.
 */
package com.telvivo.m2.model

private suspend fun EditorViewModel.deleteCacheFiles() {
    val cacheDirBase = cacheDir
    if (cacheDirBase.exists()) {
        // listFiles can return null, so the fallback turns that into no work.
        val filesArray = cacheDirBase.listFiles() ?: emptyArray()
        filesArray.forEach { file ->
            file.deleteRecursively()
        }
    }
}
