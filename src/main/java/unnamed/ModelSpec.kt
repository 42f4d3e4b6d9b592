/*
 * Describes a model's input tensor: its size, layout, normalization, data types and resize mode.
 */
package unnamed

data class ModelSpec(
    val name: String,
    val inputSize: Int,
    val layout: TensorLayout,
    val normalization: Normalization,
    val inputDataType: ComponentType = ComponentType.FLOAT32,
    val outputDataType: ComponentType = ComponentType.FLOAT32,
    val squaring: ResizeMode,
    val fastInputSizes: List<Int> = emptyList(),
    val channelNorm: ChannelNorm? = null,
) {

    /**
     * Batch is 1 and channels are 3, so size 224 gives [1, 224, 224, 3] for NHWC or [1, 3, 224,
     * 224] for NCHW.
     */
    fun layoutShape(size: Int): IntArray = when (layout) {
        TensorLayout.NHWC -> intArrayOf(1, size, size, 3)
        TensorLayout.NCHW -> intArrayOf(1, 3, size, size)
    }
}
