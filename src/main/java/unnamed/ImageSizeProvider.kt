package unnamed

import com.telvivo.m2.rendering.model.shaders.ShadersSources
import android.util.Size

/**
 * Builds sampler and processor configs for a target size. The shorter overloads take the start or
 * end shader from rangeProvider().
 */
interface ImageSizeProvider {
    fun rangeProvider(): RangeProvider

    // Creates a sampler config for [targetSize], using rangeProvider().start as the start shader
    fun createSamplerConfig(targetSize: Size): Sampler {
        // rangeProvider() is queried on every call, so a changed range applies to the next config.
        return createSamplerConfig(targetSize, rangeProvider().getStart())
    }

    // Creates a sampler config for [targetSize], using [startShaderSource] as the start shader
    fun createSamplerConfig(
        targetSize: Size,
        startShaderSource: ShadersSources
    ): SamplerConfig

    // Creates a processor for [targetSize], using rangeProvider().end as the output shader
    fun createProcessor(
        maxTextureSize: Int,
        maxScalableTextureSize: Int,
        targetSize: Size,
        qualityLevel: QualityLevel = QualityLevel.DEFAULT
    ): ImageProcessor<*, *> {
        // Only this overload defaults qualityLevel to QualityLevel.DEFAULT. The five-argument form
        // requires it.
        return createProcessor(maxTextureSize, maxScalableTextureSize, targetSize, qualityLevel, rangeProvider().getEnd())
    }

    // Creates a processor for [targetSize], using [outputShader] as the output shader
    fun createProcessor(
        maxTextureSize: Int,
        maxScalableTextureSize: Int,
        targetSize: Size,
        qualityLevel: QualityLevel,
        outputShader: ShadersSources
    ): MedianProcessor
}
