/*
 * Function object that appends the bytes of its captured stream to the stream passed to invoke;
 * the parameter shadows the field.
 */
package com.telvivo.m2.data.repository

import java.io.ByteArrayOutputStream

class ActiveImageStoreImplLambda0(
    val stream: ByteArrayOutputStream
) : (ByteArrayOutputStream) -> Unit {
    public override fun invoke(stream: ByteArrayOutputStream) {
        val bytes = this.stream.toByteArray()
        stream.write(bytes)
    }
}
