/*
 * Declares a single callback that receives a possibly null Bundle and a FacebookException.
 */
package com.facebook.internal

import android.os.Bundle
import com.facebook.FacebookException

interface l1 {
    fun a(values: Bundle?, error: FacebookException)
}
