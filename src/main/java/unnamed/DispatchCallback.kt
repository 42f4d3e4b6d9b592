/*
 * Single-method callback on a padding node and data packet, plus a shared spacing constant.
 */
package unnamed

fun interface DispatchCallback {
    fun dispatch(dpNode: PaddingNode, dataPacket: DataPacket)

    companion object {
        @JvmField
        val DEFAULT_SPACING = ImageGlUtils(8)
    }
}
