package unnamed

import com.telvivo.m2.core_utils.Releasable

/**
 * Adds no members beyond Releasable.
 */
interface EyesFeatureContract : Releasable
