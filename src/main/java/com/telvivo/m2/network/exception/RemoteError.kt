/*
 * Closed set of remote failures, each holding a readable description and the editor tool it
 * concerns. Because it is sealed, when blocks such as the one in handlePossibleError must cover
 * every subclass.
 */
package com.telvivo.m2.network.exception

import com.telvivo.m2.core_common.model.EditorToolTypes

sealed class RemoteError(
    val description: String,
    open val tool: EditorToolTypes
) {

    /**
     * Description example: code 500 and message "boom" give "HttpError 500: boom"; a null message
     * prints as "null".
     */
    data class HttpError(
        val code: Int,
        val throwable: Throwable,
        override val tool: EditorToolTypes,
    ) : RemoteError("HttpError $code: ${throwable.message}", tool)

    /**
     * Here a null message becomes an empty description instead.
     */
    data class InternalServerError(
        val throwable: Throwable,
        override val tool: EditorToolTypes,
    ) : RemoteError(throwable.message.orEmpty(), tool) {

        /**
         * For callers without a tool; it sets UNDEFINED.
         */
        constructor(throwable: Throwable) : this(
            throwable = throwable,
            tool = EditorToolTypes.UNDEFINED,
        )
    }

    data class TimeoutError(override val tool: EditorToolTypes) :
        RemoteError("TimeoutError", tool)

    data class TokenError(
        val throwable: Throwable,
        override val tool: EditorToolTypes,
    ) : RemoteError("TokenError: ${throwable.message}", tool) {

        constructor(throwable: Throwable) : this(
            throwable = throwable,
            tool = EditorToolTypes.UNDEFINED,
        )
    }

    data class NoSuchImageLoaded(override val tool: EditorToolTypes) :
        RemoteError("No such image loaded", tool)

    data class NoMaskToProcess(override val tool: EditorToolTypes) :
        RemoteError("No mask drawn by user", tool)

    data class CanceledError(override val tool: EditorToolTypes) :
        RemoteError("Canceled", tool)
}
