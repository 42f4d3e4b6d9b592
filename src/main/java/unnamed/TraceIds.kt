package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** Cookies of the async trace sections, one per section begun. */
object TraceIds {
    @JvmField
    val counter = AtomicInteger()
}
