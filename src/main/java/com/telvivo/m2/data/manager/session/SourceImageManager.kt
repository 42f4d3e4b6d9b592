/*
 * Holds the source image of an editing run: the initial and current ImageData, a file Uri for the
 * current image, the demographics results and a cover bitmap. All of these are filled through
 * setOriginalSource.
 */
package com.telvivo.m2.data.manager.session

import android.graphics.Bitmap
import android.net.Uri

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DemographicsData

import java.io.File

interface SourceImageManager {
    fun setOriginalSource(
        cacheDir: File,
        initialImage: ImageData,
        currentImage: ImageData,
        demographics: DemographicsData
    )

    fun setOriginalSource(cacheDir: File, imageData: ImageData)

    val initialImageData: ImageData
    val currentImageData: ImageData
    val originalUri: Uri
    val demographicsData: DemographicsData

    val originalCover: Bitmap
}
