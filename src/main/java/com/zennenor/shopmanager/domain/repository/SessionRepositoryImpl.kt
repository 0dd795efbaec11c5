/*
 * Builds an AuthenticatedSession from stored tokens and the business API. establishSession pairs
 * an already known user with the fetched business, restoreSession fetches both the user and the
 * business, and clearSession drops the tokens. TokenManager holds the shared auth state, and
 * restoreSession checks it before making any network call.
 */
package com.zennenor.shopmanager.domain.repository

import android.util.Log
import com.zennenor.shopmanager.core.auth.TokenManager
import com.zennenor.shopmanager.data.remote.api.BusinessApi
import com.zennenor.shopmanager.data.remote.mapper.toDomain
import com.zennenor.shopmanager.domain.model.User
import retrofit2.HttpException

class SessionRepositoryImpl(
    private val businessApi: BusinessApi,
    private val tokenManager: TokenManager
) : SessionRepository {
    override suspend fun establishSession(user: User): AuthenticatedSession {
        // Tokens are loaded before the session check, but a missing session is only logged, and
        // the business fetch below still runs.
        tokenManager.loadTokens()
        if (!tokenManager.hasSession())
            Log.d(TAG, "Cannot establish session for user: ${user.name} Token manager has no session.")

        val businessResponse = businessApi.getMyBusiness()
        val domainBusiness = businessResponse.data.business.toDomain()

        return AuthenticatedSession(
            user = user,
            business = domainBusiness,
            currency = businessResponse.data.business.currency.toDomain()
        )
    }
    override suspend fun restoreSession(): AuthenticatedSession? {
        if (!tokenManager.hasSession()) {
            return null
        }

        return try {
            val apiUser = businessApi.getCurrentUser().data
            val business = businessApi.getMyBusiness().data.business.toDomain()

            // The currency here comes from the mapped business, whereas establishSession maps it
            // separately from the DTO.
            AuthenticatedSession(
                user = apiUser.toDomain(),
                business = business,
                currency = business.currency
            )
        }
        catch (e: HttpException) {
            // the server refused the stored token: clear it and treat as signed out; any other
            // failure reaches the caller with the tokens kept for the next restore
            if (e.code() != 401) throw e
            tokenManager.clear()
            null
        }
    }

    override suspend fun clearSession() {
        tokenManager.clear()
    }
}
