/*
 * Decodes Retrofit response bodies into a Bitmap. Zip bodies are written to a temporary file and
 * their first entry is decoded, while other bodies are decoded straight from the response stream.
 */
package com.telvivo.m2.network.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.zip.ZipFile
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Custom Converter.Factory to get [Bitmap] from InputStream
 */
class BitmapConverterFactory private constructor() : Converter.Factory() {

    /**
     * Returns null for any type other than Bitmap, so Retrofit asks the next registered factory.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, Bitmap>? {
        return when (type) {
            Bitmap::class.java -> Converter<ResponseBody, Bitmap> { value ->
                if ("${value.contentType()}" == ZIP_CONTENT_TYPE) {
                    val zipFileName = "file_" + System.currentTimeMillis() + ".zip"
                    try {
                        // With a null suffix and directory, the file gets a ".tmp" suffix in the
                        // default temp directory, so the prefix "file_123.zip" yields a name like
                        // "file_123.zip<random>.tmp".
                        val zipFile = File.createTempFile(zipFileName, null, null)
                        try {
                            FileOutputStream(zipFile).use { output -> output.write(value.bytes()) }
                            // Only the first entry is decoded.
                            ZipFile(zipFile).use { zip ->
                                zip.entries().nextElement()?.let { zipEntry ->
                                    BitmapFactory.decodeStream(zip.getInputStream(zipEntry))
                                }
                            }!!
                        } finally {
                            // This runs after decoding or a failure, so the temporary file is
                            // removed either way.
                            if (zipFile.exists()) zipFile.delete()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    BitmapFactory.decodeStream(value.source().inputStream())
                }
            }
            else -> null
        }
    }

    companion object {
        private const val ZIP_CONTENT_TYPE = "application/zip"
        private const val IMAGE_CONTENT_TYPE = "image/jpeg"

        /**
         * The constructor is private, so instances are made only here.
         */
        fun create() = BitmapConverterFactory()
    }
}
