package unnamed

/**
 * Pairs hair and beard results; equality compares both parts.
 */
data class HairBeardDetectedData(val hairData: HairData, val beardData: BeardData)
