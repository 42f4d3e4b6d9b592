/*
 * Tells whether a status is SUCCESS; every other value counts as not successful.
 */
package com.telvivo.m2.network.model

fun Status.isSuccess(): Boolean = this == Status.SUCCESS
