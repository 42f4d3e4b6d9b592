/*
 * JvmName fixes the Java class name; isAvailable tests for Available.
 */
@file:JvmName("InternetConnectionStateKt")

package com.telvivo.m2.network.model

val InternetConnectionState.isAvailable: Boolean
    get() = this is InternetConnectionState.Available
