/*
 * Returns the nullable bitmap that frescoReadFromCache gives for the key.
 */
package com.telvivo.m2.data.repository

import android.graphics.Bitmap

fun ActiveImageStoreImpl.toActiveImageDataCachedImage(activeImageKey: String): Bitmap? = frescoReadFromCache(activeImageKey)
