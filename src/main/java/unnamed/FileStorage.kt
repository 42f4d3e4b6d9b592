package unnamed

import java.io.File

interface FileStorage {

    /**
     * Every operation suspends and returns Any or Any?, so callers must cast the result themselves.
     */
    suspend fun request(feature: ImageFeature, text: String?, fileName: String?, gender: Gender) : Any?

    suspend fun store(file: String) : Any?

    suspend fun upload(ext: String) : Any

    suspend fun uploadFile(file: File) : Any?

    suspend fun fetchByUrl(url: String) : Any?

    suspend fun readString(file: String) : Any?

    suspend fun writeString(file: String) : Any
}
