package unnamed

/**
 * The default image settings' placeholder, error and fallback factory: it makes nothing, so each
 * call gives null and the caller falls through to the next factory.
 */
object NoOpFactory : (Any?) -> Any? {
    override fun invoke(request: Any?): Any? = null
}
