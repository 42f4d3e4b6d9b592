/*
 * Models a URI's kind as a closed set of cases, each variant carrying either the Uri itself, a
 * document id, or nothing.
 */
package com.telvivo.m2.data.model

import android.net.Uri

sealed class UriType {
    data class FileProviderUri(val uri: Uri) : UriType()
    data class ExternalStorageDocumentUri(val documentId: String) : UriType()
    data class MediaDocumentUri(val documentId: String) : UriType()
    data class DownloadsDocumentUri(val documentId: String) : UriType()
    data object UnknownUri : UriType()
}
