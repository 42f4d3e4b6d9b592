/*
 * Writes a prepared byte array into the output stream the Fresco cache supplies, then closes the
 * separate ByteArrayOutputStream it was given.
 */
package com.telvivo.m2.data.manager

import com.facebook.cache.common.WriterCallback
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

class UndoRedoManagerWriterCallback(
    private val byteArray: ByteArray,
    private val stream: ByteArrayOutputStream
) : WriterCallback {
    @Throws(IOException::class)
    override fun write(os: OutputStream) {
        os.write(byteArray)
        stream.close()
    }
}
