/*
 * Carries demographics as plain strings for events. DEFAULT_DATA sets every field to "none" and is
 * copied whenever the face count isn't one.
 */
package com.telvivo.m2.core_common.model.detection

data class DemographicsEventData(
    val faces: String,
    val gender: String,
    val age: String,
    val race: String,
) {
    companion object {
        @JvmField
        val DEFAULT_DATA = DemographicsEventData(
            faces = "none",
            gender = "none",
            age = "none",
            race = "none"
        )
    }
}
