package com.telvivo.m2.network.model

/**
 * Only SUCCESS counts as success. Every other value, including QUEUED or STARTED, is "not
 * success".
 */
enum class Status {
    CREATED,
    QUEUED,
    RESERVED,
    STARTED,
    SUCCESS,
    FAILURE,
    RETRY,
    REVOKED,
    CANCELED_TIMEOUT;

    companion object {
        /** Finds a status by the name it is sent under. */
        val mapName: Map<String, Status> = entries.associateBy { it.name }
    }
}
