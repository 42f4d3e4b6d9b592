package com.telvivo.m2.ui.screen_main;

public final class PermissionsFragmentKt {
   /**
    * The two storage permissions this screen deals with, read first.
    */
   public static final String[] PERMISSIONS_REQUIRED = {"android.permission.READ_EXTERNAL_STORAGE",
           "android.permission.WRITE_EXTERNAL_STORAGE"};
}
