/*
 * Exception signalling a session of an unexpected type.
 */
package com.telvivo.m2.data.manager.session

class UnknownSessionException : Exception("Incorrect Session type!")
