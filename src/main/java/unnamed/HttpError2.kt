/*
 * Wraps an HTTP failure as an editor tool: code 404 with message "Not Found" passes "HttpError
 * 404: Not Found" to the superclass.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class HttpError2(
    val code: Int,
    val throwable: Throwable,
    val tool: EditorToolTypes
) : EditorTool("HttpError $code: ${throwable.message}"){
    override fun getToolType(): EditorToolTypes = tool

    /**
     * Replaces the generated data-class text, printing the name HttpError.
     */
    override fun toString(): String = "HttpError(code=$code, throwable=$throwable, tool=$tool)"
}
