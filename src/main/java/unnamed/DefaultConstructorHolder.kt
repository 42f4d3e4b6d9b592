package unnamed

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Class that holds nothing; its constructor ignores the marker argument.
 */
class DefaultConstructorHolder(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
