/*
 * One two-dimensional mesh point with float x and y, compared by value.
 */
package com.telvivo.m2.detection.entities

data class FaceMeshCoordinate(val x: Float, val y: Float)
