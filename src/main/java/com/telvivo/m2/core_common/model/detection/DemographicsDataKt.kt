@file:JvmName("DemographicsDataKt")

package com.telvivo.m2.core_common.model.detection

/**
 * Public functions
 */
fun getGenderOrDefault(data: DemographicsDetectedData?) = data?.gender ?: GenderTypes.NONE
