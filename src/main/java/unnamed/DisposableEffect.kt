/*
 * Effect contract where only dispose must be implemented; the other members default to no-ops or
 * zero.
 */
package unnamed

interface DisposableEffect {
	fun dispose()
	fun getCount(): Int = 0
	fun getDuration(effect: Int): Long = 0L
	fun setConfig(config: CollectingFunction) {
	}
	fun onProgress(effect: Int, value: Long) {}
}
