/*
 * Signals failed AI beauty youth processing with a fixed message.
 */
package com.telvivo.m2.core_common.exception

class AiBeautyYouthProcessingException : Exception("Error while ai beauty youth processing!")
