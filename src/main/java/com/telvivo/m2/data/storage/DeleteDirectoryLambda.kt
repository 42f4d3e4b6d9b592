package com.telvivo.m2.data.storage

import java.io.File
import kotlinx.coroutines.CoroutineScope

// Coroutine body that removes the directory together with its contents
internal fun File.deleteDirectoryLambda(): suspend CoroutineScope.() -> Unit = {
    deleteRecursively()
}
