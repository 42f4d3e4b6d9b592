/*
 * Holds one face's detected age as an integer, plus gender and race types.
 */
package com.telvivo.m2.core_common.model.detection

data class DemographicsDetectedData(
    val age: Int,
    val gender: GenderTypes,
    val race: RaceTypes
)
