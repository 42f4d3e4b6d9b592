package unnamed

/**
 * Describes the owner of a back handler and its composite key.
 *
 * @property owner Any object that stands in for the handler.
 * @property compositeKey A composite key associated with the back handler.
 */
internal data class BackHandlerInfo(
    val owner: Any,
    val compositeKey: Long
) : BackHandlerBase()
