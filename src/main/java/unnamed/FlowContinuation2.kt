package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Collector lambdas that pass the incoming value, or the entries of the incoming
// argument array, to a suspend transform and emit its result.

fun <T, R> emitTransformed(transform: suspend (T) -> R): suspend FlowCollector<R>.(T) -> Unit =
    { value -> emit(transform(value)) }

/**
 * Each variant reads entries by index: the array must hold at least that many, extras are ignored,
 * and a shorter one throws ArrayIndexOutOfBoundsException.
 */
fun <R> emitTransformed3(transform: suspend (Any?, Any?, Any?) -> R): suspend FlowCollector<R>.(Array<Any?>) -> Unit =
    { args -> emit(transform(args[0], args[1], args[2])) }

fun <R> emitTransformed4(transform: suspend (Any?, Any?, Any?, Any?) -> R): suspend FlowCollector<R>.(Array<Any?>) -> Unit =
    { args -> emit(transform(args[0], args[1], args[2], args[3])) }

fun <R> emitTransformed5(transform: suspend (Any?, Any?, Any?, Any?, Any?) -> R): suspend FlowCollector<R>.(Array<Any?>) -> Unit =
    { args -> emit(transform(args[0], args[1], args[2], args[3], args[4])) }

/**
 * Same length rule, reading only the first two entries.
 */
fun <R> emitTransformed2(transform: suspend (Any?, Any?) -> R): suspend FlowCollector<R>.(Array<Any?>) -> Unit =
    { args -> emit(transform(args[0], args[1])) }
