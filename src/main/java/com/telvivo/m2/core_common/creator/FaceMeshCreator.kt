/*
 * Declares an empty abstract base typed by an input and a FaceMeshData output.
 */
package com.telvivo.m2.core_common.creator

import com.telvivo.m2.core_common.model.detection.FaceMeshData

abstract class FaceMeshCreator<InputType, OutputType: FaceMeshData<*>>
