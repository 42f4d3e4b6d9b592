/*
 * Reports whether more than one person was detected; an empty or single-mask list gives false.
 */
@file:JvmName("HumansDataKt")

package com.telvivo.m2.core_common.model.detection

fun HumansData.hasMany(): Boolean = individualHumansMasks.size > 1
