package unnamed

/** One glyph of a signed distance field font atlas, in atlas pixels (the atlas's JSON "chars" entry). */
class GlyphMetrics(
    @JvmField val id: Int,
    @JvmField val x: Int,
    @JvmField val y: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val xOffset: Int,
    @JvmField val yOffset: Int,
    @JvmField val xAdvance: Int,
)
