package unnamed

interface Cache: Releasable2 {
    fun clear()
    /**
     * The result has the argument's type, so callers can pass it wherever the input fits.
     */
    fun wrap(tex: GlTexture): GlTexture
}
