/*
 * Signals an unsupported architecture, naming the given arch in the message.
 */
package com.telvivo.m2.core_common.exception

class UnsupportedArchitectureException(arch: String) : Exception("Unsupported $arch architecture!")
