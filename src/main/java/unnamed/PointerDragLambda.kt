/*
 * A suspend function over su0 whose behaviour depends on the constructor used: the hld form yields
 * Drag, Up or Cancel, and the ntc form keeps reading events until one is late enough.
 */
package unnamed

import kotlin.collections.first

class PointerDragLambda private constructor(
    private val kind: Int,
    private val timeout: Long,
    private val arg: Any,
) : suspend (su0) -> Any? {

    /**
     * The ntc form selects kind 1 and the hld form kind 0; kind 1 ignores timeout.
     */
    constructor(firstUp: ntc) : this(1, 0L, firstUp)
    constructor(timeout: Long, offset: hld) : this(0, timeout, offset)

    override suspend fun invoke(scope: su0): Any? = when (kind) {
        0 -> {
            // drag lambda

            val longPress = arg as hld

            val timerResult = fn5.c(
                scope,
                timeout,
                q41(longPress, 15)
            )
            // the packed position must not be the unspecified (NaN, NaN) value
            val isLongPressing = timerResult != null && (longPress.b and 0x7fffffff7fffffffL) != 9205357640488583168L

            // Drag needs both a non-null result from fn5.c and a specified position; otherwise the
            // first event from scope.Q0().a decides.
            if (isLongPressing) wj5.Drag
            else {
                val event = scope.Q0().a.first()

                if (qxg.f(event)) {
                    // event.a() runs only on this Up path, before Up is returned.
                    event.a()
                    wj5.Up
                } else wj5.Cancel
            }
        }

        else -> {

            // wait for an event at least 40 ms after the given one
            val downTime = (arg as ntc).b + 40L
            var lastEvent: ntc

            // If the given event has b = 100, the threshold is 140, so events with b up to 139 are
            // skipped and the first with b of 140 or more is returned.
            do {
                lastEvent = q6g.b(scope, 3)
            } while (lastEvent.b < downTime)

            lastEvent
        }
    }

}
