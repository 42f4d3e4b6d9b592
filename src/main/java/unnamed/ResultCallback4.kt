/*
 * Single-method callback receiving TouchData, which can be written as a lambda.
 */
package unnamed

import com.telvivo.m2.opengl.TouchData

fun interface ResultCallback4<T> {
    fun onResult(result: TouchData)
}
