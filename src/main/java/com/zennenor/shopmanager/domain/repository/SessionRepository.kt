/*
 * Contract for starting, restoring and clearing a signed-in session; restore yields null when none
 * exists.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.domain.model.User

interface SessionRepository {
    suspend fun establishSession(user: User): AuthenticatedSession
    suspend fun restoreSession(): AuthenticatedSession?
    suspend fun clearSession()
}
