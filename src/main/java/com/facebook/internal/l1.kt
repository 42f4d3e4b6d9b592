package com.facebook.internal

import android.os.Bundle
import com.facebook.FacebookException as r

interface l1 {
    fun a(values: Bundle?, error: r)
}
