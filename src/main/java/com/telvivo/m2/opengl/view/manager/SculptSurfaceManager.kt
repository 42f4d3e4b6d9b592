/*
 * Interface for sculpt tools: setup needs face landmarks and the image bitmap, activation needs
 * the landmarks again, and opacity is set per tool type with an Int.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.detection.entities.FacePoints
import com.telvivo.m2.core_common.model.EditorToolTypes

interface SculptSurfaceManager {

    fun initSculptTools(tool: EditorToolTypes, landmarks: FacePoints, imageBitmap: Bitmap, canMouthLine: Boolean)

    fun setSculptOpacity(opacity: Int, tool: EditorToolTypes)

    fun activateSculptTool(tool: EditorToolTypes, landmarks: FacePoints, canMouthLine: Boolean)

}
