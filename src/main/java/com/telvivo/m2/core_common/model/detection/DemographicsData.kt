/*
 * Pairs optional raw demographics for a face with the string fields used for events. The companion
 * invoke builds an instance from a face count and optional detected values, and DEFAULT_DATA keeps
 * the default facesCount of 1, no detected values and the default event strings, whose faces field
 * is "none".
 */
package com.telvivo.m2.core_common.model.detection

data class DemographicsData(
    val facesCount: Int = 1,
    val detectedData: DemographicsDetectedData? = null,
    val eventData: DemographicsEventData
) {
    /**
     * Because eventData has no default, a call with only a count and detected data can't match the
     * constructor and resolves to this invoke.
     */
    companion object {
        /**
         * Exactly one face uses the detected values, or "notDetected" placeholders when demographics is
         * null. Any other count, including zero, leaves detectedData null and copies the default
         * event data with only faces replaced.
         */
        operator fun invoke(
            facesCount: Int,
            demographics: DemographicsDetectedData?
        ) = if (facesCount == 1) {
            // With one face and values present, e.g. age 34, the event fields become faces "1" and
            // age "34", with gender and race taken from their value properties.
            if (demographics != null)
                DemographicsData(
                    detectedData = demographics,
                    eventData = DemographicsEventData(
                        faces = facesCount.toString(),
                        gender = demographics.gender.value,
                        age = demographics.age.toString(),
                        race = demographics.race.value
                    )
                )
            else
                DemographicsData(
                    eventData = DemographicsEventData(
                        faces = facesCount.toString(),
                        gender = "notDetected",
                        age = "notDetected",
                        race = "2"
                    )
                )
        } else
            DemographicsData(
                facesCount = facesCount,
                eventData = DemographicsEventData.DEFAULT_DATA.copy(
                    faces = facesCount.toString()
                )
            )

        @JvmField
        val DEFAULT_DATA = DemographicsData(
            eventData = DemographicsEventData.DEFAULT_DATA
        )
    }
}
