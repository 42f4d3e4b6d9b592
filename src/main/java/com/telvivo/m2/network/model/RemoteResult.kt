/*
 * Holds a remote call's outcome as either Success with data or Error with a RemoteError. A
 * companion helper reports any non-success result as an error tagged with a caller's tool.
 */
package com.telvivo.m2.network.model

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.exception.RemoteError

sealed class RemoteResult<out T> {

    data class Success<T>(val data: T) : RemoteResult<T>()

    /**
     * Nothing lets one Error fit any RemoteResult<T>, since T is declared out.
     */
    data class Error(val type: RemoteError) : RemoteResult<Nothing>()

    companion object {

        inline fun handlePossibleError(
            result: RemoteResult<*>?,
            tool: EditorToolTypes,
            onError: (error: RemoteError) -> Unit,
        ) {
            // Null counts as a timeout. Each error is rebuilt with the given tool, keeping its
            // code or throwable. Success gives null, so onError never runs.
            val error: RemoteError? = when (result) {
                null -> RemoteError.TimeoutError(tool)

                is Error -> when (val error = result.type) {
                    is RemoteError.CanceledError -> RemoteError.CanceledError(tool)
                    is RemoteError.HttpError -> RemoteError.HttpError(error.code, error.throwable, tool)
                    is RemoteError.InternalServerError -> RemoteError.InternalServerError(error.throwable, tool)

                    is RemoteError.NoMaskToProcess -> RemoteError.NoMaskToProcess(tool)
                    is RemoteError.NoSuchImageLoaded -> RemoteError.NoSuchImageLoaded(tool)
                    is RemoteError.TimeoutError -> RemoteError.TimeoutError(tool)
                    is RemoteError.TokenError -> RemoteError.TokenError(error.throwable, tool)
                }

                is Success -> null
            }
            error?.let(onError)
        }
    }
}
