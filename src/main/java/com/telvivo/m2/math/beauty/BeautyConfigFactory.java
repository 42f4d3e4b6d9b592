/*
 * Holds only a constructor that reads the running Android SDK level.
 */
package com.telvivo.m2.math.beauty;

import android.os.Build;

public final class BeautyConfigFactory
{
    public BeautyConfigFactory()
    {
        int sdkVersion = Build.VERSION.SDK_INT;
    }
}
