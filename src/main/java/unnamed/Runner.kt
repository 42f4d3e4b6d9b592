/*
 * Suspending contract that takes a mask name and a block and returns an untyped result.
 */
package unnamed

interface Runner {

    suspend fun run(
        maskName: String,
        block: (Any?) -> Any?,
    ): Any?
}
