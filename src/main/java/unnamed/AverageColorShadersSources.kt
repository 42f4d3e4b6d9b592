package unnamed

/**
 * Контейнер для шейдерных программ расчета средних цветов.
 *
 * @property fullSkinMaskSources Шейдеры расчета средних значений полной маски
 * @property extraMaskSources    Шейдеры расчета средних значений доп. маски
 */
data class AverageColorShadersSources(
    val fullSkinMaskSources: ShaderSource,
    val extraMaskSources: ShaderSource
) {
}
