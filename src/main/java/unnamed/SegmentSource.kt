/*
 * Produces a typed source for a microsecond offset and duration; isEmpty flags an empty source.
 */
package unnamed

interface SegmentSource {
  val isEmpty: Boolean

  fun createSegment(offsetUs: Long, durationUs: Long): TypedSource2<*>
}
