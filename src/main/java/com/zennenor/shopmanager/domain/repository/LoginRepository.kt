/*
 * Signs a user in by credentials, wrapping success or failure in a Result.
 */
package com.zennenor.shopmanager.domain.repository

interface LoginRepository {
    suspend fun login(
        email: String,
        password: String,
        keepSignedIn: Boolean,
    ): Result<LoginResult>
}
