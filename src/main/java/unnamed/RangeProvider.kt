package unnamed

import com.telvivo.m2.rendering.model.shaders.ShadersSources

interface RangeProvider {
    /**
     * Both ends of the range are ShadersSources values.
     */
    fun getStart(): ShadersSources
    fun getEnd(): ShadersSources
}
