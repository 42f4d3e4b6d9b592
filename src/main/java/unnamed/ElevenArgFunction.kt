package unnamed

/**
 * Declares no members of its own beyond those of kotlin.Function.
 */
interface ElevenArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> :
    Function<R>
