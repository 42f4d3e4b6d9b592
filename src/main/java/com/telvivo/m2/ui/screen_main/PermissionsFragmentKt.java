/*
 * Holds the read and write external storage permissions as one array.
 */
package com.telvivo.m2.ui.screen_main;

import android.Manifest;

public final class PermissionsFragmentKt {
   public static final String[] PERMISSIONS_REQUIRED = {Manifest.permission.READ_EXTERNAL_STORAGE,
           Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
