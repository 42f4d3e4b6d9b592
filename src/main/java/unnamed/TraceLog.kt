package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** Cookies of the start's async trace sections. */
object TraceLog {
    @JvmField
    val cookies = AtomicInteger()
}
