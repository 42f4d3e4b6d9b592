package com.telvivo.m2.core_common.model

/** The image format asked of the server; value is the text sent. */
enum class OutFormatType(val value: String) {
    JPG("jpg"),
    JPEG("jpeg"),
}
