package com.telvivo.m2.data.repository

/**
 * Declares no members, so an implementation need provide nothing to satisfy it.
 */
interface NotificationRepository {
}
