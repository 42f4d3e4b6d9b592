/*
 * Runs age, gender and race recognition on a scaled image when notInProgress allows it for the
 * state's image key, moves the demographics processor's state from Default through InProgress to
 * Success, and returns what firstSuccessOrError reads from that state.
 */
package com.telvivo.m2.detection.manager

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DemographicsDetectedData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.RaceTypes
import com.telvivo.m2.core_common.model.detection.firstSuccessOrError
import kotlinx.coroutines.flow.update

suspend fun MediaPipeDetectionManager.detectDemographics(state: DetectorState<DemographicsDetectedData>, data: ImageData): DetectionResult<*>? {
    if (notInProgress(demographicsProcessor.state, state.imageKey)) {
        demographicsProcessor._state.update { DetectionResult.Default }
        val recognizer = demographicsProcessor.recognizer
        demographicsProcessor._state.update { DetectionResult.InProgress(data.key) }
        val bitmap = Bitmap.createScaledBitmap(data.image, 224, 224, true)
        recognizer.init(demographicsProcessor.assetHelper)
        // The recognizer is initialised on every call and closed in finally on both paths; on
        // failure the state goes back to Default before the exception is rethrown.
        val (age, genderScore, raceScores) = try {
            recognizer.recognize(bitmap)
        } catch (e: Exception) {
            demographicsProcessor._state.update { DetectionResult.Default }
            throw e
        } finally {
            recognizer.close()
        }
        // A score of exactly 0.5 gives FEMALE, while 0.51 gives MALE.
        val gender = if (genderScore > 0.5) GenderTypes.MALE else GenderTypes.FEMALE
        // Index of the highest race score, or -1 when there are no scores
        val raceIndex = if (raceScores.isNotEmpty()) {
            // Ties go to the first index with the highest score, because maxByOrNull keeps the
            // earliest maximum.
            raceScores.indices.maxByOrNull { raceScores[it] } ?: -1
        } else {
            -1
        }
        // Scores [0.1, 0.6, 0.3] give index 1 and so entries[1]; -1, or an index past the enum's
        // entries, gives NOT_DETECTED.
        val race = if (raceIndex in RaceTypes.entries.indices) RaceTypes.entries[raceIndex] else RaceTypes.NOT_DETECTED
        val success = DetectionResult.Success(DemographicsDetectedData(age, gender, race))
        demographicsProcessor._state.update { success }
    }

    return demographicsProcessor.state.firstSuccessOrError()
}
