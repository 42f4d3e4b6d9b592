@file:JvmName("DemographicsDataKt")

package com.telvivo.m2.core_common.model.detection

/**
 * Public functions
 */
fun DemographicsDetectedData?.getGenderOrDefault() = this?.gender ?: GenderTypes.NONE
