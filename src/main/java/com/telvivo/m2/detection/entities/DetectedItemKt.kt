/*
 * Returns true only when a faces item holds two or more faces.
 */
@file:JvmName("DetectedItemKt")

package com.telvivo.m2.detection.entities

fun DetectedItem.FacesItem.manyFaces(): Boolean = faces.size > 1
