/*
 * Category managers build a session from the general manager and later release it.
 */
package com.telvivo.m2.data.manager.session

import com.telvivo.m2.data.model.SessionData

interface CategorySessionManager<T : SessionData> {
    fun createSession(manager: GeneralSessionManager): Boolean
    fun clearSession()
}
