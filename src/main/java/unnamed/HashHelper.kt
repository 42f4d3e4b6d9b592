package unnamed

/**
 * One step of a 31-style hash over several fields: adds the value's hash (0 for null) and
 * multiplies (ImageModelEqualityDelegate folds its cache key this way, like its other fields).
 */
object HashHelper {
    fun combine(value: Any?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
