/*
 * Guesses whether the app runs on an emulator from Build properties and the presence of known
 * files. isProbablyEmulator runs its checks in a fixed order and returns true at the first match,
 * or false if none match. The arrays hold the substrings and paths those checks compare against,
 * and checkFiles reports whether any path in a list exists.
 */
package com.telvivo.m2.core_utils

import android.os.Build

import java.io.File
import java.util.Locale

object EmulatorUtils {

    val MODEL_CONFIGS = arrayOf("google_sdk", "droid4x", "emulator", "android sdk built for x86")

    val HARDWARE_CONFIGS = arrayOf("goldfish", "vbox86", "nox") //硬件匹配

    val PRODUCT_CONFIGS = arrayOf("sdk", "google_sdk", "sdk_x86", "vbox86p", "nox") //产品匹配

    val GENY_FILES = arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd") //genymotion

    val PIPES = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe") //qemu

    val X86_FILES = arrayOf(
        "ueventd.android_x86.rc",
        "x86.prop",
        "ueventd.ttVM_x86.rc",
        "init.ttVM_x86.rc",
        "fstab.ttVM_x86",
        "fstab.vbox86",
        "init.vbox86.rc",
        "ueventd.vbox86.rc"
    )  //x86模拟器

    val ANDY_FILES = arrayOf("fstab.andy", "ueventd.andy.rc") //ANDY模拟器

    val NOX_FILES = arrayOf("fstab.nox", "init.nox.rc", "ueventd.nox.rc") //夜神模拟器

    /**
     * Returns true at the first existing path; returns false if none exist or the array is empty.
     */
    fun checkFiles(targets: Array<String>): Boolean {
        for (path in targets) {
            val file = File(path)
            if (file.exists()) {
                return true
            }
        }
        return false
    }

    /**
     * 基于一些常见属性和文件的模拟器检测，可能是模拟器时返回true
     * Genymotion模拟器通过manufacturer即可检测
     */
    fun isProbablyEmulator(): Boolean {
        if (Build.MANUFACTURER.contains("Genymotion")) {
            return true
        }

        // The bounds 4, 3 and 5 equal the sizes of MODEL_CONFIGS, HARDWARE_CONFIGS and
        // PRODUCT_CONFIGS, so an added entry is checked only if its bound is raised too.
        for (i in 0 until 4) {
            // Lowercasing with Locale.ROOT makes the match ignore case, so "Android SDK built for
            // x86" matches the last model entry.
            if (Build.MODEL.lowercase(Locale.ROOT).contains(MODEL_CONFIGS[i])) {
                return true
            }
        }

        for (i in 0 until 3) {
            if (Build.HARDWARE.lowercase(Locale.ROOT).contains(HARDWARE_CONFIGS[i])) {
                return true
            }
        }

        // Manufacturer, fingerprint, brand and device are compared without lowercasing, so those
        // checks are case-sensitive.
        if (Build.FINGERPRINT.startsWith("generic")) {
            return true
        }

        for (i in 0 until 5) {
            // This is substring matching, so a product such as sdk_gphone_x86 matches "sdk".
            if (Build.PRODUCT.lowercase(Locale.ROOT).contains(PRODUCT_CONFIGS[i])) {
                return true
            }
        }

        if (Build.BOARD.lowercase(Locale.ROOT).contains("nox")) {
            return true
        }


        // Brand and device must both start with generic; either one alone does not count.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            return true

        if (checkFiles(GENY_FILES) || checkFiles(ANDY_FILES) || checkFiles(NOX_FILES) || checkFiles(
                X86_FILES
            ) || checkFiles(PIPES)
        ) {
            return true
        }


        return false
    }
}
