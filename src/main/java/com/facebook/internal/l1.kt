package com.facebook.internal

import android.os.Bundle
import com.facebook.r

interface l1 {
    fun a(values: Bundle?, error: r)
}
