package unnamed

/**
 * Adds no members beyond Releasable2.
 */
interface EyesFeatureContract : Releasable2
