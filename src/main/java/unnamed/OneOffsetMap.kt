/*
 * Offset map variant identified by one map file path.
 */
package unnamed

data class OneOffsetMap(
    val mapPath: String
) : OffsetMap() {

}
