/*
 * Gets the Uri an Intent carries: the EXTRA_STREAM parcelable for ACTION_SEND, the data Uri for
 * any other action, and null for a null Intent.
 */
package com.telvivo.m2.core_ui.ext

import android.content.Intent
import android.net.Uri
import android.os.Build

val Intent?.uri: Uri?
    get() {
        if (this == null) {
            return null
        }
        return if (this.action == Intent.ACTION_SEND) {
            // API 33 added the type-checked overload. Older releases only have the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                getParcelableExtra(Intent.EXTRA_STREAM)
            }
        } else {
            data
        }
    }
