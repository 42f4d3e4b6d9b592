package com.telvivo.m2.core_common.model.detection

data class DemographicsData(
    val facesCount: Int = 1,
    val detectedData: DemographicsDetectedData? = null,
    val eventData: DemographicsEventData
) {
    companion object {
        /**
         * Exactly one face uses the detected values, or "notDetected" placeholders when data is
         * null. Any other count, including zero, leaves detectedData null and copies the default
         * event data with only faces replaced. This is a plain companion function, so callers
         * write DemographicsData.invoke(...).
         */
        fun invoke(
            facesCount: Int,
            data: DemographicsDetectedData?
        ) = if (facesCount == 1) {
            if (data != null)
                DemographicsData(
                    detectedData = data,
                    eventData = DemographicsEventData(
                        faces = facesCount.toString(),
                        gender = data.gender.value,
                        age = data.age.toString(),
                        race = data.race.value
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
