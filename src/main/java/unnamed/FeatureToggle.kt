package unnamed

interface FeatureToggle {
    companion object {
        /**
         * Reading this forces the holder to initialize. The value is always true.
         */
        @JvmField
        val isLoaded: Boolean = run {
            // Touching the holder initializes its class together with this interface.
            val holder = EncoderHolder.instance
            true
        }
    }
}
