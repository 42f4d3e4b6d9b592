package unnamed

import java.io.Serializable

/**
 * A discriminated union that encapsulates successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 * @param T type of the value when this instance represents a success.
 */
@JvmInline
value class ResultBox<out T : Any?> @PublishedApi internal constructor(@PublishedApi internal val value: Any?) : Serializable {

    /**
     * Only a failure yields an exception. A success, even one holding null, yields null.
     */
    inline fun exceptionOrNull(): Throwable? =
        when (value) {
            is ResultFailure -> value.exception
            else -> null
        }

    /**
     * A success prints as Success(value). A failure uses ResultFailure's own text.
     */
    override fun toString(): String =
        when (value) {
            is ResultFailure -> value.toString()
            else -> "Success($value)"
        }

    companion object
}
