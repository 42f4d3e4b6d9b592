package unnamed

import com.telvivo.m2.core_common.model.detection.HairData

/**
 * Bundles hair data and beard data into one immutable value.
 */
data class HairBeardDetectedData(val hairData: HairData, val beardData: BeardData)
